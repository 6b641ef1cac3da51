/*
 * Shows a full-screen notice while the service is under maintenance, filling a text view with the
 * maintenance brief from the SDK's init info. It also intercepts the back key, so pressing back
 * shows a reminder instead of leaving.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * 系统维护中
 */
public class SystemmaintenanceActivity extends BaseActivity {
    private Context mContext = this;
    public static final String TAG = "SystemmaintenanceActivity";
    private TextView vindicatetime;
    private String maintain_brief;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "activity_systemmaintenance"), null);
        // Orientation follows the same rule as the other SDK screens: nothing is requested on API
        // 26, and otherwise landscape or portrait is set from LeLanConfig.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e(TAG, "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e(TAG, "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        }
        setContentView(view);
        initview();
    }

    private void initview() {
        vindicatetime = (TextView) findViewById(ResourceUtil.getId(mContext, "vindicate_time"));
        LeLanLog.e("initview +  vindicatetime >>>.   " + vindicatetime);
        // The brief is read only at creation, so later changes appear only if the activity is
        // created again. A null brief leaves the text view empty.
        maintain_brief = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanMainTainBrief();
        vindicatetime.setText(maintain_brief);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_system_maintraining"));
            // Back is answered with a reminder toast, and super.onKeyDown is skipped for this key,
            // so its default back handling does not run. All other keys go to the default
            // handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
