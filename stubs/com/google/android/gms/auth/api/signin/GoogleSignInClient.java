// Stand-in for Google Sign-In's client. It signs in the user given by the system properties
// standin.google.id and standin.google.name, and reports a failure when no id is set. The answer
// comes later on the main thread, as the real one returns to the activity.
package com.google.android.gms.auth.api.signin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class GoogleSignInClient {

    public interface SignInListener {
        void onSignedIn(GoogleSignInAccount account);

        void onSignInFailed();
    }

    public void signIn(final SignInListener listener) {
        final String id = System.getProperty("standin.google.id");
        final String name = System.getProperty("standin.google.name", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(id)) {
                    listener.onSignInFailed();
                } else {
                    listener.onSignedIn(new GoogleSignInAccount(id, name));
                }
            }
        });
    }

    public void signOut() {
        // The stand-in keeps no session.
    }
}
