/*
 * Changes the signed-in user's password and then signs in again with the result. The confirm
 * button reads all three fields, disables itself and checks them locally: none may be empty, each
 * must have at least 6 characters, and the new password must equal the confirmation. If the checks
 * pass, it shows a loading dialog and calls AsynchronousOperationUtil.modifyPassword with
 * LeLanConfig.login_token. On code 0, resetPwdListener sends the returned password and the current
 * login name to AsynchronousOperationUtil.Alllogin. On a successful login, loginlistener stores
 * the new token in LeLanConfig.login_token, reports CODE_LOGIN_SUCCESS through
 * GeneralUtils.sendMessageToCallback and finishes. One eye icon switches all three fields between
 * masked and plain text.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.floatwindow.WindowUtil;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.ModifyPasswordListener;
import com.example.sdklibrary.listener.ResetPwdListener;
import com.example.sdklibrary.network.AsynchronousOperationUtil;
import com.example.sdklibrary.popupwindow.LoadingProgressDialog;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends BaseActivity {

    private static final String TAG = "InputAccountActivity";

    private Context mContext = this;
    private RelativeLayout mGoBack;
    private EditText mOldPwd;
    private EditText mNewPwd, mConfirmNewPwd;
    private Button mBtnConfirm;
    private String oldPwd;
    private String newPwd, confirmNewPwd;
    private LoadingProgressDialog loadingProgressDialog;
    private ImageView lookpswimage;
    /**
     * Starts false, so the first tap on the eye icon switches all three fields to plain text.
     */
    private Boolean passwordsShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LeLanLog.i("ActivityLife ModifyPasswordActivity onCreate");

        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewModifyPwd = mInflater.inflate(ResourceUtil.getLayoutId(mContext, "activity_modify_password"), null);

        // Outside API level 26, the requested orientation follows LeLanConfig.screen_orientation,
        // the same way the account-input screen does.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) { //屏蔽8.0的屏幕旋转
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) { //横竖屏切换
                Log.e(TAG, "onCreate: 横屏");
                ModifyPasswordActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e(TAG, "onCreate: 竖屏");
                ModifyPasswordActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        setContentView(viewModifyPwd);
        initview();
    }

    private void initview() {
        mOldPwd = (EditText) findViewById(ResourceUtil.getId(mContext, "old_psw_ed"));
        mNewPwd = (EditText) findViewById(ResourceUtil.getId(mContext, "new_psw_ed"));
        mConfirmNewPwd = (EditText) findViewById(ResourceUtil.getId(mContext, "newpsw_ed"));

        mGoBack = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "smsphone_goback"));
        // Back opens UserCenter and closes this screen.
        mGoBack.setOnClickListener(view -> StartActivityUtil.activityJumpAndFinish(ModifyPasswordActivity.this, UserCenter.class));

        mBtnConfirm = (Button) findViewById(ResourceUtil.getId(mContext, "account_password_findbtn"));
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                oldPwd = mOldPwd.getText().toString();
                newPwd = mNewPwd.getText().toString();
                confirmNewPwd = mConfirmNewPwd.getText().toString();
                // The button is disabled before validation; each local failure branch turns it
                // back on, and on the request path resetPwdListener turns it back on in both of
                // its callbacks.
                mBtnConfirm.setClickable(false);

                if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmNewPwd)) {

                    // The length rule covers the old password too: an old password of 5 characters
                    // is rejected here, before any request is made.
                    if (oldPwd.length() < 6 || newPwd.length() < 6 || confirmNewPwd.length() < 6) {
                        //密码不能小于6位
                        ToastUtil.showInfo(ModifyPasswordActivity.this.mContext, LanguageUtils.lanuage(ModifyPasswordActivity.this.mContext, "syhw_password_length_remind"));
                        mBtnConfirm.setClickable(true);
                        return;
                    }

                    // Only the new password and its confirmation are compared; the old password is
                    // not checked against the new one.
                    if (newPwd.equals(confirmNewPwd)){
                        showDialog();
                        // Uses the token from the current session; both the new password and its
                        // confirmation are sent.
                        AsynchronousOperationUtil.modifyPassword(LeLanConfig.login_token, oldPwd, newPwd, confirmNewPwd, resetPwdListener);
                    }else {
                        ToastUtil.showInfo(ModifyPasswordActivity.this.mContext, LanguageUtils.lanuage(ModifyPasswordActivity.this.mContext, "syhw_password_input_not_fit"));
                        mBtnConfirm.setClickable(true);
                    }
                } else {
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_password_null_remind"));
                    mBtnConfirm.setClickable(true);
                }
            }
        });

        //设置密码显示
        lookpswimage = (ImageView) findViewById(ResourceUtil.getId(mContext, "pswlook_image"));
        // When passwordsShown is true, all three fields show plain text. One tap switches all
        // of them together with the icon.
        lookpswimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The masked state shows the "account_list_eye" icon, and the plain-text state
                // shows the "show" icon.
                if (passwordsShown) {
                    passwordsShown = false;
                    lookpswimage.setImageResource(ResourceUtil.getDrawableId(ModifyPasswordActivity.this.mContext, "account_list_eye"));
                    mConfirmNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {
                    passwordsShown = true;
                    lookpswimage.setImageResource(ResourceUtil.getDrawableId(ModifyPasswordActivity.this.mContext, "show"));
                    mConfirmNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

    }

    /**
     * 修改密码
     */
    private ResetPwdListener resetPwdListener = new ResetPwdListener() {
        // Closes the dialog and turns the button back on before looking at the code, so the user
        // can retry whatever the outcome.
        @Override
        public void getresetpswsucceess(ResetPwdInfo result) {
            dismissDialog();
            mBtnConfirm.setClickable(true);
            int code = result.getCode();
            String msg = result.getMessage();
            Log.e(TAG, "getresetpswsucceess: msg   >>   " + msg);
            if (code == 0) {
                // Signs in again with the password from the response data and the name from
                // LeLanSDK's current login data; the ad channel is fixed at "0" and the channel id
                // is turned into a string.
                String pwd = result.getData().getPassword();
                Map params = new HashMap<>();
                params.put("name", LeLanSDK.getInstance().getLoginData().getData().getName());
                params.put("password", pwd);
                params.put("ad_channel_id", "0");
                params.put("channel_id", "" + LeLanConfig.channel_id);
                AsynchronousOperationUtil.Alllogin(mContext, params, 0, loginlistener);
            } else {
                // A non-zero code shows the server's message and stays on this screen.
                ToastUtil.showInfo(mContext, msg);
            }
        }

        @Override
        public void getreserpswerror() {
            dismissDialog();
            mBtnConfirm.setClickable(true);
        }
    };

    private ModifyPasswordListener modifyPasswordListener = new ModifyPasswordListener() {
        // Code 0 shows the localized success text and finishes; any other code shows the server's
        // message and keeps the form open.
        @Override
        public void onModifySuccess(BindingAccount modifyResult) {
            dismissDialog();
            int code = modifyResult.getCode();
            String msg = modifyResult.getMessage();
            LeLanLog.d("ModifyPassword onsuccess code=" + code + " msg=" + msg);
            modifyResult.getData();
            if (code == 0) {
                ToastUtil.showInfo(ModifyPasswordActivity.this.mContext, LanguageUtils.lanuage(ModifyPasswordActivity.this.mContext, "syhw_password_modify_success"));
                finish();
            } else {
                ToastUtil.showInfo(ModifyPasswordActivity.this.mContext, msg);
            }
        }
    };

    /**
     * 登录
     */

    private Loginlistener loginlistener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {

            int code = loginData.getCode();
            String msg = loginData.getMessage();
            LoginData.DataBean data = loginData.getData();

            // Only code 0 counts as success; other codes show the server's message and keep the
            // form open.
            if (code == 0) {
                ToastUtil.showInfo(ModifyPasswordActivity.this.mContext, LanguageUtils.lanuage(ModifyPasswordActivity.this.mContext, "syhw_password_modify_success"));

                String token = data.getToken();
                data.isIs_real();
                data.getTs();
                data.getPhone_number();
                data.getAccount_id();
                data.getName();
                data.getUser_type();
                data.getTick();

                // Replaces the token that the modify request read from LeLanConfig.login_token
                // with the one from the new login.
                LeLanConfig.login_token = token;
                // Sends the full login response to the SDK callback as a login success before this
                // screen finishes.
                GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
                finish();

            } else {
                ToastUtil.showInfo(ModifyPasswordActivity.this.mContext, msg);
            }
        }

        @Override
        public void onLonginFailed(String msg) {
            // An empty message is replaced with the localized network-error text; any other
            // message is shown as it came.
            if (msg.equals("")) {
                ToastUtil.showInfo(ModifyPasswordActivity.this.mContext, LanguageUtils.lanuage(ModifyPasswordActivity.this.mContext, "syhw_request_net_error"));
            } else {
                ToastUtil.showInfo(ModifyPasswordActivity.this.mContext, msg);
            }
        }
    };

    /**
     * Builds a new non-cancelable loading dialog on each call; the reset callbacks close it
     * through dismissDialog.
     */
    public void showDialog() {
        loadingProgressDialog = new LoadingProgressDialog(this, ResourceUtil.getStyleId(this, "loading_progress_dialog"));
        loadingProgressDialog.getWindow().setDimAmount(0f);
        loadingProgressDialog.show();
        loadingProgressDialog.setCancelable(false);//点击其他地方不会消失
        Window w = loadingProgressDialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Width and height are (screen width / 480) * 120 in integer math; for example, 720 pixels
        // gives 1 * 120, a 120 by 120 square.
        lp.width = (WindowUtil.getScreenWidth(this) / 480) * 120;
        lp.height = (WindowUtil.getScreenWidth(this) / 480) * 120;
        w.setGravity(Gravity.CENTER);
        w.setAttributes(lp);
    }

    /**
     * Setting the field to null after dismissing means a repeated call does nothing.
     */
    private void dismissDialog() {
        if (loadingProgressDialog != null) {
            loadingProgressDialog.dismiss();
            loadingProgressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
