package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.BindingAccount;

/**
 * Result of binding an e-mail to the account.
 */
public interface BingdingAccountWithEmailListener {
    void onBindingSuccess(BindingAccount bindingAccount);

    void onBindingFail(String message);
}
