/*
 * Runs the email-based password reset screen: the user requests a code for the address in the
 * first field, then submits that address, the code and a new password. Tapping the code button
 * calls getCodeWithEmail, and a success reply starts a background countdown that relabels the
 * button and later re-enables it. Submitting calls modifyPasswordWithEmail. When that reply's code
 * is 0, the password it returns is used with the account name from the intent to log in, and a
 * successful login stores the token, sends the login callback and closes the screen. The listener
 * fields chain these async steps, and countdown and isCounting are shared between the timer thread
 * and the UI thread.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.customview.KeyboardLayout;
import com.example.sdklibrary.listener.EmailCodeListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.ResetPwdListener;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.example.sdklibrary.network.AsynchronousOperationUtil;
import com.example.sdklibrary.popupwindow.ContactServiceDialog;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

public class ForgetActivity extends BaseActivity {
    /**
     * Seconds left on the resend timer. It is volatile because the timer thread decrements it
     * while posted UI runnables read it, and startCountdown resets it to 62 each time.
     */
    private volatile int countdown =62;
    /**
     * Keeps the timer loop running. It is cleared when the count drops below zero or in onDestroy,
     * which ends the loop after its current one-second sleep.
     */
    private volatile boolean isCounting=true;
    private Button btngetsmscode, submitfindpswbtn;
    private String smscode,name,cardauthname,email,password;
    private Boolean  result;
    private EditText phoneed, smscodeed, psw_ed;
    private Context mContext = this;
    private ImageView lookpswimage, pswdelete, delete_image;
    private Boolean passwordShown = false;

    private KeyboardLayout keyboardLayout;
    private RelativeLayout gobackimage;
    private static final String TAG = "ForgetActivity";
    private TextView callservice;
    /**
     * Handles the email code reply: code 0 starts the resend countdown. Any other code, or a
     * network failure, re-enables the button that the click handler disabled, so the user can
     * retry.
     */
    private EmailCodeListener emailCodeListener = new EmailCodeListener() {//取得验证码
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int code=allbackinfo.getCode();
            String msg=allbackinfo.getMessage();
            if (code==0){
                startCountdown();
                ToastUtil.showInfo(mContext,LanguageUtils.lanuage(mContext,"syhw_get_email_code_success"));
            }else {
                btngetsmscode.setEnabled(true);
                ToastUtil.showInfo(mContext,msg);
                LeLanLog.d("验证码"+"code "+code+",msg "+msg);
            }
        }

        @Override
        public void ongetsmscodeFailed(String errorMsg) {
            btngetsmscode.setEnabled(true);
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_request_net_error"));
        }
    };


    /**
     * Handles a phone code reply the same way as the email listener, except that it never changes
     * the button's enabled state.
     */
    public SmsCodelistener smsCodelistener = new SmsCodelistener() {
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int code=allbackinfo.getCode();
            String msg=allbackinfo.getMessage();
            if (code==0){
                startCountdown();
                ToastUtil.showInfo(mContext,LanguageUtils.lanuage(mContext,"syhw_get_phone_code_success"));
            }else {
                ToastUtil.showInfo(mContext,msg);
            }
        }

        @Override
        public void ongetsmscodeFailed(String errorMsg) {
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_request_net_error"));
        }
    };

    /**
     * On a reset reply with code 0, logs straight in with the account name from the intent and the
     * password taken from the reply data, not the typed one. Other codes show the server message.
     */
    private ResetPwdListener resetPwdListener=new ResetPwdListener() {//重置密码回调
        @Override
        public void getresetpswsucceess(ResetPwdInfo resetPwdInfo) {
           int code=resetPwdInfo.getCode();
           String msg=resetPwdInfo.getMessage();
            Log.e(TAG, "getresetpswsucceess: msg   >>   "+msg );
           if (code==0){
               String account_password=resetPwdInfo.getData().getPassword();
               Map<String, String> map = new HashMap<>();
               map.put("name", name);
               map.put("password", account_password);
               // The login request sends "0" and the configured channel id as strings, and the
               // trailing 0 argument is passed to Alllogin as given.
               map.put("ad_channel_id", "0");
               map.put("channel_id", LeLanConfig.channel_id+"");
               AsynchronousOperationUtil.Alllogin(mContext, map, 0, loginlistener);//登陆
           }else {
               ToastUtil.showInfo(mContext,msg);
           }
        }

        @Override
        public void getreserpswerror() {
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_request_net_error"));
        }
    };
    /**
     * Final step of the reset flow: a successful login stores the token globally in LeLanConfig,
     * forwards the whole LoginData to the SDK callback with CODE_LOGIN_SUCCESS, and finishes this
     * activity.
     */
    private Loginlistener loginlistener=new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            int code=loginData.getCode();
            String msg=loginData.getMessage();
            LoginData.DataBean data=loginData.getData();
            if (code==0){//成功
                String token = data.getToken();
                boolean isreal = data.isIs_real();
                String ts = data.getTs();
                String phone_number = data.getPhone_number();
                String account_id = data.getAccount_id();
                String account_name = data.getName();
                String user_type = data.getUser_type();
                String tick = data.getTick();
                LeLanConfig.login_token = token;
                GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS,loginData);//登录回调
                ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_look_for_password"));
                ForgetActivity.this.finish();
            } else {
                ToastUtil.showInfo(mContext,msg);
            }
        }

        @Override
        public void onLonginFailed(String errorMsg) {
            // An empty error string falls back to the generic network-error text; a non-empty one
            // is shown as is.
            if (errorMsg.equals("")){
                ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_request_net_error"));
            }else {
                ToastUtil.showInfo(mContext,errorMsg);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife ForgetActivity onCreate");
        // The layout, view ids, drawables and colours on this screen are all looked up by name
        // through ResourceUtil.
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "forget_dialog"), null);
        // The configured orientation is requested on every API level except 26. For example,
        // SCREEN_LANDSCAPE on API 29 requests landscape, while on API 26 nothing is requested. Any
        // screen_orientation value other than the two constants also requests nothing.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e(TAG, "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT){
                Log.e(TAG, "onCreate: 竖屏" );
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}
        }
        // setContentView must run before initview, because its findViewById calls look up views in
        // this layout.
        setContentView(view);
        initview();
    }


    /**
     * Called through BaseActivity's touch hook. It drops focus from the email and password fields
     * and hides both clear buttons, whatever the touch value is.
     */
    @Override
    public void gettouchlistenersuccess(Boolean touch) {
        psw_ed.clearFocus();
        phoneed.clearFocus();
        pswdelete.setVisibility(View.GONE);
        delete_image.setVisibility(View.GONE);
    }

    private void initview() {
        // The account name and optional email come from the launching intent. The name is reused
        // for the reset request, the follow-up login and the back navigation.
        name=getIntent().getStringExtra("modify_name");
        email=getIntent().getStringExtra("modify_email");
        btngetsmscode = (Button) findViewById(ResourceUtil.getId(mContext, "btn_getsmscode"));
        callservice= (TextView) findViewById(ResourceUtil.getId(mContext, "call_service"));
        delete_image=(ImageView)findViewById(ResourceUtil.getId(mContext, "delete_image"));
        phoneed = (EditText) findViewById(ResourceUtil.getId(mContext, "phone_ed"));//输入邮箱
        smscodeed = (EditText) findViewById(ResourceUtil.getId(mContext, "smscode_ed"));//输入验证码
        psw_ed = (EditText) findViewById(ResourceUtil.getId(mContext, "newpsw_ed"));//输入重置密码
        submitfindpswbtn = (Button) findViewById(ResourceUtil.getId(mContext, "account_password_findbtn"));//找回密码
        gobackimage=(RelativeLayout) findViewById(ResourceUtil.getId(mContext, "smsphone_goback"));
        pswdelete = (ImageView) findViewById(ResourceUtil.getId(mContext, "pswdelete_image"));
        lookpswimage = (ImageView) findViewById(ResourceUtil.getId(mContext, "pswlook_image"));//查看密码
        keyboardLayout=(KeyboardLayout)findViewById(ResourceUtil.getId(mContext, "smsphone_rl"));
        addLayoutListener();
        // When the init result is true, the card-auth name comes from the SDK init info; otherwise
        // it is set to "hidden".
        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (result) {//启用认证
            cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        } else {
            cardauthname = "hidden";
        }

        // A passed-in email pre-fills the field, so a code can be requested without typing.
        if (!TextUtils.isEmpty(email)){
            phoneed.setText(email);
        }

        // Back returns to InputAccountActivity carrying the account name, and finishes this screen
        // so it is not left on the back stack.
        gobackimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ForgetActivity.this, InputAccountActivity.class);
                intent.putExtra("account_name",name);
                startActivity(intent);
                finish();
            }
        });



        // The three focus listeners keep at most one clear button visible: the email field shows
        // delete_image, the password field shows pswdelete, and the code field hides both.
        phoneed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    delete_image.setVisibility(View.VISIBLE);
                    pswdelete.setVisibility(View.GONE);
                    psw_ed.clearFocus();
                }
            }
        });

        psw_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    pswdelete.setVisibility(View.VISIBLE);
                    delete_image.setVisibility(View.GONE);
                    phoneed.clearFocus();
                }
            }
        });

        smscodeed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    delete_image.setVisibility(View.GONE);
                    phoneed.clearFocus();
                    pswdelete.setVisibility(View.GONE);
                    psw_ed.clearFocus();

                }
            }
        });

        // Clearing also drops focus and hides the icon; focusing the field again brings the icon
        // back through its focus listener.
        delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneed.setText(null);
                phoneed.clearFocus();
                delete_image.setVisibility(View.GONE);
            }
        });

        pswdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                psw_ed.setText(null);
                psw_ed.clearFocus();
                pswdelete.setVisibility(View.GONE);
            }
        });

        // passwordShown starts false, so the first tap reveals the password and swaps the icon to
        // "show"; the next tap masks it again and restores the eye icon.
        lookpswimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordShown){
                    passwordShown=false;
                    lookpswimage.setImageResource(ResourceUtil.getDrawableId(mContext, "account_list_eye"));
                    psw_ed.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                }else {
                    passwordShown=true;
                    lookpswimage.setImageResource(ResourceUtil.getDrawableId(mContext, "show"));
                    psw_ed.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                }
            }
        });

        // The button is disabled before the request so a second tap cannot send another code. It
        // is enabled again by emailCodeListener on failure, or when the countdown ends. The 3
        // passed here is the same number given to getsms_type in the submit handler.
        btngetsmscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                email = phoneed.getText().toString().trim();
                if (!TextUtils.isEmpty(email)) {
                    btngetsmscode.setEnabled(false);
                    AsynchronousOperationUtil.getCodeWithEmail(email, 3, emailCodeListener);//发送验证码
                } else {
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_email_input_null_remind"));
                }
            }
        });
        callservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ContactServiceDialog(mContext).show();
            }
        });

        // All three fields must be non-empty, and then the password length must be 6 to 20
        // inclusive: 5 characters shows the length reminder, while 6 or 20 go through. Only the
        // email is trimmed, so spaces in the code or password are sent and counted.
        submitfindpswbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                email = phoneed.getText().toString().trim();
                smscode = smscodeed.getText().toString();
                password=psw_ed.getText().toString();
                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(smscode) && !TextUtils.isEmpty(password)) {
                    if (password.length()>=6&&password.length()<=20){
                        Map<String, String> map = new HashMap<>();
                        map.put("sms_type", LeLanConfig.getsms_type(3));
                        map.put("email", email);
                        map.put("code", smscode);
                        map.put("password",password);
                        map.put("name",name);
                        AsynchronousOperationUtil.modifyPasswordWithEmail(map,resetPwdListener);//重置密码
                    }else {
                        ToastUtil.showInfo(mContext,LanguageUtils.lanuage(mContext,"syhw_password_length_remind"));
                    }


                } else {
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_message_input_null_remind"));
                }
            }
        });

    }

    /**
     * Resets the shared state and starts a thread that, on each round, decrements the count,
     * sleeps one second and posts a label update. Starting from 62, the button shows 61S, 60S and
     * so on down to 0S. The round that takes the count to -1 ends the loop and, on the UI thread,
     * re-enables the button with the get-code text, about 63 seconds after the start.
     */
    private void startCountdown() {//验证码发送成功
        isCounting=true;
        countdown=62;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isCounting && countdown >= 0) {
                    countdown--;
                    try {
                        Thread.sleep(1000);//线程暂停1秒，单位毫秒
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {//更新TextView的Ui必须放在主线程里
                        @Override
                        public void run() {
                            // countdown is read when this runnable runs on the UI thread, so the
                            // label shows the latest value rather than the one current when the
                            // runnable was posted.
                            if (countdown < 0) {
                                isCounting=false;
                                btngetsmscode.setEnabled(true);
                                btngetsmscode.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "activityYelloButton")));
                                btngetsmscode.setText(LanguageUtils.lanuage(mContext,"syhw_get_phone_code"));
                            } else {
                                btngetsmscode.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "activityYelloButton")));
                                btngetsmscode.setText(countdown + "S");
                            }
                        }
                    });
                }

            }
        }).start();

    }


    /**
     * Registers a listener on the root KeyboardLayout that only logs whether the keyboard is
     * active and its height.
     */
    public void addLayoutListener(){
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener(){
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Log.e("onKeyboardStateChanged", "isActive:"+isActive+" keyboardHeight:"+keyboardHeight);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stops the resend countdown, which would otherwise keep this screen for up to a minute
        isCounting = false;
    }
}
