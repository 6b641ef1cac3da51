package com.example.sdklibrary.utils.login;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

/**
 * Google sign-in for one activity.
 */
public class GoogleLogin {

    private GoogleSignInClient mClient;
    private GoogleListener mGoogleListener;

    public GoogleLogin(Activity activity) {
        mClient = new GoogleSignInClient();
    }

    public void setmGoogleListener(GoogleListener listener) {
        this.mGoogleListener = listener;
    }

    public void sigIn() {
        mClient.signIn(new GoogleSignInClient.SignInListener() {
            @Override
            public void onSignedIn(GoogleSignInAccount account) {
                // The account id is what callers send as oauth_id, the name as nickname.
                mGoogleListener.onGoogleSuccess(account.getId(), account.getDisplayName(), "");
            }

            @Override
            public void onSignInFailed() {
                mGoogleListener.onGoogleFail();
            }
        });
    }

    public void sinOut() {
        mClient.signOut();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The sign-in client answers through its listener, so no activity result carries it.
    }

    public interface GoogleListener {
        /**
         * @param accountId the Google account id
         * @param nickName  the display name
         * @param email     the e-mail, "" when not given
         */
        void onGoogleSuccess(String accountId, String nickName, String email);

        void onGoogleFail();
    }
}
