/*
 * refreshToken sends the current LeLanConfig.login_token to the refresh endpoint through
 * AsynchronousOperationUtil. On a zero response code it writes the new token to three places: the
 * static config field, the SDK's cached login data, and the first saved account under
 * "selectphone". Only after that does it tell the caller. A nonzero code goes straight to
 * onRefreshFailure with the server's code and message.
 */
package com.example.sdklibrary.utils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.RefreshTokenListener;
import com.example.sdklibrary.network.AsynchronousOperationUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swaps the expired login token for a new one everywhere it is kept.
 */
public class RefreshTokenUtils {
    private static RefreshTokenUtils instance;

    public interface RefreshListener {
        void onRefreshSuccess(String token);

        void onRefreshFailure(int code, String message);
    }

    public static synchronized RefreshTokenUtils getInstance() {
        if (instance == null) {
            instance = new RefreshTokenUtils();
        }
        return instance;
    }

    /**
     * The listener is called later from the network callback and must be non-null.
     */
    public void refreshToken(final RefreshListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LeLanConfig.login_token);
        AsynchronousOperationUtil.getRefreshtoken(map, new RefreshTokenListener() {
            @Override
            public void getnewtokensuccess(RefreshToken refreshToken) {
                // Zero means success; any other code leaves every stored token unchanged.
                if (refreshToken.getCode() != 0) {
                    listener.onRefreshFailure(refreshToken.getCode(), refreshToken.getMessage());
                    return;
                }
                String token = refreshToken.getData().getToken();
                LeLanConfig.login_token = token;
                // Requires that a login has already filled in LeLanSDK's login data.
                LeLanSDK.getInstance().getLoginData().getData().setToken(token);
                List<SelectPhone> list = SharedPreferencesUtils.getSelectBean(LeLanSDK.getInstance().getContext(), "selectphone");
                // Only the first entry, the account currently logged in, gets the new token, and
                // nothing is written when no list is saved.
                if (list != null && list.size() > 0) {
                    list.get(0).setToken(token);
                    SharedPreferencesUtils.putSelectBean(LeLanSDK.getInstance().getContext(), list, "selectphone");
                }
                listener.onRefreshSuccess(token);
            }

            // A transport error calls neither method of the listener, so a caller waiting for an
            // answer gets none.
            @Override
            public void getnewtokenerror() {
            }
        });
    }
}
