/*
 * Turns the active connection into a short label: Wi-Fi, a mobile generation taken from the
 * telephony subtype, or the raw subtype name for mobile types that are not listed.
 */
package com.example.sdklibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetAssistUtil {

    /** "WIFI", "2G", "3G", "4G", the mobile subtype name, or "" when offline. */
    public static String getNetworkType(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active, which the next check handles.
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        } else if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            // Other transports, such as Ethernet, return an empty string, the same as being
            // offline.
            return "";
        }
        // Read before the switch, but used only by the default branch.
        String subtypeName = info.getSubtypeName();
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            // Every subtype not listed above lands here; e.g. a reported name "WCDMA" gives "3G",
            // and any other name is returned unchanged.
            default:
                // the three Chinese 3G standards
                if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA")
                        || subtypeName.equalsIgnoreCase("CDMA2000")) {
                    return "3G";
                }
                return subtypeName;
        }
    }
}
