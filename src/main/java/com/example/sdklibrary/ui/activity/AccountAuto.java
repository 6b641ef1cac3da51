/*
 * Shows an auto-login screen for the most recently saved account, counts down on a background
 * thread, then logs in with that account's stored token unless the user switched account or left
 * the screen. The account comes first from the shared-preferences list "selectphone" and otherwise
 * from a data file in the app's files directory. The countdown thread updates the button label
 * through runOnUiThread and, once the countdown runs out, posts message 1 to the handler. The
 * handler finishes the screen and starts the login, whose result goes to loginlistener. On code
 * 1003 the token is refreshed and refreshTokenListener calls the same login again. The fields
 * autoLogin, isPlay and duration are the state shared by the click listener, the thread, the
 * handler and onDestroy.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

public class AccountAuto extends BaseActivity {

    private ImageView animationimage;
    private Button switchbtn;
    /**
     * Written by the UI thread (onDestroy) and read by the countdown thread, so it is volatile to
     * keep the loop condition visible across threads.
     */
    private volatile boolean isPlay=true;
    /**
     * Remaining countdown in milliseconds, lowered by 1000 on each pass of the countdown thread.
     */
    private int duration = 3000;
    private Boolean result;
    private static final String TAG = "AutomaticLoginDialog";
    private  String username,token;
    private  String bind_phone,cardauthname;
    private TextView usernametext;
    /**
     * Cleared by the switch button and by onDestroy; the handler reads it to decide whether the
     * countdown ends in a login.
     */
    private Boolean autoLogin=true;
    private List<SelectPhone> data;
    private List<SelectPhone> fileData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflaterview=inflater.inflate(ResourceUtil.getLayoutId(this, "automatic_login"),null);
        // On API 26 the requested orientation is left untouched; on other versions it follows
        // LeLanConfig.screen_orientation, and any value other than landscape or portrait leaves it
        // unchanged too.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        }else {
            if(LeLanConfig.screen_orientation==LeLanCode.SCREEN_LANDSCAPE){
                Log.e(TAG, "onCreate: 横屏");
                AccountAuto.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else if( LeLanConfig.screen_orientation==LeLanCode.SCREEN_PORTRAIT){
                Log.e(TAG, "onCreate: 竖屏");
                AccountAuto.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        setContentView(inflaterview);
        initview();
    }



    private void initview() {

        switchbtn=(Button)findViewById(ResourceUtil.getId(AccountAuto.this, "switch_account_btn"));
        animationimage=(ImageView) findViewById(ResourceUtil.getId(AccountAuto.this, "switch_account_image"));
        usernametext=(TextView) findViewById(ResourceUtil.getId(AccountAuto.this, "automatic_login_username"));

        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        data = SharedPreferencesUtils.getSelectBean(AccountAuto.this, "selectphone");

        // Fallback account store, read only when the file exists; fileData stays null otherwise.
        File accountFile = new File(getFilesDir().getAbsolutePath() + "/hwjohn.data");
        if (accountFile.exists()){
            fileData = SharedPreferencesUtils.readFromFile(accountFile);
        }
        // The first saved entry is used, preferring its nickname over its name; if neither store
        // holds an entry, token and username stay null.
        if (data != null&&data.size()>0) {
            SelectPhone phone = data.get(0);
            token = phone.getToken();

            if (TextUtils.isEmpty(phone.getNickname())){
                username=phone.getName();
            } else{
                username=phone.getNickname();
            }
        }else{
            if (fileData!=null&&fileData.size()>0){
                SelectPhone phone = fileData.get(0);
                token = phone.getToken();
                if (TextUtils.isEmpty(phone.getNickname())){
                    username=phone.getName();
                } else{
                    username=phone.getNickname();
                }
            }
        }
        if (result){
            bind_phone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        }else{
            bind_phone = null;
            cardauthname=null;
        }

        if (!TextUtils.isEmpty(username)){
            usernametext.setText(username);
        }else{
            // Shown when no saved account supplied a name.
            usernametext.setText("yk1234567890");
        }


        Animation animation = AnimationUtils.loadAnimation(AccountAuto.this, ResourceUtil.getAnimId(AccountAuto.this, "tip"));
        animation.setInterpolator(new LinearInterpolator());
        if (animation!=null)
        animationimage.startAnimation(animation);

        // Starts the countdown only after the views are bound, because the thread writes to
        // switchbtn.
        new Thread(runnable).start();


        switchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before finishing so the pending countdown message ends without logging
                // in; isFastClick only stops a repeated jump, and the screen finishes either way.
                autoLogin=false;
                AccountAuto.this.finish();
                if (!GeneralUtils.isFastClick()) {
                    StartActivityUtil.activityJumpNotFinish(AccountAuto.this, AccountLogin.class);
                }

            }


        });


    }

    /**
     * Runs off the UI thread, so label changes are handed to runOnUiThread and the end of the
     * countdown is handed to the handler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                isPlay = true;
                // isPlay is checked only before each sleep, so a pass already sleeping when
                // onDestroy runs still finishes and may send the message; autoLogin is what then
                // stops the login.
                while (isPlay){
                    Thread.sleep(1000);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(duration>=0){
                                switchbtn.setText(LanguageUtils.lanuage(AccountAuto.this, "syhw_switch_account")+"("+duration/1000+")");
                            }
                        }
                    });

                    // From 3000 the value goes 2000, 1000, 0, then -1000 on the fourth pass, which
                    // sends the message about four seconds after start.
                    duration = duration - 1000;
                    if (duration<0){
                        isPlay = false;
                        Message message = new Message();
                        message.what =  1;
                        handler.sendMessage(message);
                    }
                }

            } catch (Exception e) {
                // An InterruptedException from sleep lands here and ends the countdown without
                // sending the message.
                e.printStackTrace();
            }
        }
    };

    /**
     * Created during construction on the main thread, so messages run on the main looper where
     * finish and the login call are made.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1) {
                Log.e(TAG,"handleMessage: 倒计时完毕");
                // finish only schedules teardown, so onDestroy has not yet cleared autoLogin when
                // it is checked below.
                AccountAuto.this.finish();
                //自动登录
                if (autoLogin){
                    // token is null here when neither account store held an entry.
                    Map<String, String> maps = new HashMap();
                    maps.put("token", token);
                    maps.put("ad_channel_id", "0");
                    maps.put("channel_id", "" + LeLanConfig.channel_id);
                    AsynchronousOperationUtil.Alllogin(AccountAuto.this, maps, 3, loginlistener);
                }else{
                    Log.e(TAG, "handleMessage: 切换账号");
                }

            }
        }
    };

    public Loginlistener loginlistener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String message = loginData.getMessage();
            LoginData.DataBean data = loginData.getData();
            // Code 0 forwards the login data to the SDK callback, may open the announcement
            // screen, and finishes.
            if (code == 0) {
                data.getTs();
                data.getPhone_number();
                data.getAccount_id();
                data.getName();
                data.getUser_type();
                data.getTick();
                GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, loginData);

                //游戏公告
                String isshownotice = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice();
                //每日提示（true 显示  false不显示）
                LeLanLog.e("公告公告" + "display".equals(isshownotice) + "," + SharedPreferencesUtils.isNoticeDay(AccountAuto.this));
                // The announcement opens only when init info sets the notice to "display" and
                // isNoticeDay reports true.
                if ("display".equals(isshownotice) && SharedPreferencesUtils.isNoticeDay(AccountAuto.this)) {

                    Intent intent = new Intent(AccountAuto.this, AnnouncementActivity.class);
                    startActivity(intent);
                }
                AccountAuto.this.finish();
            } else if (code == 1003) {
                //token过期
                Map<String, String> maps = new HashMap();
                // The refresh request sends the token read at startup; its result goes to
                // refreshTokenListener.
                maps.put("token", token);
                AsynchronousOperationUtil.getRefreshtoken(maps, refreshTokenListener);
                LeLanLog.d("AccountAuto code="+code+"token过期");
            }else if (code==1006){
                // Code 1006 sends the user to manual login and blocks any later auto-login from
                // this screen.
                ToastUtil.showInfo(AccountAuto.this,"token非法");
                StartActivityUtil.activityJumpNotFinish(AccountAuto.this,AccountLogin.class  );
                autoLogin=false;
                AccountAuto.this.finish();
            }  else {
                // Any other code only shows the server's message.
                ToastUtil.showInfo(AccountAuto.this, message);
            }
        }

        @Override
        public void onLonginFailed(String errorMsg) {
            // An empty error message is replaced by the localized network-error text.
            if (errorMsg.equals("")) {
                ToastUtil.showInfo(AccountAuto.this, LanguageUtils.lanuage(AccountAuto.this, "syhw_request_net_error"));
            } else {
                ToastUtil.showInfo(AccountAuto.this, errorMsg);
            }
        }
    };

    private RefreshTokenListener refreshTokenListener = new RefreshTokenListener() {
        @Override
        public void getnewtokensuccess(RefreshToken refreshToken) {
            int code = refreshToken.getCode();
            String message = refreshToken.getMessage();
            if (code == 0) {
                // Logs in again with the refreshed token and the same channel parameters,
                // reporting through loginlistener as the first attempt did.
                String newtoken = refreshToken.getData().getToken();
                Map<String, String> maps = new HashMap();
                maps.put("token", newtoken);
                maps.put("ad_channel_id", "0");
                maps.put("channel_id", "" + LeLanConfig.channel_id);
                AsynchronousOperationUtil.Alllogin(AccountAuto.this, maps, 3, loginlistener);
            } else {
                ToastUtil.showInfo(AccountAuto.this, message);
            }
        }

        @Override
        public void getnewtokenerror() {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen, e.g. with the back key, ends the countdown without the auto-login.
        isPlay = false;
        autoLogin = false;
    }


}
