/*
 * Returns Util.getImei, which gives the IMEI or, failing that, the Android id.
 */
package com.example.sdklibrary.utils;

import android.content.Context;

public class MobileInfoUtil {

    public static String getIMEI(Context context) {
        return Util.getImei(context);
    }
}
