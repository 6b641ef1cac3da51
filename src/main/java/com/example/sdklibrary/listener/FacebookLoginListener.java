package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.LoginData;

/**
 * Result of the Facebook login request.
 */
public interface FacebookLoginListener {
    void onFacebookLoginSuccess(LoginData loginData);
}
