/*
 * Singleton entry point through which a game initializes the SDK, logs the user in, pays, shares
 * to Facebook and reports analytics events. initData reads the project id, app id and secret from
 * XML resources into a CommonParameter and looks up the Google ad id on a worker thread. It then
 * calls initnetwork, and also activates the device when no device code is stored. initnetwork
 * caches the server's LeLanInitInfo and reports the result to the game listener; if login was
 * asked for before init passed, it calls login again. login picks a saved-token login, a device
 * login or a UI page (via initresult), and every login reply goes through loginlistener. Login
 * success is delivered to leLanHandler, which records the float-window state and token before
 * calling the game listener. Most methods use the static listener, float window manager and
 * mContext that initData sets, so initData must run first.
 */
package com.example.sdklibrary.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.Announcement;
import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.bean.CommonParameterBuilder;
import com.example.sdklibrary.bean.LeLanInitInfo;
import com.example.sdklibrary.bean.LeLanInitInfoBuilder;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.floatwindow.FloatWindowManager;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.PermissionCallBack;
import com.example.sdklibrary.listener.RefreshTokenListener;
import com.example.sdklibrary.net.LeLanProxy;
import com.example.sdklibrary.net.WebServerApi;
import com.example.sdklibrary.network.AsynchronousOperationUtil;
import com.example.sdklibrary.popupwindow.SystemmaintenancDialog;
import com.example.sdklibrary.popupwindow.WarningDialog;
import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.ui.activity.BindingAccountNewActivity;
import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.ui.activity.SwitchAccountNewActivity;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.DeviceUtils;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.InstallReferrerUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.MPermissionHelper;
import com.example.sdklibrary.utils.NetAssistUtil;
import com.example.sdklibrary.utils.ProgressDialogUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.SystemUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.Util;
import com.example.sdklibrary.utils.VerifyOrderUtils;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPostExecute;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.example.sdklibrary.utils.login.FaceBookShare;
import com.example.sdklibrary.utils.login.FbICallback;
import com.example.sdklibrary.utils.pay.GooglePlayManager;
import com.example.sdklibrary.utils.pay.MolPayUtils;
import com.example.sdklibrary.utils.pay.PlayManager;
import com.facebook.appevents.AppEventsLogger;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.shushu.autosize.AutoSizeConfig;

/**
 * LeLan SDK
 */
public class LeLanSDK {

    /**
     * Tag for the android.util.Log calls in leLanHandler; other logging goes through LeLanLog.
     */
    private static final String TAG = "LeLanSDK";
    /**
     * SDK 实例
     */
    private volatile static LeLanSDK instance;
    /**
     * SDK 回调实例
     */
    private static ILeLanSDKListener iLeLanSDKListener;
    /**
     * Created in initData; leLanHandler and the float-ball methods call it without a null check
     * (except onDestroy), so initData must have run first.
     */
    private static FloatWindowManager floatWindowManager;
    /**
     * 服务器下发的悬浮框状态 display/hidden
     */
    private static String suspension;
    /**
     * 游戏的初始化信息
     */
    private static LeLanInitInfo leLanInit;
    /**
     * 用户登录信息
     */
    private static LoginData mloginData;

    /**
     * Turns permission results into calls on permissionCallBack; onDestroy releases it.
     */
    private MPermissionHelper mPermissionHelper = new MPermissionHelper();

    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class.
     * It handles the same codes loginlistener passes to GeneralUtils.sendMessageToCallback. Every
     * exception in a branch, such as a wrong msg.obj type or a listener not yet set by initData,
     * is caught and logged and never reaches the sender.
     */
    public static Handler leLanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    /*登录成功的返回消息*/
                    case LeLanCode.CODE_LOGIN_SUCCESS:
                        // suspension is copied from the init info only here, on a successful
                        // login. openFloatBall reads this copy, so the ball stays untouched before
                        // the first login. "hidden" hides the window now; "display" waits for the
                        // next openFloatBall, which also needs the token stored below.
                        suspension = LeLanSDK.getInstance().getLeLanInitInfo().getLelanSuspension();
                        if (!TextUtils.isEmpty(suspension)) {
                            if ("hidden".equals(suspension)) {
                                floatWindowManager.hideFloatWindow();
                            }
                        } else {
                            Log.e(TAG, "handleMessage: 服务器异常");
                        }
                        // The message object must be a LoginData. It is cached so getLoginData
                        // returns the real account from now on.
                        LoginData loginData = (LoginData) msg.obj;
                        mloginData = loginData;
                        iLeLanSDKListener.onLoginSuccess(loginData.getCode(), loginData.getData().getAccount_id(),
                                loginData.getData().getTs(), loginData.getData().getTick(),
                                loginData.getData().getName(), loginData.getData().isIs_reg_login()
                        );
                        // The token is stored after the game callback returns, so code that runs
                        // inside onLoginSuccess still sees the previous login_token.
                        LeLanConfig.login_token = loginData.getData().getToken();
                        break;
                    case LeLanCode.CODE_PAY_SUCCESS:
                        // Pay success needs a LeLanPayParams as the object. It is passed back with
                        // the fixed success code and message.
                        LeLanPayParams leLanPayParams = (LeLanPayParams) msg.obj;
                        iLeLanSDKListener.onPlaySuccess(LeLanCode.CODE_PAY_SUCCESS, "交易成功"
                                , leLanPayParams);
                        break;
                    // is_reg_login = true 为首次登录
                    case LeLanCode.REGISTER_SUCCESS:
                        // Only the cast happens here. The game learns that a login was a first
                        // login from the isIs_reg_login flag in the CODE_LOGIN_SUCCESS message
                        // that loginlistener sends right after.
                        LoginData msg_first_login = (LoginData) msg.obj;
                        break;
                }
            } catch (Exception e) {
                LeLanLog.e("leLanHandler e=" + e);
                e.printStackTrace();
            }
        }
    };

    /**
     * Read from preferences key "flag" (default true) in initresult. It chooses between starting
     * AccountLogin with isAuto=true and a plain page jump.
     */
    private Boolean flag;

    /**
     * 获取游戏的初始化信息
     *
     * @return
     */
    public LeLanInitInfo getLeLanInitInfo() {

        /**
         * 如果没有进行初始化,则给出一个默认值
         */
        if (leLanInit == null) {
            // The fallback has result=false and is cached in leLanInit. login() therefore treats
            // the SDK as not initialized and starts initnetwork, until a server response replaces
            // it.
            leLanInit = new LeLanInitInfoBuilder()
                    .setResult(false)
                    .setCode(LeLanCode.INIT_DATA_NULL)
                    .setMessage(LanguageUtils.lanuage(mContext, "syhw_data_abnormal"))
                    .createLeLanInitInfo();
        }

        return leLanInit;
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public LoginData getLoginData() {
        /**
         * 如果没有进行初始化,则给出一个默认值
         */
        if (mloginData == null) {
            // The placeholder has code 6 and an empty DataBean, so getLoginData never returns
            // null. It stays cached until a CODE_LOGIN_SUCCESS message replaces mloginData.
            mloginData = new LoginData();
            mloginData.setCode(6);
            mloginData.setMessage(LanguageUtils.lanuage(mContext, "syhw_data_abnormal"));
            mloginData.setData(new LoginData.DataBean());
        }

        return mloginData;
    }

    private static Announcement announcement;

    public void setAccouncement(Announcement announcement) {
        // Stored statically, so every LeLanSDK instance reads the same announcement.
        LeLanSDK.announcement = announcement;
    }


    /**
     * 获取系统公告信息
     *
     * @return
     */
    public Announcement getAnnouncement() {
        /**
         * 如果没有进行初始化,则给出一个默认值
         */
        if (announcement == null) {
            // The fallback has code 10000 and a localized error message. It stays until
            // setAccouncement stores a real announcement.
            announcement = new Announcement();
            announcement.setCode(10000);
            announcement.setMessage(LanguageUtils.lanuage(mContext, "syhw_data_abnormal"));
        }

        return announcement;
    }

    private static CommonParameter commonParameter;

    /**
     * 获取初始化信息
     */
    public CommonParameter getCommonParameter() {
        /**
         * 如果没有进行初始化,则给出一个默认值
         */
        if (commonParameter == null) {
            // Default parameters use ids "0" and have no ad channel id or secret. initData
            // replaces them only when both XML ids are nonzero.
            commonParameter = new CommonParameterBuilder()
                    .setProjectId("0")
                    .setAppId("0")
                    .setSdkVer(LeLanConfig.lelan_version)
                    .createCommonParameter();
        }

        return commonParameter;
    }


    /**
     * 单一实例
     *
     * @return SDK 实例
     */


    public static LeLanSDK getInstance() {

        // Double-checked locking. The volatile instance field makes sure a thread that skips the
        // lock sees a fully built object. The constructor is public, so other instances can exist;
        // they share the static fields but each has its own mContext, flags and token.
        if (instance == null) {
            synchronized (LeLanSDK.class) {
                if (instance == null) {
                    instance = new LeLanSDK();
                }
            }
        }
        return instance;
    }

    public Activity getContext() {
        // Returns the Activity from the last initData on this instance, or null before it.
        return mContext;
    }

    public LeLanSDK() {
        LeLanLog.d("LeLanSDK init");
    }

    /**
     * Set by initData. Toasts, activity starts and preference access in the callbacks below use it
     * instead of the context a caller passes in.
     */
    private Activity mContext;

    /**
     * 初始化 leLanInit 提示用户进行登录
     */
    private Boolean result;
    /**
     * Rebuilt by initresult from the saved accounts that have a non-empty token.
     */
    private List<SelectPhone> data = null;
    private List<SelectPhone> fileData = null;
    private String maintain;
    private String first_page;
    /**
     * Set true only when initnetwork succeeds and set false by login right after it sends its
     * first request. While true, login tries a saved-token or device login; while false, it goes
     * to initresult.
     */
    private Boolean InitializeFlag = false;
    /**
     * Token of the first saved account, kept so loginlistener can ask for a refresh when the
     * server answers 1003.
     */
    private String token;

    /**
     * Built on the main Looper when the object is created, so runOnMainThread posts through it.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * The runnable is always queued, so it runs later even when the caller is already on the main
     * thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (mContext != null) {
            mContext.runOnUiThread(runnable);
        }
    }

    /**
     * 登录初始化
     *
     * @param activity               活动
     * @param screenOrientation      当前游戏屏幕方向
     * @param leLanSDKListener 回调
     */
    public void initData(Activity activity, int screenOrientation, ILeLanSDKListener leLanSDKListener) {
        // LeLanConfig.isInit makes AutoSize set up once per process. A later initData with another
        // orientation updates screen_orientation below but does not set AutoSize up again.
        if (!LeLanConfig.isInit) {
            LeLanLog.e("autosiz初始化");
            AutoSizeConfig.getInstance()
                    .setLog(true)
                    .init(activity.getApplication(), screenOrientation)
                    .setUseDeviceSize(false);
            LeLanConfig.isInit = true;
        }
        // Each call replaces the static listener and creates a new FloatWindowManager for this
        // activity. Handler callbacks from earlier requests reach the newest listener.
        iLeLanSDKListener = leLanSDKListener;
        floatWindowManager = new FloatWindowManager(activity);
        mContext = activity;
        // The saved accounts are only logged here; initresult and login read them again when they
        // need them.
        List<SelectPhone> spData = SharedPreferencesUtils.getSelectBean(activity, "selectphone");
        LeLanLog.d(" initData spData=" + spData);
        LeLanLog.d(" initData spData == null" + (spData == null));
        // Every initData call sets the server type to formal and the pay sandbox to 0.
        LeLanCode.SERVER_TYPE = LeLanCode.SERVER_FORMAL;
        LeLanConfig.PAY_SANDBOX = 0;
        /**
         * 设置获取网络请求的url前缀
         */
        WebServerApi.initWebConfiguration("https://api.sdk.example/");
        LeLanLog.d("serverType=" + 2001);
        LeLanLog.d("serverUrl=http://test.sdk.example/");
        /**
         * 把当前的屏幕方向记录下来
         */
        LeLanConfig.screen_orientation = screenOrientation;
        // A missing or zero id blocks initialization by the check below.
        int leLanProjectId = Util.getIntDataFromXML(mContext, "LeLanProjectId");
        int leLanAppId = Util.getIntDataFromXML(mContext, "LeLanAppId");
        //获取加密的字符串
        String leLanSecretEn = Util.getStringDataFromXML(mContext, "LeLanSecret");
        LeLanLog.d(" initData leLanSecretEn empty = " + TextUtils.isEmpty(leLanSecretEn));
        // The secret from XML goes into CommonParameter unchanged.
        String leLanSecretDe = leLanSecretEn;
        LeLanLog.d(" initData leLanSecretDe empty = " + TextUtils.isEmpty(leLanSecretDe));
        //广告id
        String ad_channel_id = Util.getAdChannelId(activity);
        LeLanLog.d("LeLanSDK ad_channel_id=" + ad_channel_id);
        LeLanLog.d("LeLanSDK channel_id=" + LeLanConfig.channel_id);
        if ("0".equals(ad_channel_id)) {
            LeLanLog.e("/******************************************/");
            LeLanLog.e("正在使用默认广告 id：" + ad_channel_id);
            LeLanLog.e("/******************************************/");
        }
        // Both ids must be nonzero. Otherwise a toast is shown, no request is made, and the
        // listener gets no init callback at all, so leLanInit keeps its fallback and login() keeps
        // calling initnetwork.
        if (leLanProjectId != 0 && leLanAppId != 0) {
            /**
             * 项目名ID
             * 游戏Id
             * 版本号
             * 广告渠道id
             * 项目密钥
             */
            commonParameter = new CommonParameterBuilder()
                    .setProjectId(leLanProjectId + "")
                    .setAppId(leLanAppId + "")
                    .setSdkVer(LeLanConfig.lelan_version)
                    .setAd_channel_id(ad_channel_id)
                    .setApp_secret(leLanSecretDe)
                    .createCommonParameter();
            LeLanLog.d("LeLanSDK initData commonParameter=" + commonParameter.toString());
            // Read before the worker starts. The worker only checks whether this value is empty to
            // decide whether the device still needs activation.
            String phoneImei = (String) SharedPreferencesUtils.getParam(mContext, "phoneimei", null);
            LeLanLog.d("phoneImei =" + phoneImei);

            //获取Google Play渠道推广来源
            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.getParam(getInstance().getContext(), "google_referrer", "")))) {
                InstallReferrerUtils.getInstance().readReferrer(mContext);
            }
            // The stored ad id is cleared first, so a failed or empty lookup leaves "" instead of
            // an old value.
            SharedPreferencesUtils.setParam(mContext, "google_gaid", "");
            // 单独开一个子线程来查询Google的广告标识
            ExecutorService gaidExecutor = Executors.newSingleThreadExecutor();
            gaidExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String googleAdId;
                    try {
                        // The ad id lookup can block, which is why it runs on this worker. A
                        // failure only skips saving it, and init still runs below.
                        googleAdId = DeviceUtils.getGoogleAdId(mContext);
                        if (!TextUtils.isEmpty(googleAdId))
                            SharedPreferencesUtils.setParam(mContext, "google_gaid", googleAdId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //设备码已保存时只初始化网络，否则还要激活设备
                    if (!TextUtils.isEmpty(phoneImei)) {
                        initnetwork();
                    } else {
                        initnetwork();
                        String phoneimei = Util.getImei(mContext);
                        phoneActivate(mContext, phoneimei);
                    }
                }
            });
            gaidExecutor.shutdown();
        } else {
            showTips(activity, LanguageUtils.lanuage(mContext, "syhw_error_initializing_parameter"));
        }
    }

    /**
     * 初始化是否成功的网络请求
     **/
    public void initnetwork() {
        // Runs LeLanProxy.init as a background step and handles its LeLanInitInfo in the
        // post-execute step. That step is the only place leLanInit takes a server value.
        LeLanAsyncTask
                .newBuilder()
                .setDoInBackground(new IDoInBackground<Void, Integer, LeLanInitInfo>() {
                    @Override
                    public LeLanInitInfo doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                        LeLanInitInfo leLanInitInfo = null;
                        try {
                            LeLanLog.d("initData LeLanProxy.init()");
                            // An UnsupportedEncodingException is printed and null is returned to
                            // onPostExecute.
                            leLanInitInfo = LeLanProxy.init();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return leLanInitInfo;
                    }
                })
                .setPostExecute(new IPostExecute<LeLanInitInfo>() {
                    @Override
                    public void onPostExecute(LeLanInitInfo initInfo) {
                        // From here on the cached init info, including first page, maintenance and
                        // float-window fields, comes from the server.
                        leLanInit = initInfo;
                        LeLanLog.e("语言" + initInfo.getLeLanlanguage());
                        /*将语言进行存储*/
                        SharedPreferencesUtils.setParam(mContext, "lanuage_type", initInfo.getLeLanlanguage());
                        LeLanLog.e("LeLanSDK", "initnetwork onPostExecute: leLanInit.isResult=" + leLanInit.isResult());
                        if (leLanInit.isResult()) {
                            // InitializeFlag is per instance and LeLanConfig.initResult is global;
                            // both record success before the game is told.
                            InitializeFlag = true;// 初始化成功
                            LeLanConfig.initResult = true;
                            iLeLanSDKListener.onInitSuccess(leLanInit.getCode(), leLanInit.getMessage());
                            // Order verification starts only after a successful init.
                            VerifyOrderUtils.getInstance(mContext).startVerify(mContext);
                            /**
                             * 如果用户在调用init函数之前就调用了login函数,那么init函数执行后,就会直接调用它
                             */
                            if (mContext != null && LeLanConfig.needLogin) {
                                login(mContext);
                            }
                        } else {
                            // On failure InitializeFlag keeps its value, and the game gets
                            // CODE_INIT_FAIL through onResult instead of onInitSuccess.
                            LeLanConfig.initResult = false;
                            /**
                             * 把初始化失败的消息返回给游戏
                             */
                            iLeLanSDKListener.onResult(LeLanCode.CODE_INIT_FAIL, leLanInit.getMessage());

                        }
                        LeLanLog.d("onPostExecute   " + initInfo.toString());
                    }
                })
                .start();
    }


    public void onCreate() {

    }

    public void onStart() {

    }

    public void onSwitch(Activity act) {
        // Needs the listener from initData.
        iLeLanSDKListener.onSwitch();
    }

    public void onNewIntent() {

    }

    /**
     * 退出
     *
     * @param activity          activity
     * @param leLanSDKListener 游戏退出回调
     */
    public void exit(final Activity activity, final ILeLanSDKListener leLanSDKListener) {
        // Only a confirm button is set. It reports CODE_LOGOUT_SUCCESS to the listener passed
        // here, not to the stored one, and the SDK does nothing further.
        new WarningDialog.Builder(activity)
                .setTitle(LanguageUtils.lanuage(activity, "syhw_exit_game"))
                .setMessage(LanguageUtils.lanuage(mContext, "syhw_whether_exit_game"))
                .setPositiveButton(LanguageUtils.lanuage(activity, "syhw_confirm"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        leLanSDKListener.onExit(LeLanCode.CODE_LOGOUT_SUCCESS,
                                LanguageUtils.lanuage(activity, "syhw_exit_game"));
                    }
                })
                .create()
                .show();
    }

    /**
     * 注销
     *
     * @param activity
     * @param leLanSDKListener
     */
    private void logout(Activity activity, ILeLanSDKListener leLanSDKListener) {
        /*退出游戏*/
        System.exit(0);
    }

    /**
     * 悬浮框的显示
     */
    public void openFloatBall(Activity activity) {
        // "display" shows the ball once a login has stored a token, and "hidden" hides it. An
        // empty value, which is the state before any login, leaves the float window untouched.
        if (!TextUtils.isEmpty(suspension)) {
            if ("display".equals(suspension)) {
                /**
                 * 服务器要求显示时，已登录才显示悬浮球
                 */
                if (!TextUtils.isEmpty(LeLanConfig.login_token)) {
                    // A "display" state still waits for a login token, so the ball appears on the
                    // first openFloatBall after login.
                    floatWindowManager.showFloatWindow();
                }
            } else if ("hidden".equals(suspension)) {
                floatWindowManager.hideFloatWindow();
            }
        }
    }

    /**
     * 悬浮框的隐藏
     */
    public void closeFloatBall(Activity activity) {
        // Before any login no token is stored, so nothing is hidden.
        if (!TextUtils.isEmpty(LeLanConfig.login_token)) {
            floatWindowManager.hideFloatWindow();
        }
    }

    /**
     * Every result goes through mPermissionHelper to permissionCallBack. Both outcomes there end
     * in device activation.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        /**
         * 申请权限回调
         */
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissionCallBack, grantResults);
    }

    /**
     * Both branches read the IMEI and call phoneActivate, so activation is tried whether or not
     * permission was granted.
     */
    private PermissionCallBack permissionCallBack = new PermissionCallBack() {
        @Override
        public void permissionGranted(String... permission) {
            LeLanLog.d("LeLanSDK permissionCallBack permissionGranted");
            String phoneimei = Util.getImei(mContext);
            LeLanLog.d("LeLanSDK permissionCallBack permissionGranted phoneimei=" + phoneimei);
            phoneActivate(mContext, phoneimei);
        }

        @Override
        public void permissionDenied(String... permission) {
            String phoneimei = Util.getImei(mContext);
            phoneActivate(mContext, phoneimei);
        }
    };


    public void onResume(Activity activity) {
        // The float ball is shown only while the game activity is resumed. The pause, stop and
        // restart hooks below hide it.
        getInstance().openFloatBall(activity);
    }

    public void onPause(Activity activity) {
        getInstance().closeFloatBall(activity);
    }

    public void onStop(Activity activity) {
        getInstance().closeFloatBall(activity);
    }

    public void onRestart(Activity activity) {
        // In the Android lifecycle, onRestart comes before onResume, so the ball hidden here is
        // shown again when the activity resumes.
        getInstance().closeFloatBall(activity);
    }

    /**
     * 当跳转到别的应用去拉取数据后返回时,回调的就是这个方法
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     * @param activity
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent, Activity activity) {
        //分享回调
        getInstance().onFBShareOnResult(activity,requestCode, resultCode, intent);
        //google支付回调
        getInstance().onGooglePayOnResult(activity, requestCode, resultCode, intent, 1);
    }

    /**
     * 游戏销毁的时候,需要做一些操作进行释放
     */
    public void onDestroy() {
        // Only the permission helper and the float window are released. The static listener, init
        // info and login data stay for the next initData.
        if (mPermissionHelper != null) {
            mPermissionHelper.destroy();
        }

        if (floatWindowManager != null) {
            floatWindowManager.hideFloatWindow();
        }
    }

    /**
     * @param act 上下文环境
     * @param msg 要输出的提示信息
     */

    public void showTips(Activity act, String msg) {
        // Uses a long toast; the caller must be on the main thread.
        Toast.makeText(act, msg, Toast.LENGTH_LONG).show();
    }

    private String iAuthorization;

    /**
     * Does nothing when the cached init info has result=false. Otherwise it acts on the
     * maintenance state: "display" shows the maintenance dialog, "hidden" opens a login page, and
     * any other value shows a server error toast. In the "hidden" case, saved accounts with tokens
     * open AccountLogin; with none, first_page picks the page, and an unknown first_page opens
     * nothing.
     */
    private void initresult(final Context context, final ILeLanSDKListener leLanSDKListener) {
        /**
         * 判断初始化结果是否成功
         */
        result = getInstance().getLeLanInitInfo().isResult();
        if (result) {
            /**
             * 获取用户登录时的引导页
             */
            first_page = leLanInit.getLeLanFirstPage();
            maintain = leLanInit.getLeLanMainTain();
            if ("display".equals(maintain)) {
                new SystemmaintenancDialog(context, leLanSDKListener) {
                    @Override
                    public void onBackPressed() {
                        super.onBackPressed();
                        ToastUtil.showInfo(context, LanguageUtils.lanuage(LeLanSDK.this.mContext, "syhw_system_upgrade"));
                        // Going back from the maintenance dialog runs initData again with the
                        // saved orientation. This cast needs login() to have been given an
                        // Activity.
                        getInstance().initData((Activity) context, LeLanConfig.screen_orientation, leLanSDKListener);
                    }
                }.show();
            } else if ("hidden".equals(maintain)) {
                List<SelectPhone> spData = SharedPreferencesUtils.getSelectBean(context, "selectphone");
                data = new ArrayList<>();
                fileData = new ArrayList<>();
                // Only accounts with a token count. For example, three saved accounts where only
                // one has a token give data of size 1, which opens AccountLogin.
                if (spData != null && spData.size() > 0) {
                    for (int i = 0; i < spData.size(); i++) {
                        SelectPhone selectPhone = spData.get(i);
                        if (!TextUtils.isEmpty(selectPhone.getToken())) {
                            data.add(selectPhone);
                        }
                    }
                }
                // The Boolean unboxes in the if below; the default true makes a fresh install use
                // the auto-login intent.
                flag = (Boolean) SharedPreferencesUtils.getParam(context, "flag", true);
                if (data != null && data.size() > 0) {
                    /**
                     *  有保存的账号时跳转到账号登录页
                     */
                    if (flag) {
                        Intent intent = new Intent(mContext, AccountLogin.class);
                        intent.putExtra("isAuto", true);
                        mContext.startActivity(intent);
                    } else {
                        StartActivityUtil.activityJumpNotFinish((Activity) context, AccountLogin.class);
                    }
                } else if (fileData != null && fileData.size() > 0) {
                    Intent intent = new Intent(mContext, AccountLogin.class);
                    intent.putExtra("isAuto", true);
                    mContext.startActivity(intent);
                } else {
                    // Example: first_page "code_login" opens SMSRegister, and "account_reg" opens
                    // AccountRegister.
                    if ("login".equals(first_page)) {
                        StartActivityUtil.activityJumpNotFinish((Activity) context, AccountLogin.class);
                    } else if ("phone_reg".equals(first_page)) {
                        StartActivityUtil.activityJumpNotFinish((Activity) context, PhoneRegister.class);
                    } else if ("code_login".equals(first_page)) {
                        StartActivityUtil.activityJumpNotFinish((Activity) context, SMSRegister.class);
                    } else if ("account_reg".equals(first_page)) {
                        StartActivityUtil.activityJumpNotFinish((Activity) context, AccountRegister.class);
                    }
                }
            } else {
                ToastUtil.showInfo(context, LanguageUtils.lanuage(mContext, "syhw_server_exection"));
            }
        }
    }

    /**
     * Reports device facts (network type, Android id, OS version and channel id) to the activation
     * request. ad_channel_id is always sent as the literal "0".
     */
    private void phoneActivate(final Context context, final String phoneimei) {
        LeLanLog.d("激活的设备码" + phoneimei);
        String network = "" + NetAssistUtil.getNetworkType(context);
        String os_ver = SystemUtil.getSystemVersion();
        Map<String, String> devicemap = new HashMap<String, String>();
        devicemap.put("network", network);
        devicemap.put("android_id", Util.getAndroidID(context));
        devicemap.put("ad_channel_id", "0");
        devicemap.put("channel_id", "" + LeLanConfig.channel_id);
        devicemap.put("os_ver", os_ver);
        AsynchronousOperationUtil.FacilityActivate(devicemap, new AllbackinfoListener() {
            @Override
            public void allbackinfosuccess(Allbackinfo allbackinfo) {
                int code = allbackinfo.getCode();
                String msg = allbackinfo.getMessage();
                LeLanLog.e("phoneActivate 设备激活 code=" + code + " msg=" + msg);
                // Storing the device code on code 0 makes later initData runs skip activation. Any
                // other code is shown as a toast; initData has started init already.
                if (code == 0) {
                    SharedPreferencesUtils.setParam(mContext, "phoneimei", phoneimei);
                } else {
                    ToastUtil.showInfo(mContext, msg);
                }
            }

            @Override
            public void allbackinfoerror() {
                // Failure is only logged. No device code is stored, so the next initData tries
                // activation again.
                LeLanLog.e("phoneActivate 调用设备激活接口 Error");
            }
        });
    }



    //***************************************************************************************************************
    //
    //                        以下是facebook分享接口   ！！！！！！！
    //
    //***************************************************************************************************************

    /**
     * 分享，输入自己想要分享的链接，可在FbICallback中查看分享结果
     *
     * @param url
     * @param fbICallback
     */
    public void shareWithFacebook(String url, Activity activity, FbICallback<String> fbICallback) {
        // A null or empty url goes straight to onError without touching FaceBookShare.
        if (!TextUtils.isEmpty(url)) {
            FaceBookShare.getInstance(activity).share(url, fbICallback);
        } else {
            fbICallback.onError();
        }
    }

    /**
     * FB Share回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onFBShareOnResult(Activity activity,int requestCode, int resultCode, Intent data) {
        // Hands the result to the callbackManager of the FaceBookShare instance for this activity,
        // which completes a share started by shareWithFacebook.
        FaceBookShare.getInstance(activity).callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 应用事件统计Demo
     *
     * @param bundle
     */
    public void logCompletedRegistrationEvent(Activity activity, String bundle) {
        // A new AppEventsLogger is built for each call; the string argument becomes the
        // registration method parameter.
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        Bundle parameters = new Bundle();
        parameters.putString("fb_registration_method", bundle);
        logger.logEvent("fb_mobile_complete_registration", parameters);
    }

    /**
     * 应用事件统计Demo
     *
     * @param bundle
     */
    public void logAchievedLevelEvent(Activity activity, String bundle) {
        // The string argument becomes the level parameter.
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        Bundle parameters = new Bundle();
        parameters.putString("fb_level", bundle);
        logger.logEvent("fb_mobile_level_achieved", parameters);
    }

    /**
     * 应用事件统计Demo
     *
     * @param bundle
     */
    public void logCompletedTutorialEvent(Activity activity, String bundle) {
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_id", bundle);
        // The tutorial event always reports success as 1.
        parameters.putInt("fb_success", 1);
        logger.logEvent("fb_mobile_tutorial_completion", parameters);
    }

    /**
     * 应用事件统计Demo
     *
     * @param description
     */
    public void logUnlockedAchievementEvent(Activity activity, String description) {
        // The description string is the only parameter sent.
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        Bundle parameters = new Bundle();
        parameters.putString("fb_description", description);
        logger.logEvent("fb_mobile_achievement_unlocked", parameters);
    }

    /**
     * 应用事件统计Demo
     *
     * @param num_items
     * @param content_type
     * @param content_id
     * @param currency
     * @param purchaseAmount
     */
    public void logPurchasedEvent(Activity activity, int num_items, String content_type, String content_id, String currency, double purchaseAmount) {
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        Bundle parameters = new Bundle();
        parameters.putInt("fb_num_items", num_items);
        parameters.putString("fb_content_type", content_type);
        parameters.putString("fb_content_id", content_id);
        parameters.putString("fb_currency", currency);
        // Currency.getInstance needs an ISO 4217 code and throws for anything else.
        // BigDecimal.valueOf uses the double's shortest decimal form, so 0.99 is sent as 0.99.
        logger.logPurchase(BigDecimal.valueOf(purchaseAmount), Currency.getInstance(currency), parameters);
    }


    // 跳转到帮助页面
    public void startHelpAc(Activity activity) {
        // Starts UserCenter on the caller's activity.
        Intent intent = new Intent(activity, UserCenter.class);
        activity.startActivity(intent);
    }

    /**
     * @param activity
     * @param leLanPayParams 订单参数
     * @param channel        所需的渠道ID
     */
    public void pay(Activity activity, final LeLanPayParams leLanPayParams, int channel) {
        // The progress dialog uses mContext and is shown before the channel is chosen. Channels 1
        // and 2 both go to PlayManager, 3 goes to MolPayUtils, and all of them get the stored
        // listener.
        ProgressDialogUtil.getInstance().showProgressDialog(mContext, "正在加载...");
        switch (channel) {
            case 1:
                PlayManager.getInstance().getPay(activity, leLanPayParams, iLeLanSDKListener);
                break;
            case 2:
                PlayManager.getInstance().getPay(activity, leLanPayParams, iLeLanSDKListener);
                break;
            case 3:
                MolPayUtils.getInstance().pay(activity, leLanPayParams, iLeLanSDKListener);
                break;
        }
    }

    /**
     * Google支付回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @param channel      所需的渠道ID
     */
    public void onGooglePayOnResult(Activity activity, int requestCode, int resultCode, Intent data, int channel) {
        // onActivityResult always passes channel 1 here.
        GooglePlayManager.onActivityResult(activity, requestCode, resultCode, data, channel);
    }



    //***************************************************************************************************************
    //
    //                        以下是adjust接口   ！！！！！！！
    //
    //***************************************************************************************************************

    /**
     * 发送adjust普通事件，不带参数
     *
     * @param eventTokenStr adjust的eventtoken
     */
    public void adjustNormalEvent(String eventTokenStr) {
        // The event token must be one that Adjust knows; no revenue is attached.
        AdjustEvent adjustEvent = new AdjustEvent(eventTokenStr);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 发送adjust支付成功事件
     *
     * @param eventTokenStr adjust的eventtoken
     * @param payMoneyStr   支付金额
     * @param currencyType  货币类型
     */
    public void adjustPayEvent(String eventTokenStr, String payMoneyStr, String currencyType) {
        AdjustEvent adjustEvent = new AdjustEvent(eventTokenStr);
        // Double.parseDouble throws on null or non-numeric text; "4.99" becomes 4.99 in the given
        // currency.
        adjustEvent.setRevenue(Double.parseDouble(payMoneyStr), currencyType);
        Adjust.trackEvent(adjustEvent);
    }


    // 获取货币类型
    public String getCurrencyType(Context context) {
        Locale locale;
        // From API 24 the first entry of the locale list is used; older versions read the single
        // configuration locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        LeLanLog.e("地区" + locale.getCountry() + "," + locale.getLanguage());
        // Only country code TW maps to "TWD"; for example zh_TW gives "TWD", while en_US and zh_HK
        // give "USD".
        if (locale.getCountry().equals("TW"))
            return "TWD";
        return "USD";
    }

    public void openBinding(Activity activity) {
        // getLoginData never returns null, so before login the placeholder DataBean decides.
        // Binding opens only when a login has stored an account id.
        if (getInstance().getLoginData() != null && getInstance().getLoginData().getData() != null
                && !TextUtils.isEmpty(getInstance().getLoginData().getData().getAccount_id())) {
            StartActivityUtil.activityJumpNotFinish(activity, BindingAccountNewActivity.class);
        } else {// 要绑定账号，请登录后再进行绑定
            ToastUtil.showInfo(mContext,"请先登录再绑定账号");
        }
    }


    public void launchAppDetail(Context context) {
        try {
            // The market URI goes only to the Play Store package. ActivityNotFoundException, when
            // that app is missing, is caught and shown as a toast. FLAG_ACTIVITY_NEW_TASK lets a
            // non-Activity context start it.
            if (TextUtils.isEmpty(context.getPackageName()))
                return;
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LeLanLog.e("跳转:" + e.toString());
            ToastUtil.showInfo(mContext, e.toString());
        }
    }


    /**
     * 登录接口
     */
    public void login(Context context) {

        /**
         * 判断初始化结果是否成功
         */
        if (getInstance().getLeLanInitInfo().isResult()) {
            /**
             * 在init初始化成功之后才能调用 login()
             */
            if (InitializeFlag) {
                /**
                 * 首先判断本地是否有保存的账号
                 */
                List<SelectPhone> spData = SharedPreferencesUtils.getSelectBean(context, "selectphone");
                // Only the first saved account is checked. With a token, Alllogin runs with mode
                // 3; with no token or no accounts, a device login runs. Both replies go to
                // loginlistener.
                if (spData != null && spData.size() > 0) {
                    /**
                     * 需要取数据集合中的第一条数据进行判断
                     * */
                    SelectPhone selectPhone = spData.get(0);
                    if (!TextUtils.isEmpty(selectPhone.getToken())) {
                        Map<String, String> updateMap = new HashMap<>();
                        updateMap.put("token", selectPhone.getToken());
                        // Kept for the refresh request loginlistener sends when the server answers
                        // 1003.
                        token = selectPhone.getToken();
                        updateMap.put("ad_channel_id", "0");
                        updateMap.put("channel_id", "" + LeLanConfig.channel_id);
                        AsynchronousOperationUtil.Alllogin(context, updateMap, 3, loginlistener);
                    } else {// 没有有效的账号
                        regLogin();
                    }
                } else { // 无账号
                    regLogin();
                }
                // InitializeFlag is cleared as soon as the first login request is sent, not when
                // it answers. Every later login() call, including a failed first attempt, goes
                // through initresult (maintenance dialog, saved-account auto-login or the first
                // page) until initnetwork succeeds again.
                InitializeFlag = false;
            } else {
                // After the first login request, and whenever init passed without this instance's
                // flag being set, this opens the maintenance or login UI instead of an automatic
                // login.
                initresult(context, iLeLanSDKListener);
            }
        } else {
            /**
             * 初始化没通过,还没初始化
             */
            initnetwork();
            // initnetwork checks this flag after it succeeds and then calls login again, this time
            // with InitializeFlag set.
            LeLanConfig.needLogin = true;
        }
    }

    //设备号登录
    private void regLogin() {
        // Logs in by Android id with user_type "1" through the shared loginlistener. It uses
        // mContext, so it needs initData first.
        Map<String, String> devicemap = new HashMap<String, String>();
        devicemap.put("device_id", GeneralUtils.getAndroidID(mContext));
        devicemap.put("user_type", "1");
        AsynchronousOperationUtil.deviceLogin(mContext, devicemap, loginlistener);
    }


    /**
     * A successful refresh (code 0) retries the token login with the new token and the same fixed
     * channel fields; other codes show the server message. A failed request is ignored.
     */
    private RefreshTokenListener refreshTokenListener = new RefreshTokenListener() {
        @Override
        public void getnewtokensuccess(RefreshToken refreshToken) {
            int code = refreshToken.getCode();
            String msg = refreshToken.getMessage();
            if (code == 0) {
                String newToken = refreshToken.getData().getToken();
                Map<String, String> updateMap = new HashMap<>();
                updateMap.put("token", newToken);
                updateMap.put("ad_channel_id", "0");
                updateMap.put("channel_id", "" + LeLanConfig.channel_id);
                AsynchronousOperationUtil.Alllogin(mContext, updateMap, 3, loginlistener);
            } else {
                ToastUtil.showInfo(mContext, msg);
            }
        }

        @Override
        public void getnewtokenerror() {
        }
    };

    /**
     * 该回调是所有登录方式的回调
     */
    public Loginlistener loginlistener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            // Sorts the reply by code. 0 is success, 1003 asks for a token refresh, 1006 falls
            // back to a device login, and any other code shows the message and opens the account
            // switch page.
            int code = loginData.getCode();
            String msg = loginData.getMessage();
            LoginData.DataBean content = loginData.getData();
            if (code == 0) {
                // A first login sends REGISTER_SUCCESS before CODE_LOGIN_SUCCESS, so the handler
                // sees two messages for the same LoginData.
                if(content.isIs_reg_login()){
                    GeneralUtils.sendMessageToCallback(LeLanCode.REGISTER_SUCCESS,loginData);
                }
                GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);
            } else if (code == 1003) {
                /**
                 * token过期  刷新token后重新登录
                 */
                Map<String, String> updateMap = new HashMap<>();
                // Uses the token saved by login(). After a device login it is whatever the last
                // token login stored.
                updateMap.put("token", token);
                AsynchronousOperationUtil.getRefreshtoken(updateMap, refreshTokenListener);
                LeLanLog.d("AccountAuto code=" + code + "token过期");
            } else if (code == 1006) {
                LeLanLog.d("AccountAuto code=" + code + "token非法");
                // The rejected token is not removed; the device login simply starts a new session.
                regLogin();
            } else {
                // The message is shown before the account switch page opens, started from
                // mContext.
                ToastUtil.showInfo(mContext, msg);
                /**
                 * 跳转到切换账号界面
                 * */
                StartActivityUtil.activityJumpNotFinish(mContext, SwitchAccountNewActivity.class);
            }
        }

        @Override
        public void onLonginFailed(String str) {
            // An empty failure string means no server message, so a localized network error text
            // is shown; any other text is shown as it is.
            if (str.equals("")) {
                ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_request_net_error"));
            } else {
                ToastUtil.showInfo(mContext, str);
            }
        }
    };
}
