package com.example.sdklibrary.listener;

/**
 * Result of a runtime permission request.
 */
public interface PermissionCallBack {
    void permissionGranted(String... permission);

    void permissionDenied(String... permission);
}
