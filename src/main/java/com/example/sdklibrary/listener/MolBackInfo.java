package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.MolPayBean;

/**
 * Result of the MolPay purchase request.
 */
public interface MolBackInfo {
    void molBackInfoSuccess(MolPayBean molPayBean);
}
