// Stand-in for the Facebook SDK's result callback of a login or share flow.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(Exception error);
}
