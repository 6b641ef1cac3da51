/*
 * Device and app helpers. They cover device identity, which falls back from the IMEI to the
 * Android id, and notch detection handed to three GameMainActivity checks. They also read
 * application <meta-data> through one shared lookup and update the password of the first saved
 * account under "selectphone".
 */
package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.example.sdklibrary.bean.SelectPhone;
import com.jaltanex.gatgp.GameMainActivity;

import java.util.List;

public class Util {

    /** The IMEI when it can be read, otherwise the Android id. */
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            // no READ_PHONE_STATE permission
        }
        // Any exception while reading, not only a missing permission, leaves imei null; a null or
        // empty IMEI then falls back to the Android id.
        return TextUtils.isEmpty(imei) ? getAndroidID(context) : imei;
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean hasNotchScreen(Activity activity) {
        // True when any of the three vendor checks finds a notch; evaluation stops at the first
        // true.
        return GameMainActivity.hasNotchInScreenAtOppo(activity) || GameMainActivity.hasNotchInScreenAtVoio(activity)
                || GameMainActivity.hasNotchInScreenAtHuawei(activity);
    }

    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The metaData bundle is null when the app declares no <meta-data>, so an empty Bundle
            // is returned and the getters yield their defaults.
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /** An integer <meta-data> of the application, 0 when missing. */
    public static int getIntDataFromXML(Context context, String name) {
        // Bundle.getInt returns 0 for a missing key or for a value of another type.
        return metaData(context).getInt(name);
    }

    /** A string <meta-data> of the application, null when missing. */
    public static String getStringDataFromXML(Context context, String name) {
        // Also returns null when the manifest value was parsed as a number, e.g. "123".
        return metaData(context).getString(name);
    }

    /** The ad channel id from the <meta-data> "LeLanAdChannelId", "0" by default. */
    public static String getAdChannelId(Activity activity) {
        // Uses get() because a numeric manifest value is stored as an Integer; e.g. a value of 12
        // becomes "12".
        Object id = metaData(activity).get("LeLanAdChannelId");
        return id == null ? "0" : String.valueOf(id);
    }

    /** Puts the new password into the first (current) saved account. */
    public static void changeSharePreferencesPassword(Activity activity, String password) {
        List<SelectPhone> list = SharedPreferencesUtils.getSelectBean(activity, "selectphone");
        // Nothing is written when there are no saved accounts.
        if (list != null && list.size() > 0) {
            list.get(0).setPassword(password);
            SharedPreferencesUtils.putSelectBean(activity, list, "selectphone");
        }
    }
}
