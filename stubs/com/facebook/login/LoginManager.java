// Stand-in for Facebook Login's LoginManager. It signs in the user given by the system properties
// standin.facebook.id and standin.facebook.name, and reports a cancel when no id is set. The
// answer comes later on the main thread, as the real one returns to the activity.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks =
            new HashMap<CallbackManager, FacebookCallback<LoginResult>>();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    /** Answers the callback registered on this callback manager. */
    public void logIn(CallbackManager callbackManager) {
        final FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        final String id = System.getProperty("standin.facebook.id");
        final String name = System.getProperty("standin.facebook.name", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(id)) {
                    callback.onCancel();
                } else {
                    callback.onSuccess(new LoginResult(id, name));
                }
            }
        });
    }

    public void logOut() {
        // The stand-in keeps no session.
    }
}
