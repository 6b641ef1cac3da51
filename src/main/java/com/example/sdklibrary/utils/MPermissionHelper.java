package com.example.sdklibrary.utils;

import android.content.pm.PackageManager;

import com.example.sdklibrary.listener.PermissionCallBack;

/**
 * Reports the answer to a runtime permission request.
 */
public class MPermissionHelper {

    public void handleRequestPermissionsResult(int requestCode, PermissionCallBack callBack, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callBack.permissionDenied();
                return;
            }
        }
        callBack.permissionGranted();
    }

    /** Nothing is held between requests, so there is nothing to release. */
    public void destroy() {
    }
}
