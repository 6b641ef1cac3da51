/*
 * Phone-number registration screen: it inflates its layout by resource name, reads the SDK init
 * settings once in initview, and wires every control there. Those settings decide whether the
 * agreement row shows, where the switch link leads and what it says, and where the screen goes
 * after a successful registration. Tapping the code button sends the trimmed phone number through
 * AsynchronousOperationUtil, and a success reply starts a background countdown that keeps the
 * button disabled. The register button checks the agreement flag, empty inputs and password
 * length, then sends a login request of type 2, whose reply loginlistener forwards to the SDK
 * callback before routing to real-name, phone binding or closing.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

public class PhoneRegister extends BaseActivity {
    private static final String TAG = "PhoneRegister";
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 300;  // 两次点击间隔不能少于300ms
    /**
     * The activity itself, used as the Context for every ResourceUtil, LanguageUtils and ToastUtil
     * lookup in this class.
     */
    private Context mContext = this;
    private EditText phone_ed, smscode_ed, psw_ed;
    private Button getsmscodebtn, phoneRegisterbtn;
    private LinearLayout useragreementll;
    private TextView phoneregistertologin, smscoderegistertextview, protocoltext;
    private ImageView deleteimage, passworddetete, agreementimage, acceptUserAgreement, lookpswimage;
    private RelativeLayout smscoderegisterrl, phoneregistertologinrl;
    /**
     * phone, smscode and password are read again from the fields on each click; the other five are
     * init settings copied once in initview and read by the listeners afterwards.
     */
    private String phone, smscode, password, logo, bind_phone, cardauthname, user_protocol, account_reg;
    /**
     * Seconds left before the code button is enabled again; volatile because the countdown thread
     * writes it while the blocks posted with runOnUiThread read it.
     */
    private volatile int countdown = 62;
    /**
     * Keeps the countdown loop going; the worker checks it before each tick, and it is cleared on
     * the UI thread once the count passes zero.
     */
    private volatile boolean isCounting = true;
    /**
     * agreeProcel starts true, so registering is allowed without touching the agreement box.
     * passwordShown starts true, matching a password field that shows its text.
     */
    private Boolean agreeProcel = true, passwordShown = true, result;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LeLanLog.i("ActivityLife PhoneRegister onCreate");
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root view's layout params are not applied from a
        // container; the layout id is resolved by name at run time.
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext,"activity_phone_register"), null);
        // On API 26 (Android 8.0) no orientation is requested at all; on other versions the
        // configured landscape or portrait value is applied, and any other configured value leaves
        // orientation unchanged.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e(TAG, "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e(TAG, "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        // initview must run after setContentView, because its findViewById calls need the inflated
        // layout in place.
        initview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LeLanLog.d("ActivityLife PhoneRegister onPause activityActive="+activityNumbers);
        // The screen closes itself on pause when BaseActivity's activityActive flag is false and
        // activityNumbers is anything other than 1; the finish override below then plays the fade
        // animation.
        if(!activityActive && activityNumbers != 1) {
            LeLanLog.d("ActivityLife PhoneRegister onPause activityActive="+activityActive);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stops the resend countdown, which would otherwise keep this screen for up to a minute
        isCounting = false;
    }

    /**
     * 触摸回调：清除输入框焦点并隐藏删除按钮
     */
    @Override
    public void gettouchlistenersuccess(Boolean flag) {
        psw_ed.clearFocus();// 设置当前焦点为false
        phone_ed.clearFocus();
        // Both delete icons are hidden together; the flag argument is never read.
        deleteimage.setVisibility(View.GONE);
        passworddetete.setVisibility(View.GONE);
    }

    private void initview() {

        phone_ed = ((EditText) this.findViewById(ResourceUtil.getId(mContext,"phone_register_ed")));
        psw_ed = ((EditText) this.findViewById(ResourceUtil.getId(mContext,"phone_register_psw_ed")));
        smscode_ed = ((EditText) this.findViewById(ResourceUtil.getId(mContext,"phone_register_smscode_ed")));
        getsmscodebtn = ((Button) this.findViewById(ResourceUtil.getId(mContext,"phone_register_smscode_getbtn")));
        phoneRegisterbtn = ((Button) this.findViewById(ResourceUtil.getId(mContext,"phone_register_btn")));
        useragreementll = ((LinearLayout) this.findViewById(ResourceUtil.getId(mContext,"phone_useragreement_ll")));
        smscoderegistertextview = ((TextView) this.findViewById(ResourceUtil.getId(mContext,"phone_register_tosmslogin")));
        phoneregistertologin = ((TextView) this.findViewById(ResourceUtil.getId(mContext,"phone_register_tologin")));
        protocoltext = ((TextView) this.findViewById(ResourceUtil.getId(mContext,"phone_useragreement_text")));
        deleteimage = ((ImageView) this.findViewById(ResourceUtil.getId(mContext,"register_account_image")));
        passworddetete = ((ImageView) this.findViewById(ResourceUtil.getId(mContext,"register_password_image")));
        agreementimage = ((ImageView) this.findViewById(ResourceUtil.getId(mContext,"phone_useragreement_image")));
        acceptUserAgreement = ((ImageView) this.findViewById(ResourceUtil.getId(mContext,"phone_useragreement_image")));
        lookpswimage = ((ImageView) this.findViewById(ResourceUtil.getId(mContext,"phone_register_pswlook")));
        smscoderegisterrl = ((RelativeLayout) this.findViewById(ResourceUtil.getId(mContext,"phone_register_tosmsloginrl")));
        phoneregistertologinrl = ((RelativeLayout) this.findViewById(ResourceUtil.getId(mContext,"phone_register_tologinrl")));

        //----接收项目初始化成功返回的参数----
        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        // When init reported success, all five settings are copied from LeLanSDK's init info;
        // otherwise four of them are set to null below.
        if (result) {
            logo = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            bind_phone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
            user_protocol = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanUserProtocol();
            account_reg = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAccountReg();
        } else {
            logo = null;
            bind_phone = null;
            cardauthname = null;
            user_protocol = null;
        }

        //----电话号码焦点监听----
        phone_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only the phone and password fields own delete icons: focusing one shows its own
                // icon, hides the other's and clears focus from the other field. Losing focus
                // changes nothing here.
                if (hasFocus) {
                    deleteimage.setVisibility(View.VISIBLE);
                    passworddetete.setVisibility(View.GONE);
                    psw_ed.clearFocus();// 设置当前焦点为false
                }
            }
        });
        //----密码焦点监听----
        psw_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passworddetete.setVisibility(View.VISIBLE);
                    deleteimage.setVisibility(View.GONE);
                    phone_ed.clearFocus();
                }
            }
        });
        //----验证码焦点监听----
        smscode_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The code field has no delete icon, so focusing it hides both icons and clears
                // focus from the other two fields.
                if (hasFocus) {
                    passworddetete.setVisibility(View.GONE);
                    psw_ed.clearFocus();
                    deleteimage.setVisibility(View.GONE);
                    phone_ed.clearFocus();
                }
            }
        });
        //----密码查看按钮----
        lookpswimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state: while passwordShown is true, a tap masks the text with
                // PasswordTransformationMethod and shows the eye icon; the next tap shows plain
                // text again through HideReturnsTransformationMethod.
                if (passwordShown) {
                    passwordShown = false;
                    lookpswimage.setImageResource(ResourceUtil.getDrawableId(mContext,"account_list_eye"));
                    psw_ed.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordShown = true;
                    lookpswimage.setImageResource(ResourceUtil.getDrawableId(mContext,"show"));
                    psw_ed.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

            }
        });
        //----账号删除按钮----
        deleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText(null) leaves the field empty; the icon stays visible as long as the
                // field keeps focus.
                phone_ed.setText(null);
            }
        });
        //----密码删除按钮----
        passworddetete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                psw_ed.setText(null);
            }
        });
        //----勾选用户协议按钮----
        agreementimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (passwordShown) {
                    passwordShown = false;
                    agreementimage.setImageResource(ResourceUtil.getDrawableId(mContext,"accept_useragreement_false"));
                } else {
                    passwordShown = true;
                    agreementimage.setImageResource(ResourceUtil.getDrawableId(mContext,"accept_useragreement_true"));
                }

            }
        });
        //----跳转到账号注册或短信注册----
        smscoderegisterrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target follows account_reg: display goes to AccountRegister, hidden goes to
                // SMSRegister, and null or any other value falls back to AccountRegister. Each
                // path is gated by GeneralUtils.isFastClick and closes this screen.
                if ("display".equals(account_reg)) {
                    if (!GeneralUtils.isFastClick()) {
                        StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, AccountRegister.class);
                    }
                } else if ("hidden".equals(account_reg)) {
                    if (!GeneralUtils.isFastClick()) {
                        StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, SMSRegister.class);
                    }
                } else {
                    if (!GeneralUtils.isFastClick()) {
                        StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, AccountRegister.class);
                    }
                }
            }
        });
        //----跳转到账号登录按钮----
        phoneregistertologinrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GeneralUtils.isFastClick()) {
                    // A tap that GeneralUtils.isFastClick reports as fast is dropped, so a double
                    // tap opens only one login screen.
                    StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, AccountLogin.class);
                }
            }
        });
        //----勾选用户协议----
        acceptUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // agreeProcel is the flag phoneRegisterbtn checks. Each tap flips it and swaps the
                // checkbox image, so the first tap unchecks the box and blocks registering.
                if (agreeProcel) {
                    agreeProcel = false;
                    acceptUserAgreement.setImageResource(ResourceUtil.getDrawableId(mContext,"accept_useragreement_false"));
                } else {
                    agreeProcel = true;
                    acceptUserAgreement.setImageResource(ResourceUtil.getDrawableId(mContext,"accept_useragreement_true"));
                }
            }
        });
        //----是否强制展示用户协议----
        if (!TextUtils.isEmpty(user_protocol)) {
            // Only display and hidden change visibility; any other non-empty value keeps the
            // layout's own setting. An empty or null setting shows the server error toast and
            // forces the row visible.
            if ("display".equals(user_protocol)) {
                useragreementll.setVisibility(View.VISIBLE);
            } else if ("hidden".equals(user_protocol)) {
                useragreementll.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_server_exection"));
            useragreementll.setVisibility(View.VISIBLE);
        }
        //----是否显示账号注册和短信注册的切换----
        if ("display".equals(account_reg)) {
            smscoderegistertextview.setText(LanguageUtils.lanuage(mContext,"syhw_account_register"));
        } else if ("hidden".equals(account_reg)) {
            smscoderegistertextview.setText(LanguageUtils.lanuage(mContext,"syhw_message_register"));
        } else {
            smscoderegistertextview.setText(LanguageUtils.lanuage(mContext,"syhwaccount_register"));
        }

        // 用户协议
        protocoltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the NotFinish jump, unlike every other jump here, so this screen is not
                // finished when the agreement opens.
                StartActivityUtil.activityJumpNotFinish(PhoneRegister.this, UseragreementActivity.class);
            }
        });


        //----获取短信验证码监听----
        getsmscodebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phone_ed.getText().toString().trim();
                // Only emptiness is checked before sending. The type 0 here matches the 0 passed
                // to LeLanConfig.getsms_type in the register request, and the reply arrives in
                // smsCodelistener.
                if (!TextUtils.isEmpty(phone)){
                    int type = 0;
                    AsynchronousOperationUtil.getSpecialSMScode(phone, type, smsCodelistener);
                }else{
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_phone_input_null_remind"));
                }
            }
        });
        //----短信注册监听----
        phoneRegisterbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The agreement flag is checked first, so an unchecked box blocks both input
                // validation and the request.
                if (agreeProcel) {
                    phone = phone_ed.getText().toString().trim();
                    smscode = smscode_ed.getText().toString().trim();
                    password = psw_ed.getText().toString().trim();
                    //----短信注册，账号登陆接口参数----
                    Map<String, String> maplongin = new HashMap<String, String>();
                    maplongin.put("code", smscode);
                    maplongin.put("sms_type", LeLanConfig.getsms_type(0));
                    maplongin.put("password", password);
                    maplongin.put("ad_channel_id", "0");
                    maplongin.put("channel_id", "" + LeLanConfig.channel_id);
                    maplongin.put("phone_number", phone);

                    //----判断输入是否为空----
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smscode) && !TextUtils.isEmpty(password)) {
                        if (password.length() >= 6 && password.length() <= 20) {
                            //----短信验证码登陆----
                            int logintype = 2;
                            // The reply goes to loginlistener, which also decides where the screen
                            // goes after success.
                            AsynchronousOperationUtil.Alllogin(mContext, maplongin, logintype, loginlistener);
                        } else {
                            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_password_length_remind"));
                        }
                    } else {
                        ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_message_input_null_remind"));
                    }


                } else {
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_please_agree_protocol"));
                }
            }
        });
    }

    public SmsCodelistener smsCodelistener = new SmsCodelistener() {
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {

            int code = allbackinfo.getCode();
            String message = allbackinfo.getMessage();
            //----获取验证码成功----
            if (code == 0) {

                startCountdown();
                ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_get_phone_code_success"));
            } else {
                ToastUtil.showInfo(mContext,message);
            }
        }

        @Override
        public void ongetsmscodeFailed(String errorMsg) {
            // errorMsg is not shown; a generic network error string is used instead.
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_request_net_error"));
        }
    };

    /**
     * Disables the code button and counts down on a worker thread, posting each tick to the UI
     * thread. Trace: 62 becomes 61 after the first one-second sleep, so the button shows 61S, and
     * so on down to 0S. The next pass takes it to -1, which re-enables the button, restores its
     * label and clears isCounting. That is 63 ticks, about 63 seconds. Clearing isCounting
     * elsewhere stops the loop before its next tick.
     */
    public void startCountdown() {
        // Both values are reset before the thread starts, so each successful code request counts
        // again from 62.
        isCounting = true;
        countdown = 62;
        getsmscodebtn.setEnabled(false);
        new Thread(new Runnable() {
            public void run() {
                while (isCounting && countdown >= 0) {
                    countdown--;
                    try {
                        // An interrupted sleep is only printed; the loop goes on to post the tick
                        // and continue.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // countdown is read when this block runs on the UI thread, after the
                            // worker's decrement; a negative value marks the end of the count.
                            if (countdown < 0) {
                                isCounting = false;
                                getsmscodebtn.setEnabled(true);
                                getsmscodebtn.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext,"activityYelloButton")));
                                getsmscodebtn.setText(LanguageUtils.lanuage(mContext,"syhw_get_phone_code"));
                            } else {
                                getsmscodebtn.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext,"activityYelloButton")));
                                getsmscodebtn.setText(countdown + "S");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private Loginlistener loginlistener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String message = loginData.getMessage();
            LoginData.DataBean loginDataBean = loginData.getData();
            // On code 0, CODE_LOGIN_SUCCESS and then REGISTER_SUCCESS are both sent to the SDK
            // callback with the same loginData, before any navigation. A non-zero code only shows
            // the server message and leaves the screen open.
            if (code == 0){
                loginDataBean.getToken();
                boolean is_real = loginDataBean.isIs_real();//获取数据中的is_real字段
                loginDataBean.getTs();
                String phone_number = loginDataBean.getPhone_number();//成功登陆返回手机号码
                loginDataBean.getAccount_id();
                loginDataBean.getName();
                loginDataBean.getUser_type();
                loginDataBean.getTick();
                GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
                //用户登录成功回调
                GeneralUtils.sendMessageToCallback(LeLanCode.REGISTER_SUCCESS, loginData);
                //----强制实名认证打开----
                if ("display".equals(cardauthname)) {
                    if (!is_real) {
                        StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, RealnameActivity.class);
                    } else {
                        finish();
                    }
                } else if ("hidden".equals(cardauthname)) {
                    Log.e(TAG, "onClick: 强制实名认证没有开启");
                    //----未绑定手机号且未实名时，按绑定手机号配置决定是否跳转到手机绑定----
                    if (TextUtils.isEmpty(phone_number) && !is_real) {
                        if ("hard".equals(bind_phone)) {
                            StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, PhoneBinding.class);
                        } else if ("medium".equals(bind_phone)) {
                            StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, PhoneBinding.class);
                        } else {
                            finish();
                        }

                    } else {
                        finish();
                        Log.e(TAG, "onLoginSuccess: 已经绑定过手机号 号码是  >>>  "+phone_number);
                    }

                } else {
                    // Any other cardauthname, null included, closes the screen without further
                    // steps.
                    finish();
                }
            } else {
                ToastUtil.showInfo(mContext,message);
            }

        }
        @Override
        public void onLonginFailed(String errorMsg) {
            // An empty error string gets the generic network error text; otherwise the given
            // message is shown as is.
            if (errorMsg.equals("")) {
                ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_request_net_error"));
            }else{
                ToastUtil.showInfo(mContext,errorMsg);
            }

        }
    };

    @Override
    public void finish() {
        super.finish();
        // Every finish of this screen, including the direct calls in onPause and loginlistener,
        // swaps the exit transition for the fade_in and fade_out animations. The call comes right
        // after super.finish so that it applies to this exit.
        overridePendingTransition(ResourceUtil.getAnimId(mContext,"fade_in"), ResourceUtil.getAnimId(mContext,"fade_out"));
    }

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick = (currentTime - lastClickTime) < MIN_DELAY_TIME;
        lastClickTime = currentTime;
        return isClick;
    }
}
