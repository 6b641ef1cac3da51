/*
 * Shows the nobinding_email_dialog layout with a confirm area that only dismisses it. The content
 * text view is looked up but never changed, so the message is whatever the layout defines.
 */
package com.example.sdklibrary.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.utils.ResourceUtil;

public class NoBindingDialog extends Dialog {
    private Context context;
    private RelativeLayout confirmrl;
    private TextView contenttext;
    private String servicehint;
    private Boolean result;

    public NoBindingDialog(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Requested before initview sets the content view, which Android requires.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initview();
    }

    private void initview() {

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(ResourceUtil.getLayoutId(context, "nobinding_email_dialog"), null));

        // The content view is only looked up, so the layout's own text is shown unchanged.
        contenttext=(TextView)findViewById(ResourceUtil.getId(context,"confirm_content_text"));
        confirmrl=(RelativeLayout) findViewById(ResourceUtil.getId(context,"confirmrl"));

        // Confirming closes the dialog and reports nothing back.
        confirmrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoBindingDialog.this.dismiss();
            }
        });

    }
}
