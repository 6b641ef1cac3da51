/*
 * Lets a logged-in user link a Facebook or Google account to the current account. On creation it
 * inflates its layout by resource name, wires the two provider rows to FaceBookLogin and
 * GoogleLogin, shows a loading dialog and asks the server which account types are already bound;
 * type "4" stands for Facebook and "5" for Google, and each bound type greys its row. Tapping an
 * unbound row starts that provider's sign-in, whose callback passes the id and nickname to
 * binding(), which greys the row on success. Both server calls react to code 1003 by refreshing
 * the token and calling themselves again.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.BindingAccountListBean;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.floatwindow.WindowUtil;
import com.example.sdklibrary.listener.BindingAccountListListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.network.AsynchronousOperationUtil;
import com.example.sdklibrary.popupwindow.LoadingProgressDialog;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.RefreshTokenUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.login.FaceBookLogin;
import com.example.sdklibrary.utils.login.GoogleLogin;

import java.util.HashMap;
import java.util.Map;

public class BindingAccountListNewActivity extends BaseActivity implements FaceBookLogin.FacebookListener, GoogleLogin.GoogleListener {

    private static final String TAG = "BindingAccountList";
    /**
     * Points at this activity, so every resource lookup, toast and system service in this class
     * goes through it.
     */
    private Context mContext = BindingAccountListNewActivity.this;

    private RelativeLayout mRlBack, mRlFacebookBinding, mRlGoogleBinding;
    private TextView mTvGoogleStatus, mTvFacebookStatus;
    private TextView mTvGoogle, mTvFacebook;
    private ImageView mGoogoleShow;

    /**
     * Last list returned by judgeAccount, stored whatever its code; both click handlers read it.
     * It stays null until the server answers, so a tap before then always starts sign-in.
     */
    private BindingAccountListBean bindingAccountListBean;
    /**
     * Both helpers are created in initview; onActivityResult uses them without a null check, so
     * they must exist before any activity result arrives.
     */
    private GoogleLogin googleLogin = null;
    private FaceBookLogin faceBookLogin = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view id are looked up by name through ResourceUtil rather than
        // through generated constants.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "activity_bingding_account_list_new"), null);
        // Orientation is forced only when the API level is not 26 (O); on 26, or when
        // screen_orientation matches neither code, the orientation is left as it is.
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e(TAG, "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e(TAG, "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // setContentView must run before initview, because findViewById finds nothing until the
        // layout is attached.
        setContentView(view);
        initview();
    }


    private void initview() {
        mRlBack = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "real_back"));
        mRlFacebookBinding = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_facebook_binding"));
        mRlGoogleBinding = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_google_binding"));
        mGoogoleShow = (ImageView) findViewById(ResourceUtil.getId(mContext, "google_icon_show"));
        mTvGoogleStatus = (TextView) findViewById(ResourceUtil.getId(mContext, "google_binding_status"));
        mTvFacebookStatus = (TextView) findViewById(ResourceUtil.getId(mContext, "facebook_binding_status"));
        mTvGoogle = (TextView) findViewById(ResourceUtil.getId(mContext, "google_tv_show"));
        mTvFacebook = (TextView) findViewById(ResourceUtil.getId(mContext, "facebook_tv_show"));


        // This activity registers as the listener of each helper, so the success and failure
        // callbacks below are what lead into binding().
        faceBookLogin = new FaceBookLogin(BindingAccountListNewActivity.this);
        faceBookLogin.setFacebookListener(this);
        googleLogin = new GoogleLogin(BindingAccountListNewActivity.this);
        googleLogin.setmGoogleListener(this);


        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A null bean, a null list and an empty list all count as unbound; only a list that
        // contains "4" stops the Facebook login.
        mRlFacebookBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未绑定 Facebook 时才发起登录
                if (bindingAccountListBean == null || bindingAccountListBean.getData() == null
                        || bindingAccountListBean.getData().size() <= 0
                        || !bindingAccountListBean.getData().contains("4")) {
                    faceBookLogin.login();
                }

            }
        });

        // Same rule as Facebook, keyed on "5": only a cached list containing "5" stops the Google
        // sign-in.
        mRlGoogleBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未绑定 Google 时才发起登录
                if (bindingAccountListBean == null || bindingAccountListBean.getData() == null
                        || bindingAccountListBean.getData().size() <= 0
                        || !bindingAccountListBean.getData().contains("5")) {
                    googleLogin.sigIn();
                }

            }
        });
        // The dialog is shown before the request is sent, so judgeAccount can dismiss it in both
        // its success and error callbacks.
        showDialog();
        judgeAccount();
    }

    /**
     * 绑定账号
     */
    private void binding(final int userType, final String nickName, final String oauthid) {
        // The map is rebuilt on every call, so a retry after a token refresh sends the current
        // LeLanConfig.login_token; userType goes out as a string, e.g. 4 becomes "4".
        Map<String, String> params = new HashMap<>();
        params.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        params.put("token", LeLanConfig.login_token);
        params.put("oauth_id", oauthid);
        params.put("user_type", "" + userType);
        params.put("nickname", nickName);

        AsynchronousOperationUtil.bindingAccout(params, new Loginlistener() {
            @Override
            public void onLoginSuccess(LoginData loginData) {
                // Code 0 means the link was made: userType 4 greys the Facebook row and 5 greys
                // the Google row; any other userType gets no toast and no change.
                if (loginData.getCode() == 0) {
                    if (userType == 4) {
                        ToastUtil.showInfo(mContext, getString(ResourceUtil.getStringId(mContext, "syhw_facebook_bingding_success")));
                        // 展示已经绑定
                        facebookBindingShow();
                    } else if (userType == 5) {
                        ToastUtil.showInfo(mContext, getString(ResourceUtil.getStringId(mContext, "syhw_google_bingding_success")));
                        // 展示已经绑定
                        googleBindingShow();
                    }
                } else if(loginData.getCode()==1003) {
                    LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshSuccess(String newToken) {
                            // 刷新 token 后重试
                            binding(userType,nickName,oauthid);
                        }

                        @Override
                        public void onRefreshFailure(int code, String message) {
                            ToastUtil.showInfo(mContext,"message="+message);
                        }
                    });

                } else {
                    // Any other code shows the server's message, and only when it is non-empty.
                    if (!TextUtils.isEmpty(loginData.getMessage())) {
                        ToastUtil.showInfo(mContext, loginData.getMessage());
                    }
                }
            }

            @Override
            public void onLonginFailed(String msg) {
                // A transport failure shows only a generic network toast; the row keeps its
                // current look.
                ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_request_net_error"));
            }
        });
    }

    /**
     * Asks the server which account types are bound to the current account_id. On code 0 it walks
     * the list and greys each matching row, e.g. ["4","5"] greys both rows, while ["1","5"] greys
     * only Google, because values other than "4" and "5" are ignored.
     */
    private void judgeAccount() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LeLanConfig.login_token);
        params.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        AsynchronousOperationUtil.judgeBinding(params, new BindingAccountListListener() {
            @Override
            public void bindingAccountListSuccess(BindingAccountListBean listBean) {
                bindingAccountListBean = listBean;
                if (listBean.getCode() == 0) {
                    if (listBean.getData() != null && listBean.getData().size() > 0) {
                        for (int i = 0; i < listBean.getData().size(); i++) {
                            if (listBean.getData().get(i).equals("4")) {
                                facebookBindingShow();
                            } else if (listBean.getData().get(i).equals("5")) {
                                googleBindingShow();
                            }
                        }
                    }
                } else if(listBean.getCode()==1003){
                    LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshSuccess(String newToken) {
                            // 刷新 token 后重试
                            judgeAccount();
                        }

                        @Override
                        public void onRefreshFailure(int code, String message) {
                            ToastUtil.showInfo(mContext,"message="+message);
                        }
                    });

                }
                // Runs for every code, including 1003, before any retry has finished.
                dismissDialog();
            }

            @Override
            public void bindingAccountListError() {
                // On error only the dialog goes away; the bean stays as it was (null on the first
                // call), so both rows still start sign-in when tapped.
                dismissDialog();
            }
        });
    }

    /**
     * 展示Facebook 已绑定
     */
    private void facebookBindingShow() {
        // Changes only the look of the row; taps still reach its click handler, which decides from
        // bindingAccountListBean whether to log in.
        mRlFacebookBinding.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "gray_button_style"));
        mTvFacebookStatus.setVisibility(View.VISIBLE);
        mTvFacebook.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "gray_color")));
    }

    private void googleBindingShow() {
        // Same greying as Facebook, plus the Google icon is swapped for a grey one.
        mRlGoogleBinding.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "gray_button_style"));
        mGoogoleShow.setImageResource(ResourceUtil.getDrawableId(mContext, "gray_google_icon"));
        mTvGoogleStatus.setVisibility(View.VISIBLE);
        mTvGoogle.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "gray_color")));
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

    @Override
    public void facebookLoginSuccess(String oauthId, String nickName, String email, String picture, String gender) {
        LeLanLog.d("Facebook 登录成功 " + oauthId + "==" + nickName);
        // The Facebook session is logged out as soon as the profile arrives; only the returned id
        // and nickname are carried into binding.
        faceBookLogin.logout();
        dismissDialog();
        // Both the id and the nickname must be non-empty to bind; otherwise a toast is shown and
        // the row is made clickable again.
        if (!TextUtils.isEmpty(oauthId) && !TextUtils.isEmpty(nickName)) {
            binding(4, nickName, oauthId);
        } else {
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_facebook_get_info_failure"));
            mRlFacebookBinding.setClickable(true);
        }
    }

    @Override
    public void fackbookLoginFail(String msg) {
        dismissDialog();
        LeLanLog.d("Facebook 登录失败");
        ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_facebook_login_failure"));
    }

    @Override
    public void onGoogleSuccess(String accountId, String nickName, String email) {
        LeLanLog.d("Google 登录成功 " + accountId + "==" + nickName);
        googleLogin.sinOut();
        // Same rule as Facebook: a missing accountId or nickName stops the bind and makes the
        // Google row clickable again.
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(nickName)) {
            binding(5, nickName, accountId);
        } else {
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_google_get_info_failure"));
            mRlGoogleBinding.setClickable(true);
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
        // Each result goes to both the Google helper and Facebook's CallbackManager; the Facebook
        // SDK delivers its login callback only through CallbackManager.onActivityResult.
        googleLogin.onActivityResult(requestCode, resultCode, data);
        faceBookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }


    private LoadingProgressDialog loadingProgressDialog;

    public void showDialog() {
        // Each call creates a new dialog and overwrites the field. The dialog has no dim behind it
        // and cannot be cancelled, so it stays until dismissDialog is called.
        loadingProgressDialog = new LoadingProgressDialog(BindingAccountListNewActivity.this,
                ResourceUtil.getStyleId(BindingAccountListNewActivity.this, "loading_progress_dialog"));
        loadingProgressDialog.getWindow().setDimAmount(0.0f);
        loadingProgressDialog.show();
        loadingProgressDialog.setCancelable(false);
        Window window = loadingProgressDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division makes the size a multiple of 120 px, e.g. a width of 1080 gives
        // 1080/480 = 2, so 240 px square; 720 gives 120 px, and any width under 480 gives 0.
        lp.width = (WindowUtil.getScreenWidth(BindingAccountListNewActivity.this) / 480) * 120;
        lp.height = (WindowUtil.getScreenWidth(BindingAccountListNewActivity.this) / 480) * 120;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    /**
     * Setting the field to null makes repeated calls do nothing, which lets both the success and
     * error paths call it freely.
     */
    private void dismissDialog() {
        if (loadingProgressDialog != null) {
            loadingProgressDialog.dismiss();
            loadingProgressDialog = null;
        }
    }
}
