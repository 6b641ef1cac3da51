/*
 * Receives purchase outcomes from GooglePlayManager as short text messages.
 */
package com.example.sdklibrary.utils.pay;

public interface OnGooglePlayResultListener {

    void onPlaySuccess(String result);

    void onPlayError(String result);
}
