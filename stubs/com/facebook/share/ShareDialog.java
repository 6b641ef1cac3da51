// Stand-in for Facebook's link share dialog. It answers success, later on the main thread, with
// the link it was given.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookCallback;

public class ShareDialog {

    public static void show(final String link, final FacebookCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(link);
            }
        });
    }
}
