/*
 * A process-wide singleton that holds at most one loading dialog. Showing a new one first
 * dismisses the previous one, and dismissing clears the reference, so repeated dismiss calls do
 * nothing.
 */
package com.example.sdklibrary.utils;

import android.content.Context;

import com.example.sdklibrary.popupwindow.LoadingProgressDialog;

/**
 * One loading dialog for code that is not an SDK activity (pay flows).
 */
public class ProgressDialogUtil {
    private static ProgressDialogUtil instance;
    private LoadingProgressDialog dialog;

    public static synchronized ProgressDialogUtil getInstance() {
        if (instance == null) {
            instance = new ProgressDialogUtil();
        }
        return instance;
    }

    public void showProgressDialog(Context context, String text) {
        // Replaces the dialog rather than stacking a second one, so two shows in a row leave one
        // dialog on screen.
        dismissProgressDialog();
        dialog = new LoadingProgressDialog(context, ResourceUtil.getStyleId(context, "loading_progress_dialog"));
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        dialog.getWindow().setDimAmount(0);
        dialog.show();
        // Back presses and outside taps cannot close it, so only dismissProgressDialog does.
        dialog.setCancelable(false);
        dialog.setText(text);
    }

    public void dismissProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
