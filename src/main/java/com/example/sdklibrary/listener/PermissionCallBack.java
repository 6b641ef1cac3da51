package com.example.sdklibrary.listener;

/**
 * Result of a runtime permission request.
 */
public interface PermissionCallBack {
    void permissionRegisterSuccess(String... permission);

    void permissionRegisterError(String... permission);
}
