/*
 * Gets the real-name check result: the parsed answer on success, or a call with no details on
 * error.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.AuthenticationInfo;

/**
 * Result of the real-name check.
 */
public interface AuthenticationListener {
    void getauthenticationsuccess(AuthenticationInfo authenticationInfo);

    void getauthenticationerror();
}
