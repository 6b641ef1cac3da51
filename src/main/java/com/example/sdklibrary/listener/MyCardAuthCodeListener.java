package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.MyCardAuthCodeBean;

/**
 * Result of the MyCard auth-code request.
 */
public interface MyCardAuthCodeListener {
    void getAuthCodeSuccess(MyCardAuthCodeBean bean);
}
