/*
 * Application subclass whose onCreate only runs the base class startup.
 */
package com.example.sdklibrary.base;

import android.app.Application;

public class ShiYueGameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

    }
}
