/*
 * Asks the user whether to go to the floating-window permission setting and reports the answer
 * through the OnConfirmResult passed to the constructor. Either button dismisses the dialog first,
 * then calls confirmResult with true for the setting button and false for cancel.
 */
package com.example.sdklibrary.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.example.sdklibrary.utils.FloatWindowPermission;
import com.example.sdklibrary.utils.ResourceUtil;

public class FloataccreditDialog extends Dialog {
    private Context context;
    private RelativeLayout toset;
    private RelativeLayout cancel;

    /**
     * Called once per button press, so it must be non-null before either button is tapped.
     */
    private FloatWindowPermission.OnConfirmResult onConfirmResult;
    public FloataccreditDialog(Context context, FloatWindowPermission.OnConfirmResult onConfirmResult) {
        super(context);
        this.context = context;
        this.onConfirmResult = onConfirmResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initview();
    }

    private void initview() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(ResourceUtil.getLayoutId(context, "floataccredit_dialog"), null));

        toset=(RelativeLayout) findViewById(ResourceUtil.getId(context,"floataccredit_toset"));
        cancel=(RelativeLayout) findViewById(ResourceUtil.getId(context,"floataccredit_cancel"));


        toset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the callback runs while the dialog is
                // already closing.
                dismiss();
                onConfirmResult.confirmResult(true);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Cancel reports false, which lets the caller tell a refusal apart from the
                // setting choice.
                onConfirmResult.confirmResult(false);
            }
        });
    }
}
