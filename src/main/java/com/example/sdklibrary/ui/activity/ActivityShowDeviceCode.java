/*
 * Shows a device code saved in SharedPreferences under "phoneimei" and copies it to the clipboard
 * on request. initview wires three buttons: close finishes the screen, back jumps to UserCenter
 * and finishes, and copy passes the TextView's current text to copy. copy fetches the
 * ClipboardManager on its first use and keeps it for later calls.
 */
package com.example.sdklibrary.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

public class ActivityShowDeviceCode extends BaseActivity {
    private RelativeLayout mClose;
    private RelativeLayout mGoback;
    private TextView mDeviceCode;
    /**
     * Holds the activity itself, used as the Context for resource, preference and language
     * lookups.
     */
    private Context mContext = this;
    private static final String TAG = "ActivityShowDeviceCode";
    private Button mCopy;
    private ClipboardManager mClipboard = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife ActivityShowDeviceCode onCreate");
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "activity_show_device_code"), null);
        // The same orientation rule as the other screens: nothing is requested on API level 26,
        // otherwise LeLanConfig.screen_orientation decides.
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
        mClose = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "gray_close_rl"));
        mGoback = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "smsphone_goback"));
        mDeviceCode = (TextView) findViewById(ResourceUtil.getId(mContext, "show_device_code"));
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGoback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.activityJumpAndFinish(ActivityShowDeviceCode.this, UserCenter.class);
            }
        });
        // With nothing stored under "phoneimei" the default is null and the view shows no text.
        String imei = (String) SharedPreferencesUtils.getParam(mContext, "phoneimei", null);
        mDeviceCode.setText(imei);

        mCopy = (Button) findViewById(ResourceUtil.getId(mContext, "copy"));
        mCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the TextView currently shows, not a freshly read preference
                // value.
                copy(mDeviceCode.getText().toString());
            }
        });
    }

    /**
     * The first call fetches CLIPBOARD_SERVICE into mClipboard and later calls reuse it; each copy
     * replaces the primary clip with plain text labelled "simple text" and then shows a localized
     * success toast.
     */
    private void copy(String deviceCode) {
        if (mClipboard == null) {
            mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        mClipboard.setPrimaryClip(ClipData.newPlainText("simple text", deviceCode));
        ToastUtil.showInfo(this, LanguageUtils.lanuage(mContext, "syhw_copy_imei_code_success"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
