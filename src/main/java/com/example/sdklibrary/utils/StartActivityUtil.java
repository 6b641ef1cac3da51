package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Intent;

public class StartActivityUtil {

    /** Opens cls and closes the current activity. */
    public static void activityJumpAndFinish(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
    }

    /** Opens cls and keeps the current activity. */
    public static void activityJumpNotFinish(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
