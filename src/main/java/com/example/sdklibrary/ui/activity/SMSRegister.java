/*
 * SMS-code sign-in screen: the user types a phone number, asks for a code through
 * AsynchronousOperationUtil.getsmscode with type 0, then submits number and code to
 * AsynchronousOperationUtil.Alllogin with type 1. A successful code request runs startCountdown,
 * whose worker thread and the UI thread share countdown and isCounting to lock the resend button
 * for about a minute. After a successful login, loginlistener reports both login and register
 * success to the callback. It then picks the next screen (real-name, phone binding, announcement,
 * or none) from init settings that initview copies into fields. initview must run after
 * setContentView, since every view lookup depends on the inflated layout.
 */
package com.example.sdklibrary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.example.sdklibrary.network.AsynchronousOperationUtil;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 手机短信注册界面
 */
public class SMSRegister extends BaseActivity {

    private static final String TAG = "SMSRegister";
    /**
     * Field initializer, so this is the activity itself; it is later cast back to Activity when
     * opening the agreement page.
     */
    private Context mContext = SMSRegister.this;
    private EditText smscode_ed, phone_ed;
    private Button smscodeloginbtn, getsmscodebtn;
    private TextView existingaccount, phoneregister, agreementtext;
    /**
     * Volatile because the countdown thread writes it and the runnables posted to the UI thread
     * read it.
     */
    private volatile int countdown = 62;
    private String phone, smscode;
    /**
     * Cleared by the UI thread when the count passes zero and by onDestroy; the worker loop checks
     * it before every tick.
     */
    private volatile boolean isCounting = true;
    private RelativeLayout phoneregisterrl, existingaccountrl;
    private ImageView deleteimage, selectimgae;
    private LinearLayout agreementll;
    /**
     * True matches the accept_useragreement_true image; the selector click listener keeps the flag
     * and the image in step.
     */
    private Boolean agreementAccepted = true;
    /**
     * Snapshot of init settings taken once in initview; bind_phone and cardauthname steer routing
     * after login, user_protocol steers the agreement row.
     */
    private String logo, bind_phone, cardauthname, user_protocol, auth_name;
    /**
     * Whether SDK initialisation succeeded; decides if the settings above are read or nulled.
     */
    private Boolean result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife SMSRegister onCreate");
        // Inflated with no parent, then installed as the whole content view below.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "activity_smsregister"), null);
        // Orientation is requested on every API level except 26; any screen_orientation value
        // other than the two codes keeps the manifest or default orientation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e(TAG, "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e(TAG, "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // Must precede initview, because findViewById searches this content view and would return
        // null before it.
        setContentView(rootView);
        initview();
    }

    @Override
    protected  void onPause(){
        super.onPause();
        LeLanLog.d("ActivityLife SMSRegister onPause activityActive="+activityNumbers);
        // activityActive and activityNumbers are inherited state; the screen closes itself when
        // paused while inactive, unless it is the only counted activity.
        if(!activityActive&&activityNumbers!=1) {
            LeLanLog.d("ActivityLife SMSRegister onPause activityActive="+activityActive);
            finish();
        }
    }

    @Override
    public void gettouchlistenersuccess(Boolean result) {
        phone_ed.clearFocus();
        deleteimage.setVisibility(View.GONE);
    }

    private void initview() {
        // Every view id is looked up by resource name through ResourceUtil rather than through a
        // generated R class.
        phone_ed = (EditText) findViewById(ResourceUtil.getId(mContext, "sms_phone_ed"));
        smscode_ed = (EditText) findViewById(ResourceUtil.getId(mContext, "sms_code_edittext"));
        smscodeloginbtn = (Button) findViewById(ResourceUtil.getId(mContext, "smscode_login_btn"));
        getsmscodebtn = (Button) findViewById(ResourceUtil.getId(mContext, "get_smscode_btn"));
        agreementtext = (TextView) findViewById(ResourceUtil.getId(mContext, "agreement_textview"));
        existingaccount = (TextView) findViewById(ResourceUtil.getId(mContext, "existingaccount"));
        phoneregister = (TextView) findViewById(ResourceUtil.getId(mContext, "smscodelogin_phoneregister"));
        agreementll = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "agreement_ll"));
        selectimgae = (ImageView) findViewById(ResourceUtil.getId(mContext, "agreement_image"));
        deleteimage = (ImageView) findViewById(ResourceUtil.getId(mContext, "sms_phone_image"));
        phoneregisterrl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "smscodelogin_phoneregister_rl"));
        existingaccountrl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "existingaccount_rl"));
        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        // When init failed, all four settings become null, so the agreement row is forced visible
        // with an error toast and routing after login just closes the screen.
        if (result) {
            logo = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            bind_phone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
            user_protocol = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanUserProtocol();
        } else {
            logo = null;
            bind_phone = null;
            cardauthname = null;
            user_protocol = null;
        }
        phone_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon appears only when the phone field gains focus; losing focus here
                // does not hide it.
                if (hasFocus) {
                    deleteimage.setVisibility(View.VISIBLE);
                }
            }
        });
        smscode_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the code field hides the phone clear icon and drops phone focus, so
                // only one field looks active.
                if (hasFocus) {
                    deleteimage.setVisibility(View.GONE);
                    phone_ed.clearFocus();
                }
            }
        });
        /**
         * 删除 图标 监听
         */
        deleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null clears the text; the icon is then hidden until the phone field is
                // focused again.
                phone_ed.setText(null);
                phone_ed.clearFocus();
                deleteimage.setVisibility(View.GONE);
            }
        });
        /**
         * 协议选择图标 监听
         */
        selectimgae.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the checkbox drawable to match.
                if (agreementAccepted) {
                    agreementAccepted = false;
                    selectimgae.setImageResource(ResourceUtil.getDrawableId(mContext, "accept_useragreement_false"));
                } else {
                    agreementAccepted = true;
                    selectimgae.setImageResource(ResourceUtil.getDrawableId(mContext, "accept_useragreement_true"));
                }
            }
        });

        /**
         *  用户协议配置
         */
        if (!TextUtils.isEmpty(user_protocol)) {
            // A non-empty value other than display or hidden leaves the row as the layout defines
            // it.
            if ("display".equals(user_protocol)){
                agreementll.setVisibility(View.VISIBLE);
            }else if ("hidden".equals(user_protocol)){
                agreementll.setVisibility(View.GONE);
            }
        } else {
            agreementll.setVisibility(View.VISIBLE);
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_server_exection"));
        }
        /**
         *  已有账号立即登录 监听
         */
        existingaccountrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses GeneralUtils.isFastClick to drop repeated taps before replacing this screen
                // with the account login screen.
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(SMSRegister.this, AccountLogin.class);
                }
            }
        });
        /**
         *  手机号注册 监听
         */
        phoneregisterrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(SMSRegister.this, PhoneRegister.class);
                }
            }
        });
        /**
         * 用户协议 点击查看
         */
        agreementtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page without finishing, so back returns here with the typed
                // input intact.
                StartActivityUtil.activityJumpNotFinish((Activity) mContext, UseragreementActivity.class);
            }
        });
        /** getsmscodebtn的点击监听
         * 获取短信验证码
         */
        getsmscodebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked after trimming; the number's format is left to the
                // server.
                phone = phone_ed.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    AsynchronousOperationUtil.getsmscode(phone, 0, smsCodelistener);
                } else {
                    ToastUtil.showInfo(mContext,  LanguageUtils.lanuage(mContext,"syhw_phone_input_null_remind"));
                }
            }
        });
        /** smsCodeloginBtn的点击监听
         * 进行手机验证码登录
         */
        smscodeloginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phone_ed.getText().toString().trim();
                smscode = smscode_ed.getText().toString().trim();
                // agreementAccepted is the agreement checkbox. It starts accepted, and login is
                // refused while it is off. Requesting a code is not gated by it.
                if (agreementAccepted) {
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smscode)) {
                        // Request body for code login: the typed code and number, sms_type for
                        // type 0 (the same type used to request the code), a fixed ad channel of 0
                        // and the configured channel id as text.
                        Map<String, String> map = new HashMap<>();
                        map.put("code", smscode);
                        map.put("sms_type", LeLanConfig.getsms_type(0));
                        map.put("phone_number", phone);
                        map.put("ad_channel_id", "0");
                        map.put("channel_id", LeLanConfig.channel_id + "");
                        // Type 1 selects the code-login request; the answer arrives in
                        // loginlistener.
                        AsynchronousOperationUtil.Alllogin(mContext, map, 1, loginlistener);
                    } else {
                        ToastUtil.showInfo(mContext,  LanguageUtils.lanuage(mContext,"syhw_phone_and_code_input_null_remind"));
                    }
                } else {
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_please_agree_protocol"));
                }

            }
        });
    }

    /** getsmscode短信验证码的监听
     */
    public SmsCodelistener smsCodelistener = new SmsCodelistener() {
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int code = allbackinfo.getCode();
            String message = allbackinfo.getMessage();
            // Only code 0 starts the countdown; any other code shows the server's message and
            // leaves the button enabled.
            if (code==0){
                startCountdown();
                ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_get_phone_code_success"));
            }else {
                ToastUtil.showInfo(SMSRegister.this, message);
            }
        }

        @Override
        public void ongetsmscodeFailed(String s) {
            // The failure text is not shown; a generic network error message is used instead.
            ToastUtil.showInfo(SMSRegister.this,  LanguageUtils.lanuage(mContext,"syhw_net_error"));
        }
    };

    /** 短信验证码界面 登录监听
     */
    private Loginlistener loginlistener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String message = loginData.getMessage();
            LoginData.DataBean data = loginData.getData();
            Log.e(TAG, "onPostExecute: code"+code);
            // Non-zero codes only show the server message, so the user stays here and can retry.
            if (code==0){
                data.getToken();
                boolean is_real = data.isIs_real();
                data.getTs();
                String phone_number = data.getPhone_number();
                data.getAccount_id();
                data.getName();
                data.getUser_type();
                data.getTick();
                // Both events are sent for the same result, login first and register second.
                GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
                GeneralUtils.sendMessageToCallback(LeLanCode.REGISTER_SUCCESS, loginData);
                // cardauthname is null when init failed; like any value other than display or
                // hidden, it just closes the screen after a successful login.
                if ("display".equals(cardauthname)){
                    // A non-verified account goes to real-name entry and returns early, skipping
                    // the announcement check.
                    if (!is_real){
                        StartActivityUtil.activityJumpAndFinish(SMSRegister.this,RealnameActivity.class);
                        return;
                    }else {
                        // The announcement opens only when the notice setting is display and
                        // isNoticeDay approves; either way this screen finishes.
                        if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") && SharedPreferencesUtils.isNoticeDay(mContext)){
                            Intent intent = new Intent(SMSRegister.this,AnnouncementActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            finish();
                        }
                    }
                }else if ("hidden".equals(cardauthname)){
                    Log.e(TAG, "onClick: 强制实名认证没有开启");
                    // Phone binding is only asked for when the account has neither a phone number
                    // nor real-name status. A bind_phone value other than hard or medium closes
                    // the screen.
                    if (TextUtils.isEmpty(phone_number)&&!is_real){
                        // hard and medium both lead to the same binding screen, which replaces
                        // this one.
                        if ("hard".equals(bind_phone)){
                            StartActivityUtil.activityJumpAndFinish(SMSRegister.this,PhoneBinding.class);
                        }else if ("medium".equals(bind_phone)){
                            StartActivityUtil.activityJumpAndFinish(SMSRegister.this,PhoneBinding.class);
                        }else {
                            finish();
                        }
                    }else {
                        if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") && SharedPreferencesUtils.isNoticeDay(mContext)){
                            Intent intent = new Intent(SMSRegister.this,AnnouncementActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            finish();
                        }
                        // Runs after finish has been requested, so it only logs the bound number.
                        Log.e(TAG, "onLoginSuccess: 已经绑定过手机号 号码是  >>>  "+phone_number);
                    }
                }else {
                    finish();
                }
            }else {
                ToastUtil.showInfo(mContext, message);
            }
        }

        @Override
        public void onLonginFailed(String e) {
            // An empty error string gets the generic request-failure message; any other text is
            // shown as it is.
            if (e.equals("")) {
                ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_request_net_error"));
            } else {
                ToastUtil.showInfo(mContext, e);
            }
        }
    };

    // 验证码按钮倒计时
    public void startCountdown() {
        // Set before the thread starts so the loop condition holds on its first check.
        isCounting = true;
        // Resets the counter to its start value of 62 before the thread reads it.
        countdown = 62;
        // Disabled here, and enabled again only by the UI runnable once countdown drops below
        // zero.
        getsmscodebtn.setEnabled(false);
        //创建子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends after the tick that takes countdown below zero, or when
                // isCounting is cleared; an old thread thus never joins the next countdown.
                while (isCounting && countdown >= 0) {
                    // Trace from 62: the first tick shows 61S, and later ticks show each value
                    // down to 0S. The tick that moves 0 to -1 re-enables the button, about 63
                    // seconds after the start.
                    countdown--;
                    try {
                        // An interrupted sleep is only printed, so that tick runs short but the
                        // count goes on.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Views may only be touched on the UI thread, so each tick posts its update
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads countdown when the runnable runs, not when it was posted, so
                            // it shows the latest value.
                            if (countdown < 0) {
                                isCounting = false;
                                getsmscodebtn.setEnabled(true);
                                getsmscodebtn.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "activityYelloButton")));
                                getsmscodebtn.setText(LanguageUtils.lanuage(mContext,"syhw_get_phone_code"));
                            } else {
                                getsmscodebtn.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "activityYelloButton")));
                                getsmscodebtn.setText(countdown + "S");
                            }
                        }
                    });
                }
            }
        }).start();
    }


    @Override
    public void finish() {
        super.finish();
        // Applies the fade pair on each finish call made on this activity, replacing the default
        // transition.
        overridePendingTransition(ResourceUtil.getAnimId(mContext, "fade_in"), ResourceUtil.getAnimId(mContext, "fade_out"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stops the resend countdown, which would otherwise keep this screen for up to a minute
        isCounting = false;
    }

    /**
     * Static, so the interval and the last click time are shared by every instance of this screen.
     */
    private static final int MIN_DELAY_TIME = 200;  // 两次点击间隔不能少于200ms
    private static long lastClickTime;

    /** 判断两次点击的间隔，如果小于200ms，则认为是快速操作
     * @return
     */
    public static boolean isFastClick() {
        // Returns true when less than 200 ms passed since the previous call. Example: calls at 0,
        // 150 and 300 ms give false, true, true.
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime < MIN_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        // Updated even when the click counts as fast, so a run of quick taps keeps being refused
        // until a 200 ms gap occurs.
        lastClickTime = currentTime;
        return isAllowClick;
    }
}
