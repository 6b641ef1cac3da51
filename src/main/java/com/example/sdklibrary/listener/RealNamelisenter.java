package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.RealName;

/**
 * Result of the real-name query.
 */
public interface RealNamelisenter {
    void ongetRealNameinfsouccess(RealName realName);
}
