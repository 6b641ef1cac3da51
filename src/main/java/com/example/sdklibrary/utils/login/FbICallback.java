package com.example.sdklibrary.utils.login;

/**
 * Result of a Facebook share: success, cancel or error.
 */
public interface FbICallback<T> {

    void onSuccess();

    void onCancel();

    void onError();
}
