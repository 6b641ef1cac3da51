/*
 * Receives the outcome of Google Play billing setup as text.
 */
package com.example.sdklibrary.utils.pay;

public interface OnGoogleInitListener {

    void onGoogleInitSuccess(String result);

    void onGoogleInitFailed(String result);
}
