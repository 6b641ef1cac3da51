package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.ResetPwdInfo;

/**
 * Result of a password reset.
 */
public interface ResetPwdListener {
    void getresetpswsucceess(ResetPwdInfo resetPwdInfo);

    void getreserpswerror();
}
