/*
 * Shows the account login screen: it prefills the account and password fields from locally saved
 * accounts, offers a drop-down of those accounts, and logs in by name and password, Google or
 * Facebook. On creation, initview binds views by resource name and reads server init values to
 * show or hide the logo and help entry. It then merges saved accounts from shared preferences,
 * from a data file in the app's files directory and from a legacy preference format, and wires the
 * click handlers. The name and password path and the server step of the Google and Facebook paths
 * go through AsynchronousOperationUtil into a listener that stores the token in LeLanConfig,
 * reports CODE_LOGIN_SUCCESS through GeneralUtils, saves the auto-login flag, may open the
 * announcement screen and finishes the activity. Google and Facebook first sign in through helper
 * objects that need onActivityResult forwarded to them, and they sign out again before the server
 * call.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.customview.KeyboardLayout;
import com.example.sdklibrary.floatwindow.WindowUtil;
import com.example.sdklibrary.listener.FacebookLoginListener;
import com.example.sdklibrary.listener.GoogleLoginListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.RemoveUserinfoListner;
import com.example.sdklibrary.network.AsynchronousOperationUtil;
import com.example.sdklibrary.popupwindow.LoadingProgressDialog;
import com.example.sdklibrary.popupwindow.SelectphoneDialog;
import com.example.sdklibrary.popupwindow.SpinerPopWindow;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.login.FaceBookLogin;
import com.example.sdklibrary.utils.login.GoogleLogin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the Google and Facebook helper callbacks so both third-party sign-in flows report
 * back here; activityActive, activityNumbers and the touch callback come from BaseActivity.
 */
public class AccountLogin extends BaseActivity implements GoogleLogin.GoogleListener, FaceBookLogin.FacebookListener {

    /**
     * The activity itself, used as the context for resource lookups, preferences and toasts.
     */
    private Context mContext = AccountLogin.this;

    /**
     * Copied from the SDK init info in initview; when false, every server-driven display value
     * below is set to null.
     */
    private Boolean result;

    private TextView forgetpswtext; //忘记密码
    private EditText account_ed; //账号
    private EditText psw_ed; //密码
    private ImageView selectaccountimage; //选择账号
    private Button promptlyloginbtn; //立即登录
    private ImageView lookpassword; //查看密码
    private TextView registertextview;
    private TextView mobilephonetext;
    private ImageView imageshiyuelogo; //logo
    private TextView headlinetext; //显示标题
    private RelativeLayout automaticloginrl; //自动登录
    private ImageView automaticloginimage; //自动登录图片
    private ImageView psw_detete; //删除
    private TextView accounttext;
    private ImageView account_delete; //删除
    private RelativeLayout loginaccountrl;
    /**
     * True while the password is shown as plain text; starts hidden.
     */
    private Boolean passwordShown = false; //显示密码图片切换的标志位
    /**
     * Starts true, is toggled by the auto-login row and is written to the "flag" preference at
     * setup and again after each successful login.
     */
    private Boolean loginflag = true; //自动登录图片切换的标志位
    private RelativeLayout helprl; //客服图片
    private String logo;
    private String bind_phone;
    private String auth_name;
    private String cardauthname;
    private String help;
    private LinearLayout forgetpswrl; //忘记密码
    private RelativeLayout mobilephonerl;
    private RelativeLayout registerrl;
    private LinearLayout mFaceBookLogin; //fackbook登录
    private LinearLayout mGoogleLogin; //谷歌登录
    private LinearLayout mAccountRegister; //注册用户名
    private KeyboardLayout  keyboardLayout;

    /* 延迟运行时间 */
    private static final int MIN_DELAY_TIME = 300;
    /* 上次点击时间 */
    private static long lastClickTime;
    /**
     * Log tag used for orientation and popup-dismiss messages.
     */
    private static final String TAG = "AccountLogin";

    /**
     * Both hold the raw field text captured when the login button is pressed; the password is not
     * trimmed.
     */
    private String account;
    private String password;

    /**
     * Replaced by a new dialog on each showDialog call and set back to null by dismissDialog.
     */
    private LoadingProgressDialog loadingProgressDialog;

    /**
     * Backs the account drop-down; item clicks read it by position, so it must hold the same
     * entries, in the same order, as the list given to mSpinerPopWindow.
     */
    private List<SelectPhone> data = null; // 数据源
    private Boolean accountListShown = false;
    /**
     * Filtered entries read from the data file; only its first entry is ever used, and only when
     * data is empty.
     */
    private List<SelectPhone> fileData=null;
    private boolean clickflag=true;
    /**
     * Drop-down under the account text; its open state is mirrored in accountListShown and the
     * arrow image.
     */
    private SpinerPopWindow<SelectPhone> mSpinerPopWindow; //为用户登录提供下拉窗口
    /**
     * Name and password of the entry used to prefill the fields; cacheAccount stays null when no
     * saved entry exists, which gives the drop-down a null list.
     */
    private String cacheAccount;
    private String cachePsw;
    private GoogleLogin googleLogin = null;
    private FaceBookLogin faceBookLogin = null;

    private SelectphoneDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife AccountLogin onCreate");

        // ADJUST_PAN pans the window so the focused field stays above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is looked up by name through ResourceUtil, like every resource in this class.
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext,
                "activity_account_login"), null);
        // Orientation is forced only when the API level is not 26; a config value other than
        // landscape or portrait leaves orientation untouched.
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
        // With the isAuto extra set, AccountAuto is opened and this activity finished; finish()
        // only schedules the close, so initview still runs in this call.
        if (getIntent().getBooleanExtra("isAuto",false)){
            StartActivityUtil.activityJumpNotFinish(AccountLogin.this,AccountAuto.class);
            finish();
        }
        initview();
    }


    @Override
    protected void onPause() {
        super.onPause();

        LeLanLog.d("ActivityLife AccountLogin onPause activityActive=" + activityNumbers);
        // Closes itself on pause when the base class reports the app inactive, unless the base
        // class counts exactly one activity.
        if (activityActive == false && activityNumbers != 1) {
            LeLanLog.d("ActivityLife AccountLogin onPause activityActive=" + activityActive);
            AccountLogin.this.finish();
        }
    }




    /**
     * Base-class touch callback: whatever the flag, both fields lose focus and both clear icons
     * are hidden.
     */
    @Override
    public void gettouchlistenersuccess(Boolean flag) {
        account_delete.setVisibility(View.GONE);
        account_ed.clearFocus();
        psw_detete.setVisibility(View.GONE);
        psw_ed.clearFocus();
    }

    /**
     * 初始化View
     */
    private void initview() {
        // Every view is found by resource name; the names must match ids in the
        // activity_account_login layout.
        forgetpswtext = (TextView) findViewById(ResourceUtil.getId(mContext,
                "forget_password_text"));
        account_ed = (EditText) findViewById(ResourceUtil.getId(mContext,
                "login_account_ed"));
        psw_ed = (EditText) findViewById(ResourceUtil.getId(mContext,
                "account_login_psw"));
        promptlyloginbtn = (Button) findViewById(ResourceUtil.getId(mContext,
                "promptly_login"));
        lookpassword = (ImageView) findViewById(ResourceUtil.getId(mContext,
                "look_psw_image"));
        registertextview = (TextView) findViewById(ResourceUtil.getId(mContext, "register_textview"));
        mobilephonetext = (TextView) findViewById(ResourceUtil.getId(mContext, "mobile_phone_text"));

        selectaccountimage = (ImageView) findViewById(ResourceUtil.getId(mContext,
                "select_loginaccount_image"));
        headlinetext = (TextView) findViewById(ResourceUtil.getId(mContext, "login_account_headlinetext"));
        imageshiyuelogo = (ImageView) findViewById(ResourceUtil.getId(mContext, "login_account_imagelogo"));
        automaticloginrl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext,
                "automaticlogin_rl"));
        automaticloginimage = (ImageView) findViewById(ResourceUtil.getId(mContext,
                "automaticlogin_image"));
        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        psw_detete = (ImageView) findViewById(ResourceUtil.getId(mContext,
                "account_loginpsw_detete"));
        accounttext = (TextView) findViewById(ResourceUtil.getId(mContext, "login_account_textview"));
        loginaccountrl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext,
                "select_loginaccount_rl"));
        helprl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "help_imageview_rl"));
        forgetpswrl = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "forget_password_rl"));
        mobilephonerl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "mobile_phone_rl"));
        registerrl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "register_rl"));
        account_delete = (ImageView) findViewById(ResourceUtil.getId(mContext, "account_login_detete"));
        keyboardLayout = (KeyboardLayout) findViewById(ResourceUtil.getId(mContext,"login_account_kl"));
        mFaceBookLogin = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "facebook_login"));
        mGoogleLogin = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "google_login"));
        mAccountRegister = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "account_register"));
        // Both helpers get this activity as host and as listener; they must exist before the click
        // handlers and onActivityResult below use them.
        googleLogin = new GoogleLogin(this);
        googleLogin.setmGoogleListener(this);
        faceBookLogin = new FaceBookLogin(this);
        faceBookLogin.setFacebookListener(this);


        // The keyboard listener only logs state changes.
        addLayoutListener();

        //账号输入框的焦点切换
        account_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows this field's clear icon, hides the other one and clears the
                // other field's focus, so at most one icon is visible; losing focus does nothing.
                if (hasFocus) {
                    account_delete.setVisibility(View.VISIBLE);
                    psw_detete.setVisibility(View.GONE);
                    psw_ed.clearFocus();
                }
            }
        });

        //密码输入框的焦点切换
        psw_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    psw_detete.setVisibility(View.VISIBLE);
                    account_delete.setVisibility(View.GONE);
                    account_ed.clearFocus();
                }
            }
        });

        psw_detete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing a field also drops its focus and hides the icon until the field is
                // focused again.
                psw_ed.setText(null);
                psw_ed.clearFocus();
                psw_detete.setVisibility(View.GONE);
            }
        });
        account_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account_ed.setText(null);
                account_ed.clearFocus();
                account_delete.setVisibility(View.GONE);
            }
        });


        // When init failed, all five values are null, so the logo and help checks below each show
        // the server exception toast.
        if (result == true) {
            logo = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            bind_phone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            auth_name = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
            cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
            help = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanHelp();
        } else {
            logo = null;
            bind_phone = null;
            auth_name = null;
            cardauthname = null;
            help = null;
        }

        //logo判断
        if (!TextUtils.isEmpty(logo)) {
            // Only "display" shows the image logo; any other non-empty value, for example
            // "hidden", shows the text headline instead.
            if ("display".equals(logo)) {
                imageshiyuelogo.setVisibility(View.VISIBLE);
                headlinetext.setVisibility(View.GONE);
            } else {
                imageshiyuelogo.setVisibility(View.GONE);
                headlinetext.setVisibility(View.VISIBLE);
            }

        } else {
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_server_exection"));
        }

        //客服判断
        if (!TextUtils.isEmpty(help)) {
            // A non-empty value other than "display" or "hidden" leaves the help entry as the
            // layout defines it.
            if ("display".equals(help)) {
                helprl.setVisibility(View.VISIBLE);
            } else if ("hidden".equals(help)) {
                helprl.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_server_exection"));
        }

        //从缓存中获取账号数
        List<SelectPhone> list = SharedPreferencesUtils.getSelectBean(mContext, "selectphone");

                // Both lists are created here, so the null checks on them further down always
                // pass; data stays empty when no entry qualifies.
                data = new ArrayList<SelectPhone>();
                fileData=new ArrayList<SelectPhone>();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SelectPhone selectPhone = list.get(i);
                LeLanLog.e("测试dialog data"+selectPhone.toString());
                // Only entries with both a non-empty name and a non-empty password reach the
                // drop-down.
                if (!TextUtils.isEmpty(selectPhone.getName()) && !TextUtils.isEmpty(selectPhone.getPassword())) {
                    data.add(selectPhone);
                }
            }
        }

        // Second source: a data file in the app's private files directory, read and filtered the
        // same way into fileData.
        File file= new File(mContext.getFilesDir().getAbsolutePath()+"/hwjohn.data");
        if (file.exists()) {

           List<SelectPhone> fileList= SharedPreferencesUtils.readFromFile(file);
           if (fileList!=null&&fileList.size()>0){
               for (int i=0;i<fileList.size();i++) {
                   SelectPhone selectPhone = fileList.get(i);
                   LeLanLog.e("测试dialog fileData"+selectPhone.toString());
                   if (!TextUtils.isEmpty(selectPhone.getName()) && !TextUtils.isEmpty(selectPhone.getPassword())) {
                       fileData.add(selectPhone);
                   }
               }
           }

        }else {
            LeLanLog.e("initresult hwjohn.data file=null");
        }
                LeLanLog.d(" AccountLogin 读取缓存重新读取0000000000"+data);

        //兼容旧版本SP
        if (SharedPreferencesUtils.getSYAccountList(mContext,false) != null) {
            LeLanLog.d(" AccountLogin 兼容旧版SDK 缓存数据，读取缓存重新存入 SharedPreference中");
            String accountArray = SharedPreferencesUtils.getAccountArray(AccountLogin.this);
            List<SelectPhone> phonelist=new ArrayList<SelectPhone>();
            List<String> accountlist = SharedPreferencesUtils.getAccountList(this,false);
            String[] accounts = accountlist.toArray(new String[accountlist.size()]);
            LeLanLog.d(" AccountLogin accountList=" + accountArray);
            for (int i = 0; i < accounts.length; i++) {
                LeLanLog.d("AccountLogin account=" + accounts[i]);
                // Each legacy account is read as a map; a missing value turns into the text "null"
                // through the +"" concatenation below, so an absent password is stored as "null".
                HashMap<String, String> map = SharedPreferencesUtils.getUserInfo(AccountLogin.this, accounts[i]);
                String account = map.get("account");
                String pwd = map.get("pwd");
                String phoneNum = map.get("phoneNum");
                String longinToken = map.get("longinToken");
                String loginType = map.get("loginType");
                String mnickName = map.get("mnickName");
                String ln = map.get("loginTimes");
                String userName = map.get("userName");

                LeLanLog.d("AccountLogin " + "account = " + account + phoneNum +
                        loginType + mnickName + ln);

                SelectPhone selectPhone=new SelectPhone();
                selectPhone.setAccount_id(account+"");
                selectPhone.setName(userName+"");
                selectPhone.setPassword(pwd+"");
                selectPhone.setToken(longinToken+"");
                selectPhone.setUser_type(loginType+"");
                phonelist.add(selectPhone);

                // Migrated accounts are appended to data without the name and password filter,
                // after the new-format entries.
                data.add(selectPhone);
                //从旧版SP中移除该账号信息
                SharedPreferencesUtils.removeSYAccountDetail(AccountLogin.this,account+"");
            }

            // the accounts already stored in the new format stay ahead of the migrated ones
            if (list != null) {
                phonelist.addAll(0, list);
            }
            // The combined list is saved under "selectphone", and then the legacy list itself is
            // removed.
            SharedPreferencesUtils.putSelectBean(AccountLogin.this, phonelist, "selectphone");

            LeLanLog.d("AccountLogin accountList=");
            SharedPreferencesUtils.removeSYAccountList(AccountLogin.this);

        }

        // Prefill priority: the first data entry wins, otherwise the first file entry. Example:
        // preferences hold [a, b] and the file holds [c]; the fields show a and c is not added to
        // the drop-down.
        if (data!=null&&data.size()>0) {
            SelectPhone sp=data.get(0);
            cacheAccount = sp.getName();
            cachePsw = sp.getPassword();
            // A blank name clears both fields even when a password is stored.
            if (!TextUtils.isEmpty(cacheAccount)){
                account_ed.setText(cacheAccount);
                psw_ed.setText(cachePsw);
            }else {
                account_ed.setText(null);
                psw_ed.setText(null);
            }
        } else if (fileData!=null&&fileData.size()>0){

            LeLanLog.d("AccountLogin initView data == null fileData != null");
            SelectPhone fileSelectPhone = fileData.get(0);
            LeLanLog.d("AccountLogin initView fileSelectPhone=" + fileSelectPhone);
            LeLanLog.d("AccountLogin initView data=" + data);
            if (fileSelectPhone!=null){
                cacheAccount=fileSelectPhone.getName();
                cachePsw=fileSelectPhone.getPassword();
                if (!TextUtils.isEmpty(cacheAccount)){
                    account_ed.setText(cacheAccount);
                    psw_ed.setText(cachePsw);
                }else {
                    account_ed.setText(null);
                    psw_ed.setText(null);
                }

                // Both branches leave the file entry in data, so the drop-down and the item click
                // can read it at position 0.
                if (data!=null&&data.size()!=0){

                    data.add(fileSelectPhone);

                }else {
                    List<SelectPhone> selectPhones=new ArrayList<SelectPhone>();
                    selectPhones.add(fileSelectPhone);
                    data=selectPhones;
                }
            }


        }

        // The drop-down receives data only when a prefill entry was found; otherwise it is built
        // with a null list.
        if (cacheAccount != null) {
            mSpinerPopWindow = new SpinerPopWindow<SelectPhone>(AccountLogin.this, data, itemClickListener,removeUserinfoListner);
        } else {
            mSpinerPopWindow = new SpinerPopWindow<SelectPhone>(AccountLogin.this, null, itemClickListener,removeUserinfoListner);
        }

        // Resets the toggle flag and arrow image when the popup closes, including by a tap outside
        // it.
        mSpinerPopWindow.setOnDismissListener(dismissListener);


        loginaccountrl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // accountListShown decides whether this tap opens or closes the popup; the arrow
                // image flips between account_list and up_account_list accordingly.
                if (accountListShown == true) {
                    accountListShown = false;
                    if (mSpinerPopWindow != null) {
                        mSpinerPopWindow.dismiss();
                        selectaccountimage.setImageResource(ResourceUtil.getDrawableId(mContext,
                                "account_list"));
                    }
                } else {
                    accountListShown = true;
                    if (mSpinerPopWindow != null) {
                        mSpinerPopWindow.showAsDropDown(accounttext);
                        selectaccountimage.setImageResource(ResourceUtil.getDrawableId(mContext,
                                "up_account_list"));
                    }
                }

            }
        });


        // 设置保存登录数据的Key
        SharedPreferencesUtils.setParam(mContext, "flag", loginflag);
        // 点击自动登录图片切换
        automaticloginrl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips loginflag and shows the checked or unchecked image to match.
                if (!loginflag) {
                    automaticloginimage.setImageResource(ResourceUtil.getDrawableId(mContext,
                            "accept_useragreement_true"));
                    loginflag = true;
                } else {
                    loginflag = false;
                    automaticloginimage.setImageResource(ResourceUtil.getDrawableId(mContext,
                            "accept_useragreement_false"));
                }
            }
        });

        // 查看密码图片的切换
        lookpassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the text in plain form;
                // PasswordTransformationMethod masks it again.
                if (passwordShown == true) {
                    passwordShown = false;
                    lookpassword.setImageResource(ResourceUtil.getDrawableId(mContext,
                            "account_list_eye"));
                    psw_ed.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordShown = true;
                    lookpassword.setImageResource(ResourceUtil.getDrawableId(mContext,
                            "show"));
                    psw_ed.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

        //客服
        helprl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StartActivityUtil.activityJumpNotFinish(AccountLogin.this, HelpActivity.class);

            }
        });

        // 忘记密码界面跳转
        forgetpswrl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountLogin.this,
                        InputAccountActivity.class);
                // The trimmed account is handed over as "account_name", and this activity finishes
                // so back does not return here.
                String account = account_ed.getText().toString().trim();
                intent.putExtra("account_name", account);
                startActivity(intent);
                finish();
            }
        });

        // 立即登录
        promptlyloginbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                account = account_ed.getText().toString();
                password = psw_ed.getText().toString();
                // The button stays disabled until loginlistener answers; empty input re-enables it
                // at once with a reminder toast.
                promptlyloginbtn.setClickable(false);
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_password_null_remind"));
                    promptlyloginbtn.setClickable(true);
                } else {

                    showDialog();
                    // Request body: name, password, a fixed ad_channel_id of "0" and channel_id
                    // from LeLanConfig as text.
                    Map map = new HashMap<>();
                    map.put("name", account);
                    map.put("password", password);
                    map.put("ad_channel_id", "0");
                    map.put("channel_id", "" + LeLanConfig.channel_id);
                    AsynchronousOperationUtil.Alllogin(mContext, map, 0, loginlistener);
                }

            }
        });

        registerrl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // GeneralUtils.isFastClick debounces the jump, so a double tap does not start two
                // registration screens.
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(AccountLogin.this, PhoneRegister.class);
                }
            }
        });

        mobilephonerl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpAndFinish(AccountLogin.this, SMSRegister.class);
                }
            }
        });

        mGoogleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog opens before the provider sign-in and is closed in the
                // matching success or failure callback.
                showDialog();
                googleLogin.sigIn();
            }
        });

        mFaceBookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                faceBookLogin.login();
            }
        });

        //普通注册
        mAccountRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain registration opens without a debounce check and closes this screen.
                StartActivityUtil.activityJumpAndFinish(AccountLogin.this, AccountRegister.class);
            }
        });

    }

    /**
     * Called by the drop-down with the list it shows: removes the entry at accountposition, saves
     * the shortened list under "selectphone", reloads it and prefills the new first entry, or
     * clears both fields when nothing is left. A null or empty list only shows the cache-empty
     * toast.
     */
    private RemoveUserinfoListner removeUserinfoListner = new RemoveUserinfoListner() {
        @Override
        public void removeuserinfosuccess(int accountposition,List<SelectPhone> accounts) {
            if (accounts!=null&&accounts.size()>0){
                accounts.remove(accountposition);
                SharedPreferencesUtils.putSelectBean(mContext, accounts, "selectphone");
                selectaccountimage.setImageResource(ResourceUtil.getDrawableId(mContext,
                        "account_list"));
                accountListShown=false;
                List<SelectPhone> selectphone= SharedPreferencesUtils.getSelectBean(AccountLogin.this, "selectphone");
                if (selectphone!=null&&selectphone.size()>0){
                    SelectPhone sp=selectphone.get(0);
                    account_ed.setText(sp.getName());
                    psw_ed.setText(sp.getPassword());
                }else {
                    account_ed.setText(null);
                    psw_ed.setText(null);
                }

            }else {
                ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_cache_null_remind"));
            }
        }
    };



    //已登录账号列表
    private PopupWindow.OnDismissListener dismissListener=new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            accountListShown=false;
            Log.e(TAG, "onDismiss: 点击空白部分");
            selectaccountimage.setImageResource(ResourceUtil.getDrawableId(mContext,
                    "account_list"));
        }
    };
    /**
     * Fills both fields from data at the clicked position, closes the popup and resets the arrow.
     */
    private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            mSpinerPopWindow.dismiss();
            accountListShown = false;

            SelectPhone selectPhone = data.get(position);
            String name = selectPhone.getName();
            String passwrod = selectPhone.getPassword();
            account_ed.setText(name);
            psw_ed.setText(passwrod);
            selectaccountimage.setImageResource(ResourceUtil.getDrawableId(mContext,
                    "account_list"));

        }
    };

    /**
     * Builds a fresh non-cancelable loading dialog with no background dim, centred on screen.
     */
    public void showDialog(){
        loadingProgressDialog = new LoadingProgressDialog(this,ResourceUtil.getStyleId(this,"loading_progress_dialog"));
        loadingProgressDialog.getWindow().setDimAmount(0);
        loadingProgressDialog.show();
        loadingProgressDialog.setCancelable(false);
        Window loadingDialogWindow = loadingProgressDialog.getWindow();
        WindowManager.LayoutParams attributes = loadingDialogWindow.getAttributes();
        // Integer division runs first: a 1080 px wide screen gives 1080/480 = 2, times 120 = 240
        // px square; 720 px gives 1 × 120 = 120 px.
        attributes.width = WindowUtil.getScreenWidth(this)/480*120;
        attributes.height = WindowUtil.getScreenWidth(this)/480*120;
        loadingDialogWindow.setGravity(Gravity.CENTER);
        loadingDialogWindow.setAttributes(attributes);
    }


    /**
     * Safe to call when no dialog is open; clears the reference so the next showDialog starts
     * fresh.
     */
    private void dismissDialog(){
        if (loadingProgressDialog != null) {
            loadingProgressDialog.dismiss();
            loadingProgressDialog = null;
        }
    }

    /**
     * Registers a keyboard listener that only logs whether the keyboard is up and its height.
     */
    public void addLayoutListener() {
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Log.e("onKeyboardStateChanged", "isActive:" + isActive + " keyboardHeight:" + keyboardHeight);
            }
        });
    }

    /**
     * Each call to finish(), from any handler in this class, closes with the fade_in and fade_out
     * animations.
     */
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(ResourceUtil.getAnimId(mContext,
                "fade_in"), ResourceUtil.getAnimId(mContext, "fade_out"));
    }

    @Override
    protected void onDestroy() {
        LeLanLog.e("登录页面onDestroy:   >>>>"+"   登录页面销毁方法被调用");
        super.onDestroy();

    }

    /**
     * Returns true when less than MIN_DELAY_TIME (300 ms) passed since the previous call. Example:
     * calls at 1000 ms and 1200 ms, so the second returns true. lastClickTime is updated on every
     * call, even a rejected one, and is static, so it is shared by all instances.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();//当前系统时间
        if ((currentClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }else {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    @Override
    public void onGoogleSuccess(String accountId,String displayName,String email) {
        LeLanLog.e("Google 登录成功 "+displayName);
        // The Google session is signed out and the loading dialog closed before the server
        // request, so no dialog shows while that request runs.
        googleLogin.sinOut();
        dismissDialog();
        // Both the account id and the display name must be non-empty; otherwise a reminder toast
        // is shown and the Google button is made clickable.
        if(!TextUtils.isEmpty(accountId) &&(accountId!=null) && !TextUtils.isEmpty(displayName) && (displayName!=null)){

            AsynchronousOperationUtil.googleLogin(AccountLogin.this,accountId,displayName,googleLoginListener);

        }else {
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_password_null_remind"));
            mGoogleLogin.setClickable(true);
        }
    }

    @Override
    public void onGoogleFail() {
        LeLanLog.e("Google 登录失败");
        dismissDialog();
        ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_google_login_failure"));
    }


    /**
     * Handles the server reply to a Google login: code 0 with data completes the login, code 0
     * without data shows a data-error toast, and any other code shows the server message.
     */
    private GoogleLoginListener googleLoginListener=new GoogleLoginListener() {
        @Override
        public void onGoogleLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String msg = loginData.getMessage();
            LeLanLog.d("AccountLogin onLoginSuccess code=" + code + " msg=" + msg);
            LoginData.DataBean data = loginData.getData();
            if (code == 0) {

                if (data != null) {
                    String token = data.getToken();
                    data.getTs();
                    data.getPhone_number();
                    data.getAccount_id();
                    data.getName();
                    data.getUser_type();
                    data.getTick();
                    // The token goes to LeLanConfig.login_token before the success code and
                    // LoginData are sent to the host callback.
                    LeLanConfig.login_token = token;
                    GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
                    SharedPreferencesUtils.setParam(mContext, "flag", loginflag);
                    // The announcement screen opens only when the init notice is "display" and
                    // isNoticeDay agrees; it is started before this activity finishes.
                    if("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())&&SharedPreferencesUtils.isNoticeDay(AccountLogin.this)){
                                Intent intent=new Intent(AccountLogin.this,AnnouncementActivity.class);
                                startActivity(intent);
                            }

                    AccountLogin.this.finish();
                } else {
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
                }
            } else {
                ToastUtil.showInfo(mContext, msg);
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to both helpers, which complete their own sign-in flows from
        // it.
        googleLogin.onActivityResult(requestCode, resultCode, data);
        faceBookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void facebookLoginSuccess(String oauthId, String nickName, String email, String picture,
                                     String gender) {
        LeLanLog.e("Facebook 登录成功 "+nickName);
        faceBookLogin.logout();
        dismissDialog();
        // Both the oauth id and the nickname must be non-empty; otherwise a reminder toast is
        // shown and the Facebook button is made clickable.
        if(!TextUtils.isEmpty(oauthId) &&(oauthId!=null) && !TextUtils.isEmpty(nickName) && (nickName!=null)){

            AsynchronousOperationUtil.facebookLogin(AccountLogin.this,oauthId,nickName,facebookLoginListener);

        }else {
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_password_null_remind"));
            mFaceBookLogin.setClickable(true);
        }
    }

    @Override
    public void fackbookLoginFail(String errorMessage) {
        // Closes the loading dialog opened by the Facebook click and shows a generic failure
        // toast; errorMessage is not shown.
        dismissDialog();

        LeLanLog.e("Facebook 登录失败");
        ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_facebook_login_failure"));
    }

    /**
     * Handles the server reply to a Facebook login with the same success steps as the Google
     * listener; any non-zero code shows the server message.
     */
    private FacebookLoginListener facebookLoginListener=new FacebookLoginListener() {
        @Override
        public void onFacebookLoginSuccess(LoginData loginData) {
                  int code = loginData.getCode();
                  String msg = loginData.getMessage();
                  LeLanLog.d("FacebookLogin onLoginSuccess code=" +code+ " msg=" + msg);
              LoginData.DataBean data = loginData.getData();
                  if (code == 0) {
                          String token = data.getToken();
                          data.getTs();
                          data.getPhone_number();
                          data.getAccount_id();
                          data.getName();
                          data.getUser_type();
                          data.getTick();
                          LeLanConfig.login_token = token;
                          GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
                          SharedPreferencesUtils.setParam(mContext, "flag", loginflag);
                          if("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())&&SharedPreferencesUtils.isNoticeDay(AccountLogin.this)){
                                  Intent intent=new Intent(AccountLogin.this,AnnouncementActivity.class);
                                  startActivity(intent);
                              }

                          AccountLogin.this.finish();

                  } else {
                          ToastUtil.showInfo(mContext, msg);
                  }

        }
    };

    /**
     * Handles the reply to name and password login; both callbacks first re-enable the login
     * button and close the loading dialog.
     */
    private Loginlistener loginlistener=new Loginlistener() {

        @Override
        public void onLoginSuccess(LoginData loginData) {

            promptlyloginbtn.setClickable(true);
            dismissDialog();
            int code = loginData.getCode();
            String msg = loginData.getMessage();
            LeLanLog.d("AccountLogin onLoginSuccess code=" + code + " msg=" + msg);
            LoginData.DataBean data = loginData.getData();

            // Code 0 stores the token, notifies the host, saves the auto-login flag, may open the
            // announcement and finishes; other codes show the server message and keep the screen
            // open.
            if (code == 0) {
                String token = data.getToken();
                data.getTs();
                data.getPhone_number();
                data.getAccount_id();
                data.getName();
                data.getUser_type();
                data.getTick();
                String email=data.getEmail();
                LeLanLog.e("登录获取到的email"+email);
                LeLanConfig.login_token = token;
                GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
                SharedPreferencesUtils.setParam(mContext, "flag", loginflag);
                if("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())&&SharedPreferencesUtils.isNoticeDay(AccountLogin.this)){
                    Intent intent=new Intent(AccountLogin.this,AnnouncementActivity.class);
                    startActivity(intent);
                }
                AccountLogin.this.finish();

            } else {
                ToastUtil.showInfo(mContext, msg);
            }
        }

        @Override
        public void onLonginFailed(String msg) {

            promptlyloginbtn.setClickable(true);
            dismissDialog();
                // An empty failure message is replaced by the generic network-error text.
                if(msg.equals("")){
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_request_net_error"));
                }else{
                    ToastUtil.showInfo(mContext,msg);
                }
            
        }
    };
}
