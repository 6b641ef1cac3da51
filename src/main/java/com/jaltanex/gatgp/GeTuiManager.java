package com.jaltanex.gatgp;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * GeTui push: registers the device and gives the game its push client id.
 */
public class GeTuiManager {
    private static GeTuiManager instance;

    public static synchronized GeTuiManager GetInstance() {
        if (instance == null) {
            instance = new GeTuiManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        PushManager.getInstance().initialize(context);
    }

    public String getClientid(Context context) {
        return PushManager.getInstance().getClientid(context);
    }
}
