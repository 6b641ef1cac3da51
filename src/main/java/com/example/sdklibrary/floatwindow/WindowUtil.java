package com.example.sdklibrary.floatwindow;

import android.content.Context;

/**
 * Screen size in pixels, from the display metrics of the context's resources.
 */
public class WindowUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
