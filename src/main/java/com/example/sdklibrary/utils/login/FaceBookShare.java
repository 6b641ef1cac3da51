/*
 * Keeps one shared share helper tied to the latest activity and turns share dialog outcomes into
 * the three-way FbICallback. getInstance swaps in a new instance with a fresh callbackManager
 * whenever a different activity asks.
 */
package com.example.sdklibrary.utils.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.ShareDialog;

/**
 * Facebook link share, one instance per activity. The activity's results go to callbackManager.
 */
public class FaceBookShare {

    private static FaceBookShare instance;

    public CallbackManager callbackManager;
    private Activity mActivity;

    private FaceBookShare(Activity activity) {
        this.mActivity = activity;
        callbackManager = CallbackManager.Factory.create();
    }

    public static FaceBookShare getInstance(Activity activity) {
        // Identity comparison: a new activity object, even of the same class, builds a new helper
        // and a new CallbackManager.
        if (instance == null || instance.mActivity != activity) {
            instance = new FaceBookShare(activity);
        }
        return instance;
    }

    public void share(String url, final FbICallback<String> callback) {
        ShareDialog.show(url, new FacebookCallback<String>() {
            @Override
            public void onSuccess(String link) {
                // The shared link is dropped; the callback only learns that the share succeeded.
                callback.onSuccess();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Exception error) {
                callback.onError();
            }
        });
    }
}
