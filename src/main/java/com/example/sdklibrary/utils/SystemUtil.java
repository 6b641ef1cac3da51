/*
 * Static getters that read Build fields, the default locale, the http.agent system property and
 * the app label; each call reads the current value, and nothing is cached.
 */
package com.example.sdklibrary.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Device facts sent with every request.
 */
public class SystemUtil {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemLanguage() {
        // Gives only the language code, e.g. "zh" or "en", with no country.
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getUserAgent() {
        // Gives an empty string when the property is not set.
        return System.getProperty("http.agent", "");
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
