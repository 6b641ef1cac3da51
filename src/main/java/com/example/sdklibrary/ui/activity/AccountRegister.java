/*
 * Lets a user create an account from a name and password that start as two random 8-character
 * strings, then logs in with the same credentials. The register click checks the agreement toggle,
 * non-empty fields and a 6 to 20 character password, then sends the form to listener through
 * AsynchronousOperationUtil.accountregister. A code of 0 there calls dologin, and loginlistener
 * marks the result as a registration login, reports it to the SDK callback and opens
 * AccountRegesterSuccess. The username and password fields are captured at click time and read
 * again by both callbacks, so they link the two requests.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.customview.KeyboardLayout;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.network.AsynchronousOperationUtil;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.StringUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 
* @Title: AccountRegister.java 
* @Package com.example.sdklibrary.ui.activity 
* 账户注册页面
 */
public class AccountRegister extends BaseActivity {
    private static final String TAG = "AccountRegister";
    /**
     * Holds the activity itself, used as the Context for every ResourceUtil and LanguageUtils
     * lookup below.
     */
    private Context mContext = this;
    //返回
    private RelativeLayout mBack;
    //用户协议
    private TextView agreementtext;
    //用户名
    private EditText username_ed;
    //密码
    private EditText psw_ed;
    //注册
    private Button registerbtn;
    //手机号快速注册
    private TextView phoneregister;
    //前往登录
    private TextView existingaccounttext;
    //立即登录
    private TextView mImmediatelyLogin;
    //查看密码
    private ImageView lookpswimage;
    //接受隐私条款
    private ImageView agreeImage;
    //删除用户名
    private ImageView deleteimage;
    //删除密码
    private ImageView passworddetete;
    //前往登录
    private RelativeLayout existingaccountrl;
    //手机号注册
    private RelativeLayout phoneregisterrl;
    //用户协议
    private LinearLayout useragreementll;
    //刷新随机账号密码
    private ImageView refreshimage;
    private String username;
    private String password;
    /**
     * The last generated random values; the register click compares them with the typed text to
     * pick its branch.
     */
    private String randomusetname;
    private String randompsw;
    /**
     * True means the eye icon last switched the password field to plain text, so the first tap
     * masks it.
     */
    private Boolean passwordShown =true;
    /**
     * Copies passwordShown's starting value, so the agreement starts accepted. After that the
     * two toggle independently.
     */
    private Boolean agreeProcel = passwordShown;
    private String user_type;
    /**
     * Read only by isFastClick at the end of the class; the click listeners here debounce through
     * GeneralUtils.isFastClick instead.
     */
    private static final int MIN_DELAY_TIME = 300;  // 两次点击间隔最小为300ms
    /**
     * Static, so the last click time is shared by every instance of this screen.
     */
    private static long lastClickTime;
    private KeyboardLayout keyboardLayout;
    /**
     * Only the value "display" makes the agreement row visible; see the check in initview.
     */
    private String user_protocol;
    private String cardauthname;
    private String auth_name;
    private String bind_phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife AccountRegister onCreate");
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "activity_account_register"), null);
        // No orientation is requested on API level 26 (Build.VERSION_CODES.O); otherwise
        // LeLanConfig.screen_orientation picks landscape or portrait, and any other value leaves
        // the default.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e(TAG, "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e(TAG, "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The content view must be set before initview, because every findViewById there looks it
        // up.
        setContentView(view);
        this.initview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LeLanLog.d("ActivityLife AccountRegister onPause activityActive=" + activityNumbers);
        // Finishes this screen on pause unless activityActive is true or activityNumbers equals 1;
        // both fields come from BaseActivity.
        if (!activityActive && activityNumbers != 1) {
            LeLanLog.d("ActivityLife AccountRegister onPause activityActive="+activityActive);
            finish();
        }
    }

    /**
     * Ignores flag: any call hides both clear icons and drops focus from both fields.
     */
    @Override
    public void gettouchlistenersuccess(Boolean flag) {
        deleteimage.setVisibility(View.GONE);
        username_ed.clearFocus();
        passworddetete.setVisibility(View.GONE);
        psw_ed.clearFocus();
    }

    private void initview() {
        existingaccounttext = (TextView) findViewById(ResourceUtil.getId(mContext, "existing_account_text"));
        username_ed = (EditText) findViewById(ResourceUtil.getId(mContext, "register_account"));
        psw_ed = (EditText) findViewById(ResourceUtil.getId(mContext, "register_psw"));
        registerbtn = (Button) findViewById(ResourceUtil.getId(mContext, "promptly_registerbtn"));
        phoneregister = (TextView) findViewById(ResourceUtil.getId(mContext, "account_register_byphone"));
        agreementtext = (TextView) findViewById(ResourceUtil.getId(mContext, "account_useragreement"));
        useragreementll = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "account_useragreement_ll"));
        // Chains straight off getLeLanInitInfo(), so the SDK's init info must already be loaded
        // before this screen opens.
        user_protocol = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanUserProtocol();
        cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        bind_phone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
        lookpswimage = (ImageView) findViewById(ResourceUtil.getId(mContext, "register_lookpsw_image"));
        agreeImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "agree_image"));
        deleteimage = (ImageView) findViewById(ResourceUtil.getId(mContext, "register_account_image"));
        passworddetete = (ImageView) findViewById(ResourceUtil.getId(mContext, "register_psw_image"));
        existingaccountrl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "existing_account_rl"));
        phoneregisterrl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "account_register_byphonerl"));
        refreshimage = (ImageView) findViewById(ResourceUtil.getId(mContext, "register_refresh_image"));
        keyboardLayout = (KeyboardLayout) findViewById(ResourceUtil.getId(mContext, "register_account_kl"));
        mImmediatelyLogin = (TextView) findViewById(ResourceUtil.getId(mContext, "immediately_login"));
        mBack = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "smsphone_goback"));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.activityJumpAndFinish(AccountRegister.this, AccountLogin.class);
            }
        });
        // 添加键盘状态监听
        addLayoutListener();
        //获取随机的字符
        randomusetname = StringUtils.getStringRandom(8);
        randompsw = StringUtils.getStringRandom(8);
        username_ed.setText(randomusetname);
        psw_ed.setText(randompsw);
        auth_name = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
        // Regenerates both values and rewrites the fields, keeping the random fields equal to the
        // text so an immediate register click takes the random branch.
        refreshimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                randomusetname = StringUtils.getStringRandom(8);
                randompsw = StringUtils.getStringRandom(8);
                username_ed.setText(randomusetname);
                psw_ed.setText(randompsw);
            }
        });
        // The two focus listeners keep at most one clear icon visible: focusing one field shows
        // its icon, hides the other's and clears the other field's focus.
        username_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    deleteimage.setVisibility(View.VISIBLE);
                    passworddetete.setVisibility(View.GONE);
                    psw_ed.clearFocus();
                }
            }
        });
        psw_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    passworddetete.setVisibility(View.VISIBLE);
                    deleteimage.setVisibility(View.GONE);
                    username_ed.clearFocus();
                }
            }
        });
        // Empties the name and hides its icon; a register click then stops at the empty-field
        // toast.
        deleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username_ed.setText(null);
                username_ed.clearFocus();
                deleteimage.setVisibility(View.GONE);
            }
        });
        passworddetete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                psw_ed.setText(null);
                psw_ed.clearFocus();
                passworddetete.setVisibility(View.GONE);
            }
        });
        // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod shows
        // it; the icon and passwordShown change together.
        lookpswimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordShown==true) {
                    passwordShown=false;
                    lookpswimage.setImageResource(ResourceUtil.getDrawableId(mContext, "account_list_eye"));
                    psw_ed.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    passwordShown=true;
                    lookpswimage.setImageResource(ResourceUtil.getDrawableId(mContext, "show"));
                    psw_ed.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

            }
        });
        // The agreement icon mirrors agreeProcel; only a true value lets the register click go on.
        agreeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeProcel == true) {
                    agreeProcel = false;
                    agreeImage.setImageResource(ResourceUtil.getDrawableId(mContext, "accept_useragreement_false"));
                } else {
                    agreeProcel = true;
                    agreeImage.setImageResource(ResourceUtil.getDrawableId(mContext, "accept_useragreement_true"));
                }
            }
        });

        // equals is called on the literal, so a null user_protocol simply hides the row;
        // agreeProcel still starts true when the row is hidden.
        if ("display".equals(user_protocol)) {
            useragreementll.setVisibility(View.VISIBLE);
        } else {
            useragreementll.setVisibility(View.GONE);
        }

        agreementtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activityJumpNotFinish keeps this screen underneath, so returning from the
                // agreement restores the form.
                StartActivityUtil.activityJumpNotFinish(AccountRegister.this, UseragreementActivity.class);
            }
        });

        phoneregisterrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that GeneralUtils.isFastClick reports as too quick are dropped so only one
                // jump starts.
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(AccountRegister.this, PhoneRegister.class);
                }
            }
        });

        existingaccountrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(AccountRegister.this, AccountLogin.class);
                }
            }
        });
        registerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: agreement, then both fields non-empty, then password
                // length; e.g. a five-character password like "abc12" reaches the length toast,
                // while an empty name reaches the empty-field toast.
                if (agreeProcel == true) {
                    username = username_ed.getText().toString();
                    password = psw_ed.getText().toString();
                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                        if (password.length() >= 6 && password.length() <= 20) {
                            // ad_channel_id is always "0" and channel_id is LeLanConfig.channel_id
                            // turned into a string.
                            Map map = new HashMap();
                            map.put("name", username);
                            map.put("password", password);
                            map.put("ad_channel_id", "0");
                            map.put("channel_id", "" + LeLanConfig.channel_id);
                            // Random credentials are recognised only when both fields still equal
                            // the generated values; both branches put user_type "1" and differ
                            // only in the log line.
                            if (randomusetname.equals(username) && randompsw.equals(password)) {
                                map.put("user_type", "1");
                                LeLanLog.e("onClick  一键注册");
                            } else {
                                LeLanLog.e("onClick  手动注册");
                                map.put("user_type", "1");
                            }
                            // The request runs asynchronously; its result arrives in listener,
                            // which reads the username and password fields set above.
                            AsynchronousOperationUtil.accountregister(map, listener);
                        } else {
                            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_password_length_remind"));
                        }
                    } else {
                        ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_password_null_remind"));
                    }
                } else {
                    Toast.makeText(AccountRegister.this, LanguageUtils.lanuage(mContext, "syhw_please_agree_protocol"), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mImmediatelyLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(AccountRegister.this, AccountLogin.class);
                }

            }
        });
    }
    /**
     * 添加键盘状态监听
     */
    public void addLayoutListener() {
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener(){
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Log.e("onKeyboardStateChanged", "isActive:" + isActive + " keyboardHeight:" + keyboardHeight);
            }
        });
    }

    /**
     * On code 0 it logs in with the fields captured at click time and then finishes this screen;
     * any other code shows the server's message, and allbackinfoerror does nothing.
     */
    public AllbackinfoListener listener = new AllbackinfoListener() {
        @Override
        public void allbackinfosuccess(Allbackinfo allbackinfo) {
            int code = allbackinfo.getCode();
            String message = allbackinfo.getMessage();
            if (code == 0) {
                dologin(username, password);
                finish();
            } else {
                ToastUtil.showInfo(mContext, message);
            }
        }

        @Override
        public void allbackinfoerror() {
        }
    };

    /**
     * Sends the same name, password and channel fields as the registration, without user_type, and
     * passes 0 as the third argument to Alllogin.
     */
    private void dologin(String username, String password) {
        Map map = new HashMap();
        map.put("name", username);
        map.put("password", password);
        map.put("ad_channel_id", "0");
        map.put("channel_id", "" + LeLanConfig.channel_id);
        AsynchronousOperationUtil.Alllogin(AccountRegister.this, map, 0, loginlistener);
    }

    /******************登录************************/
    private Loginlistener loginlistener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String message = loginData.getMessage();
            LoginData.DataBean data = loginData.getData();
            // Of the data fields read here, only phone_number and user_type are kept.
            if (code == 0) {
                data.getToken();
                data.isIs_real();
                data.getTs();
                String phone_number = data.getPhone_number();
                data.getAccount_id();
                data.getName();
                user_type = data.getUser_type();
                data.getTick();
                // Marks the LoginData as a registration login, then sends the same object to the
                // SDK callback twice, first as CODE_LOGIN_SUCCESS and then as REGISTER_SUCCESS.
                loginData.getData().setIs_reg_login(true);
                GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
                GeneralUtils.sendMessageToCallback(LeLanCode.REGISTER_SUCCESS, loginData);
                // The success screen receives the typed name and password and the returned phone
                // number; is_real is always passed as true, whatever data.isIs_real() returned.
                Intent intent = new Intent(AccountRegister.this, AccountRegesterSuccess.class);
                intent.putExtra("name", username);
                intent.putExtra("password", password);
                intent.putExtra("phone_number", phone_number);
                intent.putExtra("is_real", true);
                startActivity(intent);
                finish();

            } else {
                ToastUtil.showInfo(mContext, message);
            }
        }

        @Override
        public void onLonginFailed(String eMsg) {
            // An empty failure message falls back to the localized network-error text; any other
            // message is shown as it is.
            if (eMsg.equals("")) {
                ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_request_net_error"));
            } else {
                ToastUtil.showInfo(mContext, eMsg);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true when less than 300 ms have passed since the previous call and always stores the
     * current time. With calls at 1000, 1200 and 1600 ms, the second returns true (200 < 300) and
     * the third false (400). The first call compares against 0 and returns false.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
