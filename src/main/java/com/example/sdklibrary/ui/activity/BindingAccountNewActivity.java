/*
 * Shows an account menu screen with three rows: back closes the screen, one row opens
 * BindingAccountListNewActivity and the other opens SwitchAccountNewActivity, both through
 * StartActivityUtil.activityJumpNotFinish with this activity as the source. Before the layout is
 * attached, the orientation is set from LeLanConfig in the same way as on the binding-list screen.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.StartActivityUtil;

public class BindingAccountNewActivity extends BaseActivity {

    private static final String TAG = "BindingAccount";

    private Context mContext = BindingAccountNewActivity.this;
    private RelativeLayout mRlBack, mRlBinding, mRlSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "activity_binding_account_new"), null);
        // The orientation is forced only when the API level is not 26; when the configured value
        // matches neither the landscape nor the portrait code, it is left as it is.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e(TAG, "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e(TAG, "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // initview has to follow setContentView, because the rows are found by id in the attached
        // layout.
        setContentView(view);
        initview();

    }

    private void initview() {
        // The view ids are looked up by name through ResourceUtil; a name missing from the layout
        // leaves the field null, and the setOnClickListener call below would then fail.
        mRlBack = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "real_back"));
        mRlBinding = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_binding"));
        mRlSwitch = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_switch"));
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRlBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.activityJumpNotFinish(BindingAccountNewActivity.this,BindingAccountListNewActivity.class);
            }
        });

        mRlSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.activityJumpNotFinish(BindingAccountNewActivity.this,SwitchAccountNewActivity.class);
            }
        });
    }


    /**
     * onPause and onResume only delegate to BaseActivity.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
