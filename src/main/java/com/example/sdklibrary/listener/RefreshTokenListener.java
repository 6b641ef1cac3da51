package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.RefreshToken;

/**
 * Result of a token refresh.
 */
public interface RefreshTokenListener {
    void getnewtokensuccess(RefreshToken refreshToken);

    void getnewtokenerror();
}
