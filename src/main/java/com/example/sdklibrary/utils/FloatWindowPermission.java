package com.example.sdklibrary.utils;

/**
 * Holder of the float window permission dialog's answer.
 */
public class FloatWindowPermission {

    public interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }
}
