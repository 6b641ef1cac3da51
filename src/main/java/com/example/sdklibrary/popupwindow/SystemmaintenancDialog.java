/*
 * The dialog is a maintenance notice built from the LeLanSDK singleton's init info. When that
 * info's result is true, it shows the maintenance brief; otherwise it shows a localized
 * network-error string. Closing it dismisses the dialog, shows a localized upgrade toast, then
 * calls initData again with the stored listener and the configured screen orientation. The
 * constructor's context must therefore be an Activity.
 */
package com.example.sdklibrary.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;

public class SystemmaintenancDialog extends Dialog {
    private Context context;
    private TextView maintaintext;
    private RelativeLayout closer;
    /**
     * The listener is not used by the dialog itself; it is handed back to initData when the user
     * closes the notice.
     */
    private ILeLanSDKListener leLanSDKListener;
    private String authorization,maintain_brief;
    private Boolean result;
    private static final String TAG = "SystemmaintenancDialog";
    public SystemmaintenancDialog(Context context, ILeLanSDKListener leLanSDKListener) {
        super(context);
        this.context = context;
        this.leLanSDKListener = leLanSDKListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The no-title feature is requested before super.onCreate and initview, so it is still in
        // time to precede setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initview();
    }

    private void initview() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_systemmaintenance"), null);
        setContentView(view);

        maintaintext = (TextView) findViewById(ResourceUtil.getId(context,"vindicate_time"));
        closer = (RelativeLayout) findViewById(ResourceUtil.getId(context,"system_closerl"));

        // The result is read once, when the dialog builds its views, so later changes to the init
        // info do not update the text already shown.
        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (result){
            maintain_brief = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanMainTainBrief();
            Log.e(TAG,"initview: "+maintain_brief);
            maintaintext.setText(maintain_brief);
        }else {
            // The text falls back to the syhw_net_error string whenever the init info's result is
            // false.
            maintaintext.setText(LanguageUtils.lanuage(context, "syhw_net_error"));
        }
        closer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemmaintenancDialog.this.dismiss();
                // The context is cast to Activity on the next call, so any other kind of context
                // fails here, after the dialog has already closed.
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_system_upgrade"));
                // Retry SDK initialisation after the maintenance notice is closed
                LeLanSDK.getInstance().initData((Activity) context, LeLanConfig.screen_orientation, leLanSDKListener);
            }
        });
    }
}
