package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.LoginData;

/**
 * Result of the Google login request.
 */
public interface GoogleLoginListener {
    void onGoogleLoginSuccess(LoginData loginData);
}
