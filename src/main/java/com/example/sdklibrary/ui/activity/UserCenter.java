/*
 * Builds the account menu for the logged-in user, where each row opens another SDK screen or runs
 * an account action. The user type in the login data decides which rows are visible, and so does
 * the help setting in the init info. initview dereferences the SDK's login data without checks, so
 * this screen needs a completed login. Every row except the service-center row either goes through
 * activityJumpAndFinish or finishes this screen directly.
 */
package com.example.sdklibrary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * 个人信息
 */
public class UserCenter extends BaseActivity {
    private Context mContext = this;
    private static final String TAG = "UserCenter";
    private RelativeLayout mClose;
    private LinearLayout mModifyPwd;
    private LinearLayout mBindingEmail;
    private LinearLayout mChangeAccount;
    private LinearLayout mIMEI;
    private LinearLayout mIMEI1;
    private LinearLayout mServiceCenter;
    private View mIMEI1Spacer;
    private View mServiceCenterSpacer;


    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife UserCenter onCreate");
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "activity_help_center"), null);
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

    /**
     * 初始化控件
     */
    private void initview() {
        // View ids are resolved by name. If one is missing, findViewById returns null, and the
        // setOnClickListener or setVisibility calls below throw.
        mModifyPwd = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "modify_pwd"));
        mBindingEmail = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "binding_account"));
        mChangeAccount = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "change_account"));
        mIMEI = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "imel"));
        mIMEI1 = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "imel1"));
        mServiceCenter = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "service_center"));
        mClose = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "gray_close_rl"));
        mIMEI1Spacer = findViewById(ResourceUtil.getId(mContext, "view"));
        mServiceCenterSpacer = findViewById(ResourceUtil.getId(mContext, "view1"));
        //修改密码
        mModifyPwd.setOnClickListener((view) -> {
            StartActivityUtil.activityJumpAndFinish(UserCenter.this, ModifyPasswordActivity.class);
        });
        //绑定账号
        mBindingEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login data and its data object are dereferenced without checks. A null or
                // empty email opens the binding screen. Otherwise the toast puts the bound address
                // between two localized strings.
                String email = LeLanSDK.getInstance().getLoginData().getData().getEmail();
                LeLanLog.e("是否有email" + email);
                if (TextUtils.isEmpty(email)) {
                    StartActivityUtil.activityJumpAndFinish(UserCenter.this, BindingAccountActivity.class);
                } else {
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_have_binding") + email + LanguageUtils.lanuage(mContext, "syhw_email"));

                }
            }
        });

        //切换账号
        mChangeAccount.setOnClickListener((view) -> {
            // The cast holds because mContext is this activity. onSwitch runs before finish, so it
            // receives an activity that is still live.
            LeLanSDK.getInstance().onSwitch((Activity) mContext);
            UserCenter.this.finish();
        });
        // Both device-code rows open the same screen, and the user-type check below decides which
        // row is visible.
        mIMEI.setOnClickListener((view) -> StartActivityUtil.activityJumpAndFinish(UserCenter.this, ActivityShowDeviceCode.class));
        mIMEI1.setOnClickListener((view) -> StartActivityUtil.activityJumpAndFinish(UserCenter.this, ActivityShowDeviceCode.class));
        //客服中心
        mServiceCenter.setOnClickListener((view) -> {
            // This is the only jump in this menu made with activityJumpNotFinish.
            StartActivityUtil.activityJumpNotFinish(UserCenter.this, HelpActivity.class);
        });

        // Closing finishes only this screen and reports nothing.
        mClose.setOnClickListener((view) -> UserCenter.this.finish());
        // user_type must be non-null. Types "4" and "5" hide password change and use the imel1 row
        // with mIMEI1Spacer shown. All other types get the imel row and the password row.
        String user_type = LeLanSDK.getInstance().getLoginData().getData().getUser_type();
        if (user_type.equals("4") || user_type.equals("5")) {
            mModifyPwd.setVisibility(View.GONE);
            mIMEI1.setVisibility(View.VISIBLE);
            mIMEI.setVisibility(View.GONE);
            mIMEI1Spacer.setVisibility(View.VISIBLE);
        } else {
            mIMEI.setVisibility(View.VISIBLE);
            mIMEI1.setVisibility(View.GONE);
            mIMEI1Spacer.setVisibility(View.GONE);
            mModifyPwd.setVisibility(View.VISIBLE);
        }
        // Only "display" and "hidden" change visibility; an empty or other value keeps the layout
        // defaults. mServiceCenterSpacer is shown exactly when the service row is hidden.
        String lanleHelp = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanHelp();
        // A null help value behaves like an empty one and leaves both views as the layout defines
        // them.
        if (!TextUtils.isEmpty(lanleHelp)) {
            if ("display".equals(lanleHelp)) {
                mServiceCenter.setVisibility(View.VISIBLE);
                mServiceCenterSpacer.setVisibility(View.GONE);
            } else if ("hidden".equals(lanleHelp)) {
                mServiceCenter.setVisibility(View.GONE);
                mServiceCenterSpacer.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
