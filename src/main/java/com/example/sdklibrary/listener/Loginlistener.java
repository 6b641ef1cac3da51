package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.LoginData;

/**
 * Result of a login request.
 */
public interface Loginlistener {
    void onLoginSuccess(LoginData loginData);

    void onLonginFailed(String message);
}
