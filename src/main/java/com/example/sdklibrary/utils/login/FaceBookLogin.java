package com.example.sdklibrary.utils.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * Facebook sign-in for one activity. The activity forwards its results to getCallbackManager().
 */
public class FaceBookLogin {

    private CallbackManager callbackManager;
    private FacebookListener mFacebookListener;

    public FaceBookLogin(Activity activity) {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The user id is what callers send as oauth_id, the name as nickname.
                mFacebookListener.facebookLoginSuccess(result.getUserId(), result.getName(), "", "", "");
            }

            @Override
            public void onCancel() {
                mFacebookListener.fackbookLoginFail("cancel");
            }

            @Override
            public void onError(Exception error) {
                mFacebookListener.fackbookLoginFail(error.getMessage());
            }
        });
    }

    public void setFacebookListener(FacebookListener listener) {
        this.mFacebookListener = listener;
    }

    public void login() {
        LoginManager.getInstance().logIn(callbackManager);
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public interface FacebookListener {
        /**
         * @param oauthId  the Facebook user id
         * @param nickName the user's name
         * @param email    the e-mail, "" when not given
         * @param picture  the picture url, "" when not given
         * @param gender   "" when not given
         */
        void facebookLoginSuccess(String oauthId, String nickName, String email, String picture, String gender);

        void fackbookLoginFail(String message);
    }
}
