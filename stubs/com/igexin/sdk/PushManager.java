// Stand-in for the GeTui push SDK's PushManager (not served here): no push service behind it. It
// registers the device by giving it a client id, made once from the Android id (or at random when there
// is none) and kept in its own SharedPreferences, so the id stays the same for that device.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    /** Registers the device: gives it its client id if it has none yet. */
    public void initialize(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString("clientid", null) != null) return;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)) : UUID.randomUUID();
        prefs.edit().putString("clientid", uuid.toString().replace("-", "")).apply();
    }

    /** The device's client id, or null before initialize. */
    public String getClientid(Context context) {
        return prefs(context).getString("clientid", null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("standin_getui", Context.MODE_PRIVATE);
    }
}
