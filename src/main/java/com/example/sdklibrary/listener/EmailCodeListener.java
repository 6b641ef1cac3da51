package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.Allbackinfo;

/**
 * Result of sending an e-mail code.
 */
public interface EmailCodeListener {
    void ongetsmscodesuccess(Allbackinfo allbackinfo);

    void ongetsmscodeFailed(String message);
}
