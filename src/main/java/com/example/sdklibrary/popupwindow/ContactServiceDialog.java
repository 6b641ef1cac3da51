/*
 * Shows the customer-service contact taken from SDK init info, with a confirm area that closes the
 * dialog. When init failed or the contact value is empty, the layout's own text stays and a
 * network-error toast appears, but the dialog still opens.
 */
package com.example.sdklibrary.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;

public class ContactServiceDialog extends Dialog {
    private Context context;
    private RelativeLayout confirmrl;
    private TextView contenttext;
    private String servicehint;
    private Boolean result;

    public ContactServiceDialog(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Requested before initview sets the content view, as Android requires.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        initview();

    }

    private void initview() {

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(ResourceUtil.getLayoutId(context, "contact_service"), null));

        contenttext=(TextView)findViewById(ResourceUtil.getId(context,"confirm_content_text"));
        confirmrl=(RelativeLayout) findViewById(ResourceUtil.getId(context,"confirmrl"));
        //初始化接口
        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        // A failed init forces servicehint to null, which sends the flow into the toast branch
        // below.
        if (result) {

            //初始化成功，取客服联系方式
            servicehint = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanKfQQNumber();
        } else {
            //网络不正常，该字段有问题，不显示
            servicehint = null;

        }

        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the toast
        // instead of replacing the text.
        if(!TextUtils.isEmpty(servicehint)){
            contenttext.setText(servicehint);
        }else{
            ToastUtil.showInfo(context,LanguageUtils.lanuage(context,"syhw_net_error"));
        }

        // Confirming only dismisses the dialog.
        confirmrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactServiceDialog.this.dismiss();
            }
        });

    }
}
