package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.BindingAccount;

/**
 * Result of a password change.
 */
public interface ModifyPasswordListener {
    void onModifySuccess(BindingAccount bindingAccount);
}
