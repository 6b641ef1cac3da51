/*
 * Static wrappers over android.util.Log that write every message under one fixed tag; the private
 * constructor blocks instances.
 */
package com.example.sdklibrary.utils.log;

import android.util.Log;

/**
 * The SDK's logging, all under one tag.
 */
public final class LeLanLog {
    private static final String TAG = "LeLanSDK";

    private LeLanLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * The caller's tag becomes a message prefix, since the log tag itself stays fixed.
     */
    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }
}
