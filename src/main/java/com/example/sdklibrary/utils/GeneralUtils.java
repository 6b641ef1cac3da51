package com.example.sdklibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.AccountLogin;

public class GeneralUtils {

    /** Hands what/obj to the SDK's handler, which reports to the game. */
    public static void sendMessageToCallback(int what, Object obj) {
        Message.obtain(LeLanSDK.leLanHandler, what, obj).sendToTarget();
    }

    /** True for a click within 300 ms of the previous one. */
    public static boolean isFastClick() {
        return AccountLogin.isFastClick();
    }

    /** Two or more Chinese characters; parts may be joined by a middle dot. */
    public static boolean isChaineseName(String name) {
        return name.length() >= 2 && name.matches("[\\u4e00-\\u9fa5]+(\\u00b7[\\u4e00-\\u9fa5]+)*");
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAndroidID(Context context) {
        return Util.getAndroidID(context);
    }
}
