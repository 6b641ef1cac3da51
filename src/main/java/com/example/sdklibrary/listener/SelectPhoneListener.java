package com.example.sdklibrary.listener;

/**
 * An account was picked from the saved-account list.
 */
public interface SelectPhoneListener {
    void getseletphonesuccess(int position);
}
