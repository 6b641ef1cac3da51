/*
 * Shows a message about verification codes that do not arrive, with one confirm area that closes
 * the dialog. When SDK init succeeded the text comes from init info; otherwise it is the localized
 * network-error string.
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

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

public class CodenotReceivedDialog extends Dialog {
    private Context context;
    private RelativeLayout confirmrl;
    private TextView servicetext;
    private String servicestr;
    private Boolean result;

    public CodenotReceivedDialog(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // This must precede the setContentView call made inside initview.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        initview();

    }

    private void initview() {

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(ResourceUtil.getLayoutId(context, "codenotreceived_dialog"), null));

        servicetext=(TextView)findViewById(ResourceUtil.getId(context,"codenotreceived_text"));
        confirmrl=(RelativeLayout) findViewById(ResourceUtil.getId(context,"codenotreceived_confirm_rl"));
        //初始化接口
        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        //网络正常，判断提示用户未收到验证码提示
        if (result) {
            // The brief is used as returned, with no emptiness check, so a null or empty value
            // leaves the text view blank.
            servicestr = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNoCodeBrief();
        } else {
            //网络不正常，该字段有问题，显示默认提示语
            servicestr =LanguageUtils.lanuage(context,"syhw_net_error");
        }

        servicetext.setText(servicestr);

        // Confirming only dismisses; nothing is reported back to the caller.
        confirmrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodenotReceivedDialog.this.dismiss();
            }
        });

    }
}
