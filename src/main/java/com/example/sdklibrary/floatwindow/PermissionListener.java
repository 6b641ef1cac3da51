/*
 * Callback interface with one method for success and one for failure.
 */
package com.example.sdklibrary.floatwindow;

public interface PermissionListener {

    void onSuccess();

    void onFail();
}
