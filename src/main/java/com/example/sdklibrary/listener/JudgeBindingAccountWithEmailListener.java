package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.BindingAccount;

/**
 * Result of checking which e-mail an account is bound to.
 */
public interface JudgeBindingAccountWithEmailListener {
    void onJudgeSuccess(BindingAccount bindingAccount);

    void onJudgeFail(String message);
}
