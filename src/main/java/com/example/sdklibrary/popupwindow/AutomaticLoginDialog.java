/*
 * Shows a dialog that cannot be cancelled, naming the last saved account and counting down before
 * it logs that account in automatically. initview takes the first account from the
 * shared-preferences list, or from a list read from a file in the app's private files directory
 * when the preferences list is empty. It then starts a background thread running the countdown
 * runnable. Each second the runnable updates the switch button label on the UI thread, and it
 * posts message 1 to the handler once duration drops below zero. The handler dismisses the dialog
 * and, unless switch account was pressed, calls Alllogin with loginlistener, which reports success
 * to the SDK callback.
 */
package com.example.sdklibrary.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.RefreshTokenListener;
import com.example.sdklibrary.network.AsynchronousOperationUtil;
import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.AnnouncementActivity;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutomaticLoginDialog extends Dialog {
    private Activity activity;
    private Button switchbtn;
    private ImageView animationimage;
    /**
     * Loop flag for the countdown thread. It is set true when the runnable starts and false once
     * duration passes zero.
     */
    private boolean isPlay=true;
    /**
     * Remaining countdown in milliseconds, lowered by 1000 on each tick from the background
     * thread. Starting at 3000, the label shows 3, 2, 1 and then 0 before login fires.
     */
    private int duration=3000;
    /**
     * Cleared by the switch button so that the handler, which still receives message 1 later,
     * skips the automatic login.
     */
    private Boolean autoLogin=true;

    private TextView usernametext;
    private String username;
    /**
     * Accounts saved in shared preferences under "selectphone". Its first entry is preferred over
     * fileData.
     */
    private List<SelectPhone> data;
    /**
     * Fallback account list, read only when the account file exists and the preferences list is
     * null or empty.
     */
    private List<SelectPhone> fileData;
    /**
     * Token of the chosen account, sent as the login credential. It stays null when neither source
     * holds an account.
     */
    private String token;

    /**
     * Whether SDK init succeeded. It decides whether bind_phone and cardauthname are read from
     * init info.
     */
    private Boolean result;
    private String bind_phone;
    private String cardauthname;

    private static final String TAG = "AutomaticLoginDialog";
    /**
     * Countdown loop run on its own thread. It sleeps before each update, so the first label
     * change appears one second after start.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                isPlay=true;
                while (isPlay){
                    Thread.sleep(1000);
                    // the UI reads the value of this tick, not the field that the next line lowers
                    final int left = duration;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(left>=0){
                                switchbtn.setText(LanguageUtils.lanuage(getContext(),"syhw_switch_account")+"("+(left)/1000+")");
                            }
                        }
                    });
                    // The decrement runs after the UI post, which is why the local copy above is
                    // needed to show the right second.
                    duration=duration-1000;

                    // Starting from 3000, duration first goes negative on the fourth tick, so
                    // login is triggered about four seconds after the thread starts.
                    if(duration<0){
                        isPlay=false;
                        Message message=new Message();
                        // What value 1 is the only case the handler acts on.
                        message.what=1;
                        handler.sendMessage(message);
                    }
                }
            }catch (Exception e)
            {
                // An exception such as an interrupt during sleep ends the loop without sending
                // message 1, so no automatic login happens.
                e.printStackTrace();
            }
        }
    };

    /**
     * The activity is kept for resource lookups, runOnUiThread and launching screens, not only as
     * the dialog's context.
     */
    public AutomaticLoginDialog (Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestFeature has to run before setContentView, which Android enforces by throwing if
        // content was already added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(ResourceUtil.getLayoutId(activity, "automatic_login"), null));
        initview();
    }

    private void initview() {
        // With back press and outside touches disabled, only the switch button or the countdown
        // handler closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        switchbtn=(Button) findViewById(ResourceUtil.getId(activity,"switch_account_btn"));
        animationimage=(ImageView) findViewById(ResourceUtil.getId(activity,"switch_account_image"));
        usernametext=(TextView) findViewById(ResourceUtil.getId(activity,"automatic_login_username"));

        result= LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        // Primary account source, consulted before the file.
        data=SharedPreferencesUtils.getSelectBean(activity,"selectphone");

        //读取应用私有目录里保存的账号数据
        File accountFile = new File(activity.getFilesDir().getAbsolutePath() + "/hwjohn.data");
        // The file is parsed only when it exists, so fileData stays null otherwise.
        if(accountFile.exists()){
            //有shared数据源
            fileData = SharedPreferencesUtils.readFromFile(accountFile);
        }

        // The preferences list wins whenever it has at least one entry. The file list is used only
        // when it is null or empty, and in both cases only the first entry counts.
        if (data == null || data.size() <= 0) {
            if (fileData == null || fileData.size() <= 0) {
                //没有保存的账号
            }else if(fileData!=null&&fileData.size()>0){
                SelectPhone selectPhone=fileData.get(0);
                token = selectPhone.getToken();
                //如果有别名则显示别名。没有别名则显示名字。
                if (TextUtils.isEmpty(selectPhone.getNickname())) {
                    username = selectPhone.getName();
                } else {
                    username = selectPhone.getNickname();
                }
            }

        } else if (data != null && data.size() > 0) {

            SelectPhone selectPhone = data.get(0);
            token = selectPhone.getToken();
            //如果有别名则显示别名。没有别名则显示名字。
            if (TextUtils.isEmpty(selectPhone.getNickname())) {
                username = selectPhone.getName();
            } else {
                username = selectPhone.getNickname();
            }
        }

        //判断是否有手机号绑定和实名认证
        if (result) {//是否显示初始化接口判断绑定手机、邮箱和实名认证字段
            bind_phone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();//是否显示手机号绑定
            cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();//是否显示实名认证
        } else {//初始化结果异常，不显示
            bind_phone = null;
            cardauthname = null;
        }

        // When no name or nickname was found, a fixed placeholder string is shown instead.
        if(!TextUtils.isEmpty(username)){
            usernametext.setText(username);
        }else{
            usernametext.setText("yk1234567890");
        }


        //播放加载动画
        Animation animation = AnimationUtils.loadAnimation(activity, ResourceUtil.getAnimId(activity,"tip"));
        animation.setInterpolator(new LinearInterpolator());//不停顿匀速播放
        if (animation != null){
            //startAnimation() 方法来开始播放动画
            animationimage.startAnimation(animation);
        }

        //开启倒计时线程
        new Thread(runnable).start();

        //切换帐号
        switchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoLogin is cleared before dismissal. The countdown thread keeps running, and
                // its final message then only dismisses again and logs.
                autoLogin=false;
                dismiss();
                // When isFastClick reports a rapid repeat, the dialog still closes but
                // AccountLogin is not opened.
                if(GeneralUtils.isFastClick()){

                }else{
                    StartActivityUtil.activityJumpNotFinish(activity, AccountLogin.class);
                }
            }
        });

    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog, so
     * handleMessage can dismiss it and start the login from that thread.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what==1){
                Log.e(TAG, "handleMessage: 倒计时完毕" );
                dismiss();
                if(autoLogin){

                    // The login request carries the saved token, which may be null when no account
                    // was stored, a fixed ad_channel_id of "0" and the configured channel_id as
                    // text.
                    Map<String, String> map = new HashMap<>();
                    map.put("token",token);
                    map.put("ad_channel_id", "0");
                    map.put("channel_id",""+LeLanConfig.channel_id);

                    // The outcome arrives asynchronously in loginlistener.
                    AsynchronousOperationUtil.Alllogin(activity,map, 3, loginlistener);

                }else{
                    Log.e(TAG, "handleMessage: 切换账号");
                }

            }
        }
    };


    public Loginlistener loginlistener=new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String msg = loginData.getMessage();
            LoginData.DataBean data = loginData.getData();
            // Code 0 counts as success; any other code only shows the server message as a toast.
            if (code == 0) {
                //登录时的验证时间
                data.getTs();
                //手机号
                data.getPhone_number();
                //用户的id
                data.getAccount_id();
                //用户名
                data.getName();
                //注册类型
                data.getUser_type();
                data.getTick();

                //回传参数
                GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);


                LeLanLog.e("公告公告"+LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display")+","+SharedPreferencesUtils.isNoticeDay(activity));
                // The announcement screen opens only when init info's notice equals "display" and
                // isNoticeDay returns true for this activity.
                if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display")&&SharedPreferencesUtils.isNoticeDay(activity)) {
                    //显示公告
                    Intent intent = new Intent(activity, AnnouncementActivity.class);
                    activity.startActivity(intent);
                }


                dismiss();

            } else {
                ToastUtil.showInfo(activity, msg);
            }
        }

        @Override
        public void onLonginFailed(String info) {

            // An empty failure message is replaced with the localized network-error text.
            if(info.equals("")){
                ToastUtil.showInfo(activity, LanguageUtils.lanuage(activity,"syhw_request_net_error"));
            }else{
                ToastUtil.showInfo(activity, info);
            }

        }
    };

    /**
     * On code 0 it repeats the same login request as the handler, but with the refreshed token
     * instead of the saved one.
     */
    private RefreshTokenListener refreshTokenListener=new RefreshTokenListener() {
        @Override
        public void getnewtokensuccess(RefreshToken refreshToken) {
            int code = refreshToken.getCode();
            String msg = refreshToken.getMessage();
            if (code == 0) {
                String token = refreshToken.getData().getToken();

                Map<String, String> map_login = new HashMap<>();
                map_login.put("token", token);
                map_login.put("ad_channel_id", "0");
                map_login.put("channel_id",""+ LeLanConfig.channel_id);
                AsynchronousOperationUtil.Alllogin(activity,map_login, 3, loginlistener);

            } else {
                ToastUtil.showInfo(activity, msg);
            }
        }

        @Override
        public void getnewtokenerror() {

        }
    };

}
