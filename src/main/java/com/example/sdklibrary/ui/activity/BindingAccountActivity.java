/*
 * Binds an e-mail address to the logged-in account in two steps. Tapping the get-code button sends
 * the address with type 4 and disables the button. On code 0 a worker thread counts down and
 * relabels the button each second until it is enabled again. Tapping the bind button sends
 * sms_type, email, code and the login token. On code 0 the bound address is stored in the login
 * data and the page closes. The email field is shared by both click handlers and the bind
 * callback, and the countdown fields are shared between the worker thread and the UI thread.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.BingdingAccountWithEmailListener;
import com.example.sdklibrary.listener.EmailCodeListener;
import com.example.sdklibrary.network.AsynchronousOperationUtil;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

public class BindingAccountActivity extends BaseActivity {

    private static final String TAG = "BindingAccountActivity";
    private Context mContext = this;
    private Button mBtGetCode;
    private RelativeLayout mClose;
    private Button mBtnBinding;
    private RelativeLayout mGoback;
    /**
     * volatile because the clock thread changes it while the UI-thread runnables read it.
     */
    private volatile int countdown = 62;
    /**
     * Cleared at the end of the countdown and in onDestroy, which stops the clock loop at its next
     * check.
     */
    private volatile boolean isCounting = true;
    private EditText mEdtEmail;
    /**
     * Reassigned on each tap of either button. The bind success handler saves whatever value was
     * captured last.
     */
    private String email;
    private EditText mEdtCode;
    private String code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife BindingAccountActivity onCreate");

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "activity_binding_email"), null);

        // Same orientation rule as the other SDK pages: nothing is locked on API 26.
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
        mEdtEmail = (EditText) findViewById(ResourceUtil.getId(mContext, "phone_ed"));
        mEdtCode = (EditText) findViewById(ResourceUtil.getId(mContext, "smscode_ed"));
        mClose = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "gray_close_rl"));
        mBtGetCode = (Button) findViewById(ResourceUtil.getId(mContext, "btn_getsmscode"));
        mGoback = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "smsphone_goback"));
        mBtnBinding = (Button) findViewById(ResourceUtil.getId(mContext, "binding"));

        mClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        mGoback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //返回到userkcenter
                StartActivityUtil.activityJumpAndFinish(BindingAccountActivity.this, UserCenter.class);
            }
        });

        mBtGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                email = mEdtEmail.getText().toString().trim();
                if (!TextUtils.isEmpty(email)) {
                    // Disabled before the request so repeated taps send nothing more. It is
                    // enabled again on a failed request or when the countdown ends.
                    mBtGetCode.setEnabled(false);
                    // The same type value 4 is passed to getsms_type when binding, so both
                    // requests use one code type.
                    AsynchronousOperationUtil.getCodeWithEmail(email, 4, emailCodeListener);
                } else {
                    //邮箱为空提示
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_email_input_null_remind"));
                }
            }
        });

        mBtnBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //edit获取输入框内容
                email = mEdtEmail.getText().toString().trim();
                code = mEdtCode.getText().toString().trim();
                // Input is trimmed first, so whitespace-only input counts as empty and shows the
                // reminder.
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(code)) {
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_message_input_null_remind"));
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("sms_type", LeLanConfig.getsms_type(4));
                    map.put("email", email);
                    map.put("code", code);
                    // Needs a completed login, because the token is read from the login data.
                    map.put("token", LeLanSDK.getInstance().getLoginData().getData().getToken());
                    AsynchronousOperationUtil.bindingAccountWithEmail(map, bingdingAccountWithEmailListener);

                }

            }
        });
    }

    private EmailCodeListener emailCodeListener = new EmailCodeListener() {
        @Override
        public void ongetsmscodesuccess(Allbackinfo callbackinfo) {
            int code = callbackinfo.getCode();
            String message = callbackinfo.getMessage();
            // Code 0 starts the countdown and keeps the button disabled. Any other code enables it
            // again and shows the server's message.
            if (code == 0) {
                startCountdown();
                ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_get_email_code_success"));
            } else {
                mBtGetCode.setEnabled(true);
                ToastUtil.showInfo(mContext, message);
                LeLanLog.d("code " + code + ",msg " + message);
            }
        }

        @Override
        public void ongetsmscodeFailed(String result) {
            // On a failed request the button is enabled again so the user can retry.
            mBtGetCode.setEnabled(true);
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_request_net_error"));
        }
    };
    /**
     * From countdown = 62, the first label appears after one second as 61S and counts down to 0S.
     * The tick that takes countdown to -1 re-enables the button, about 63 s after the start.
     */
    private void startCountdown() {
        // Both fields are reset before the thread starts, so a new countdown begins at 62 even if
        // a previous one ended with isCounting false.
        isCounting = true;
        countdown = 62;
        Thread clock = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop runs on a worker thread and ends after the tick that takes countdown
                // below zero, or when isCounting is cleared.
                while (isCounting && countdown >= 0) {
                    // The value is decremented before the sleep, so the label posted after the
                    // sleep shows the new value.
                    countdown--;
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable reads the shared field when it runs, not when it was
                            // posted.
                            if (countdown < 0) {//倒计时结束
                                isCounting = false;
                                mBtGetCode.setEnabled(true);
                                mBtGetCode.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "activityYelloButton")));
                                mBtGetCode.setText(LanguageUtils.lanuage(mContext, "syhw_get_phone_code"));

                            } else {
                                mBtGetCode.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "activityYelloButton")));
                                mBtGetCode.setText(countdown + "S");                          }
                        }
                    });
                }
            }
        });
        clock.start();
    }

    private BingdingAccountWithEmailListener bingdingAccountWithEmailListener = new BingdingAccountWithEmailListener() {
        @Override
        public void onBindingSuccess(BindingAccount bindingAccount) {
            int code1 = bindingAccount.getCode();
            String msg = bindingAccount.getMessage();

            // Only code 0 stores the e-mail and closes the page. Otherwise the server message is
            // shown and the page stays open.
            if (code1 == 0) {
                // Updates the in-memory login data with the bound address before the page closes.
                LeLanSDK.getInstance().getLoginData().getData().setEmail(email); //邮箱型
                finish();
                // The toast uses mContext after finish(); this works because the activity is not
                // yet destroyed at that point.
                ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_account_binding_success"));

            } else {//绑定失败
                ToastUtil.showInfo(mContext, msg);
            }

        }


        @Override
        public void onBindingFail(String result) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stops the resend countdown, which would otherwise keep this screen for up to a minute
        isCounting = false;
    }
}
