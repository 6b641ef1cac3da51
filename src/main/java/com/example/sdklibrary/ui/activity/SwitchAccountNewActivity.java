/*
 * Lets a user sign in with Facebook or Google from a switch-account screen and hands the result to
 * the SDK. A tap shows a loading dialog and starts the provider login. The provider helper calls
 * back here, and this code logs out of the provider, closes the dialog and sends any returned id
 * and name to the server through AsynchronousOperationUtil. On a server reply with code 0,
 * googleLoginListener or facebookLoginListener stores the token, reports CODE_LOGIN_SUCCESS and
 * finishes every activity tracked by ActivityUtil. onActivityResult must forward results to both
 * helpers for the provider flows to come back here.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.floatwindow.WindowUtil;
import com.example.sdklibrary.listener.FacebookLoginListener;
import com.example.sdklibrary.listener.GoogleLoginListener;
import com.example.sdklibrary.network.AsynchronousOperationUtil;
import com.example.sdklibrary.popupwindow.LoadingProgressDialog;
import com.example.sdklibrary.utils.ActivityUtil;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.login.FaceBookLogin;
import com.example.sdklibrary.utils.login.GoogleLogin;

public class SwitchAccountNewActivity extends BaseActivity implements FaceBookLogin.FacebookListener, GoogleLogin.GoogleListener {
    /**
     * The field initialiser refers to this activity, so every call that takes mContext receives
     * the activity itself.
     */
    private Context mContext = this;

    private static final String TAG = "BindingAccount";
    private RelativeLayout mRlBack;
    private RelativeLayout mRlFacebook;
    private RelativeLayout mRlGoogle;
    private GoogleLogin googleLogin = null;
    private FaceBookLogin faceBookLogin = null;
    /**
     * This field is never reassigned in this class, so the "flag" preference written after a
     * server login is always true.
     */
    private Boolean loginflag = true;
    private LoadingProgressDialog loadingProgressDialog;

    /**
     * Handles the server reply to a Google login. Code 0 with data counts as success. Code 0
     * without data shows a localized data-error toast, and any other code shows the server's own
     * message.
     */
    private GoogleLoginListener googleLoginListener = new GoogleLoginListener() {
        @Override
        public void onGoogleLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String msg = loginData.getMessage();
            LeLanLog.d("AccountLogin onLoginSuccess code=" + code + " msg=" + msg);
            LoginData.DataBean data = loginData.getData();
            if (code == 0) {
                if (data != null) {
                    String login_token = data.getToken();
                    String timpestamp = data.getTs();
                    String phone = data.getPhone_number();
                    String account_id = data.getAccount_id();
                    String name = data.getName();
                    String user_type = data.getUser_type();
                    String tick = data.getTick();
                    // The token is stored before the success callback, so code reached from that
                    // callback can already read it from LeLanConfig.
                    LeLanConfig.login_token = login_token;
                    GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
                    SharedPreferencesUtils.setParam(mContext, "flag", loginflag);
                    // This runs after the callback and the preference write, and it closes this
                    // screen together with the other activities that ActivityUtil tracks.
                    ActivityUtil.getInstance().finishAllActivity();
                } else {
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
                }
            } else {
                ToastUtil.showInfo(mContext, msg);
            }
        }

    };

    /**
     * This follows the same flow as the Google reply, except that a code of 0 is taken to carry
     * data, and there is no branch for a missing data object.
     */
    private FacebookLoginListener facebookLoginListener = new FacebookLoginListener() {
        @Override
        public void onFacebookLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String msg = loginData.getMessage();
            LeLanLog.d("FacebookLogin onLoginSuccess code=" + code + " msg=" + msg);
            LoginData.DataBean data = loginData.getData();
            if (code == 0) {
                String login_token = data.getToken();
                String timpestamp = data.getTs();
                String phone = data.getPhone_number();
                String account_id = data.getAccount_id();
                String name = data.getName();
                String user_type = data.getUser_type();
                String tick = data.getTick();
                LeLanConfig.login_token = login_token;
                GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
                SharedPreferencesUtils.setParam(mContext, "flag", loginflag);
                ActivityUtil.getInstance().finishAllActivity();
            } else {
                ToastUtil.showInfo(mContext, msg);
            }
        }
    };

    /**
     * The layout and view ids are looked up by name through ResourceUtil at run time. initview
     * must follow setContentView, because findViewById searches the content that call installs.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "activity_switch_accout_new"), null);
        // On API 26 exactly, no orientation is requested. Otherwise the configured landscape or
        // portrait value is forced, and any other value leaves the orientation unset.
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
        // Both helpers get this activity as their callback target, so the provider results arrive
        // in facebookLoginSuccess, fackbookLoginFail, onGoogleSuccess and onGoogleFail below.
        googleLogin = new GoogleLogin(this);
        googleLogin.setmGoogleListener(this);

        faceBookLogin = new FaceBookLogin(this);
        faceBookLogin.setFacebookListener(this);

        mRlBack = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "real_back"));
        mRlFacebook = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_facebook_login"));
        mRlGoogle = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_google_login"));

        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRlFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the provider flow starts and stays up until a
                // provider callback calls dismissDialog.
                showDialog();
                faceBookLogin.login();
            }
        });

        mRlGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
                googleLogin.sigIn();
            }
        });

    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    public void facebookLoginSuccess(String userid, String nickName, String email, String picture, String gender) {
        LeLanLog.e("Facebook 登录成功 " + userid + "==" + nickName);
        // The provider session is logged out at once; only the id and name received here go to
        // the server. The dialog closes before the server call, so no dialog shows while waiting
        // for the reply.
        faceBookLogin.logout();
        dismissDialog();
        // Both the id and the name must be non-empty to reach the server. If either is empty, the
        // Facebook failure toast is shown and the row is made clickable.
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(nickName)) {
            AsynchronousOperationUtil.facebookLogin(this, userid, nickName, facebookLoginListener);
        } else {
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_facebook_login_failure"));
            mRlFacebook.setClickable(true);
        }

    }

    @Override
    public void fackbookLoginFail(String message) {
        // A provider failure only closes the dialog and shows a localized toast. The message
        // argument is not used.
        dismissDialog();
        LeLanLog.e("Facebook 登录失败");
        ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_facebook_login_failure"));
    }

    /**
     * 谷歌登录成功
     */
    @Override
    public void onGoogleSuccess(String useid, String nickName, String email) {
        LeLanLog.e("Google 登录成功 " + useid + "==" + nickName);
        // Signed out of Google right away, as with Facebook; the id and name already received are
        // what get sent.
        googleLogin.sinOut();
        dismissDialog();
        // This is the same check as for Facebook: an empty id or name stops here with the Google
        // failure toast.
        if (!TextUtils.isEmpty(useid) && !TextUtils.isEmpty(nickName)) {
            AsynchronousOperationUtil.googleLogin(this, useid, nickName, googleLoginListener);
        } else {
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_google_login_failure"));
            mRlGoogle.setClickable(true);
        }


    }

    @Override
    public void onGoogleFail() {
        LeLanLog.e("Google 登录失败");
        dismissDialog();
        ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_google_login_failure"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both helpers. Facebook's CallbackManager delivers its login result
        // only after it receives this forwarded call.
        googleLogin.onActivityResult(requestCode, resultCode, data);
        faceBookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    public void showDialog() {
        // Each call makes a new dialog, and the field keeps only the newest one, so dismissDialog
        // closes only that one.
        loadingProgressDialog = new LoadingProgressDialog(this, ResourceUtil.getStyleId(this, "loading_progress_dialog"));
        // A dim amount of 0 leaves the screen behind the dialog undarkened. setCancelable(false)
        // stops a back press from closing it.
        loadingProgressDialog.getWindow().setDimAmount(0);
        loadingProgressDialog.show();
        loadingProgressDialog.setCancelable(false);

        Window window = loadingProgressDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The integer division runs first, so the size snaps to multiples of 120. For example, a
        // 1080-pixel width gives 1080 / 480 = 2, then 2 * 120 = 240 pixels square, and widths
        // under 480 give 0.
        params.width = WindowUtil.getScreenWidth(this) / 480 * 120;
        params.height = WindowUtil.getScreenWidth(this) / 480 * 120;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
    }

    private void dismissDialog() {
        // The null check makes repeat calls do nothing, because the field is null after the first
        // call.
        if (loadingProgressDialog != null) {
            loadingProgressDialog.dismiss();
            loadingProgressDialog = null;
        }
    }
}
