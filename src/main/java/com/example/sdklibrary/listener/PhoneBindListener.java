package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.Bindphone;

/**
 * Result of binding a phone number.
 */
public interface PhoneBindListener {
    void phonebindsucces(Bindphone bindphone);

    void phonebinderror();
}
