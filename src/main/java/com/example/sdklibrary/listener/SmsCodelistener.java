package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.Allbackinfo;

/**
 * Result of sending an SMS code.
 */
public interface SmsCodelistener {
    void ongetsmscodesuccess(Allbackinfo allbackinfo);

    void ongetsmscodeFailed(String message);
}
