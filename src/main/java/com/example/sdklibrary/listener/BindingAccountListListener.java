/*
 * Gets the bound-providers result: the parsed list answer on success, or a call with no details on
 * error.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.BindingAccountListBean;

/**
 * Result of the bound-providers query.
 */
public interface BindingAccountListListener {
    void bindingAccountListSuccess(BindingAccountListBean bean);

    void bindingAccountListError();
}
