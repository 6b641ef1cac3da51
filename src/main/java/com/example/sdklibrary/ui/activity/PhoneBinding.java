/*
 * Binds a phone number to the signed-in account with an SMS code, then decides where the login
 * flow goes next. initview reads the account token and the SDK init settings, then wires up the
 * fields and buttons. The code button requests an SMS code and, on success, starts a background
 * countdown that keeps the button disabled. The bind button sends the phone, code, SMS type and
 * token to the server. Closing depends on bind_phone, the "is_real" extra and the auth-name and
 * notice settings, and can lead to the real-name or announcement screen. The countdown thread and
 * the UI thread share the volatile countdown fields.
 */
package com.example.sdklibrary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.Bindphone;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.PhoneBindListener;
import com.example.sdklibrary.listener.RefreshTokenListener;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.example.sdklibrary.network.AsynchronousOperationUtil;
import com.example.sdklibrary.popupwindow.CodenotReceivedDialog;
import com.example.sdklibrary.utils.GetSelectphoneUtil;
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

public class PhoneBinding extends BaseActivity {
    private Button getsmscodebtn, bingingbtn;
    private EditText phone_ed, smscode_ed;
    private Context mContext = this;
    private String phone, smscode, token;
    /**
     * Seconds left before the code button is enabled again. The countdown thread writes it and the
     * UI thread reads it.
     */
    private volatile int countdown = 62;
    /**
     * Cleared when the countdown runs out or the activity is destroyed; either one ends the
     * countdown thread's loop.
     */
    private volatile boolean isCounting = true;
    private static final String TAG = "PhoneBinding";
    private CodenotReceivedDialog dialog;
    private TextView noreceivetext;
    private RelativeLayout closerl;
    /**
     * Whether SDK init succeeded. When it is false, bind_phone stays null and the close button
     * only shows a server-error toast.
     */
    private Boolean result;
    /**
     * The binding policy from the init info, compared against "hard", "medium" and "gentle". It is
     * null when init failed.
     */
    private String bind_phone;
    /**
     * True when the caller reports that real-name verification is done. A verified user is not
     * sent to the real-name screen on close or back.
     */
    private Boolean is_real;
    private ImageView deleteimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(ResourceUtil.getLayoutId(mContext, "activity_phone_binding"), null);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e(TAG, "onCreate: 横屏");
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e(TAG, "onCreate: 竖屏");
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(mView);
        initview();
    }

    private void initview() {
        getsmscodebtn = (Button) findViewById(ResourceUtil.getId(mContext, "phonebinding_getsmscode_btn"));
        bingingbtn = (Button) findViewById(ResourceUtil.getId(mContext, "immediately_binding_btn"));
        phone_ed = (EditText) findViewById(ResourceUtil.getId(mContext, "phonebinding_phone_ed"));
        smscode_ed = (EditText) findViewById(ResourceUtil.getId(mContext, "phonebinding_smscode_ed"));
        noreceivetext = (TextView) findViewById(ResourceUtil.getId(mContext, "noreceive_getsmscode_text"));
        closerl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "gray_close_rl"));
        deleteimage = (ImageView) findViewById(ResourceUtil.getId(mContext, "phonebinding_deleteimage"));

        // The token comes from the saved "selectphone" entry, or from hwjohn.data in the app's
        // files folder when no entry is saved.
        File f = new File(mContext.getFilesDir().getAbsolutePath()+"/hwjohn.data");
        if (GetSelectphoneUtil.GetSelectPhone(mContext,"selectphone") != null) {
            token = GetSelectphoneUtil.GetSelectPhone(mContext,"selectphone").getToken();
        }else{
//          从文档里面取token
            token=GetSelectphoneUtil.getSelectFromFile(f).getToken();
        }

        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        final Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent.
            is_real = intent.getBooleanExtra("is_real", false);
        }
        if (result) {
            bind_phone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
        } else {
            bind_phone = null;
        }

        // The delete icon is visible while the phone field has focus. It is hidden when the code
        // field takes focus, when the field is cleared, or on a touch reported through
        // gettouchlistenersuccess.
        phone_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    deleteimage.setVisibility(View.VISIBLE);
                }
            }
        });

        smscode_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    deleteimage.setVisibility(View.GONE);
                    phone_ed.clearFocus();
                }
            }
        });

        deleteimage.setOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                // Clearing also drops focus and hides the icon, so the icon reappears only when
                // the field is focused again.
                phone_ed.setText(null);
                phone_ed.clearFocus();
                deleteimage.setVisibility(View.GONE);
            }
        });

        closerl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty bind_phone means init failed or sent no policy, so closing is refused
                // with a server-error toast.
                if (!TextUtils.isEmpty(bind_phone)) {
                    // With "hard", this button never closes the screen; a phone must be bound
                    // first.
                    if ("hard".equals(bind_phone)) {
                        ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_please_binding_phone"));
                    } else if ("medium".equals(bind_phone)) {

                        // A verified user goes on only to the announcement, which opens when the
                        // notice setting is "display" and isNoticeDay returns true; otherwise the
                        // screen just closes.
                        if(is_real){
                            if(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") && SharedPreferencesUtils.isNoticeDay(mContext)){
                                Intent intent1 = new Intent(PhoneBinding.this, AnnouncementActivity.class);
                                startActivity(intent1);
                                finish();
                            }else{
                                finish();
                            }
                        } else {
                            // An unverified user whose auth policy is "medium" or "hard" must do
                            // real-name verification next, opened in login mode. "gentle" goes to
                            // the announcement check, and any other auth value leaves this screen
                            // open.
                            if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName().equals("medium") || LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName().equals("hard")) {
                                Intent intent1 = new Intent(PhoneBinding.this, RealnameActivity.class);
                                intent1.putExtra("openmode", "login");
                                startActivity(intent1);
                                finish();
                            }else if(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName().equals("gentle")){
                                if(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") && SharedPreferencesUtils.isNoticeDay(mContext)){
                                    Intent intent1 = new Intent(PhoneBinding.this, AnnouncementActivity.class);
                                    startActivity(intent1);
                                    finish();
                                }else{
                                    finish();
                                }
                            }
                        }
                    } else if ("gentle".equals(bind_phone)) {
                        // The null check sends a missing auth name to the else branch, which opens
                        // real-name verification.
                        if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName() != null && LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName().equals("gentle")) {
                            if(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") && SharedPreferencesUtils.isNoticeDay(PhoneBinding.this)){
                                Intent intent1 = new Intent(PhoneBinding.this, AnnouncementActivity.class);
                                startActivity(intent1);
                                finish();
                            }else{
                                finish();
                            }
                        } else {
                            Intent intent1 = new Intent(PhoneBinding.this, RealnameActivity.class);
                            intent1.putExtra("openmode", "login");
                            startActivity(intent1);
                            finish();
                        }
                    }

                } else {
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_server_exection"));
                }
            }
        });

        noreceivetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap.
                dialog = new CodenotReceivedDialog(mContext);
                dialog.show();
            }
        });

        getsmscodebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed first, so a field of only spaces counts as empty.
                phone = phone_ed.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    // Type 2 matches the sms_type that the bind request sends through
                    // getsms_type(2).
                    AsynchronousOperationUtil.getSpecialSMScode(phone, 2, smsCodelistener);
                } else {
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_phone_input_null_remind"));
                }
            }
        });

        bingingbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phone_ed.getText().toString().trim();
                smscode = smscode_ed.getText().toString();
                // Both fields must be non-empty; the phone is trimmed as for the SMS request.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smscode)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("code", smscode);
                    map.put("sms_type", LeLanConfig.getsms_type(2));
                    map.put("phone_number", phone);
                    map.put("token", token);
                    AsynchronousOperationUtil.phonebind(map, listener);
                } else {
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_phone_and_code_input_null_remind"));
                }
            }
        });

    }

    /**
     * Handles the server reply to a code request. Only code 0 starts the countdown; any other code
     * shows the server's message and leaves the button enabled for another try.
     */
    public SmsCodelistener smsCodelistener = new SmsCodelistener() {
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int code = allbackinfo.getCode();
            String message = allbackinfo.getMessage();
            if (code == 0) {
                startCountdown();
                ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_get_phone_code_success"));
            } else {
                ToastUtil.showInfo(mContext, message);
            }
        }

        @Override
        public void ongetsmscodeFailed(String msg) {
            // A failed request leaves the button enabled, so the user can retry.
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_request_net_error"));
        }
    };

    /**
     * On code 0 the binding is done and the screen closes, opening the announcement first when the
     * notice is "display" and isNoticeDay is true. On any other code the server's message is shown
     * and the user stays to correct the input.
     */
    public PhoneBindListener listener = new PhoneBindListener() {
        @Override
        public void phonebindsucces(Bindphone bindphone) {
            int code = bindphone.getCode();
            String message = bindphone.getMessage();
            if (code == 0) {
                Log.e(TAG, "phonebindsucces: " + phone);
                ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_phone_binding_success"));
                if(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") && SharedPreferencesUtils.isNoticeDay(mContext)){
                    Intent intent = new Intent(PhoneBinding.this, AnnouncementActivity.class);
                    startActivity(intent);
                    PhoneBinding.this.finish();
                }else{
                    PhoneBinding.this.finish();
                }
            } else {
                ToastUtil.showInfo(mContext, message);
            }
        }

        @Override
        public void phonebinderror() {

        }
    };

    /**
     * Trace: starting at 62, each tick decrements and then sleeps one second, so the button shows
     * 61S, 60S and so on down to 0S. The check 0 >= 0 allows one more tick to -1, which re-enables
     * the button and restores its label, about 63 seconds in all.
     */
    private void startCountdown() {
        isCounting = true;
        countdown = 62;
        // The button is disabled before the thread starts, so another tap cannot start a second
        // countdown while this one runs.
        getsmscodebtn.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends after the tick that takes countdown below zero, or when isCounting
                // is cleared.
                while (isCounting && countdown >= 0) {
                    countdown--;
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Views may only be changed on the UI thread, so each tick posts its update
                    // there. The posted code reads countdown at the moment it runs.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (countdown < 0) {
                                isCounting = false;
                                getsmscodebtn.setEnabled(true);
                                getsmscodebtn.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "activityYelloButton")));
                                getsmscodebtn.setText(LanguageUtils.lanuage(mContext, "syhw_get_phone_code"));
                            } else {
                                getsmscodebtn.setTextColor((getResources().getColor(ResourceUtil.getColorId(mContext, "activityYelloButton"))));
                                getsmscodebtn.setText(countdown + "S");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * On code 0 this stores the new token in the first saved "selectphone" entry, which is put
     * back at position 0. It then repeats the bind request with the last phone, code and new
     * token. Codes 1003 and 1006 are logged; 1006 also opens AccountLogin and closes this screen.
     */
    private RefreshTokenListener refreshTokenListener = new RefreshTokenListener() {
        @Override
        public void getnewtokensuccess(RefreshToken refreshToken) {
            int code = refreshToken.getCode();
            String message = refreshToken.getMessage();
            if (code == 0) {
                String newtoken = refreshToken.getData().getToken();
                List<SelectPhone> selectPhones = SharedPreferencesUtils.getSelectBean(mContext, "selectphone");
                SelectPhone selectPhone = selectPhones.get(0);
                selectPhone.setToken(newtoken);
                selectPhone.setName(selectPhones.get(0).getName());
                selectPhone.setPassword(selectPhones.get(0).getPassword());
                selectPhone.setUser_type(selectPhones.get(0).getUser_type());
                selectPhone.setAccount_id(selectPhones.get(0).getAccount_id());
                selectPhones.remove(0);
                selectPhones.add(0, selectPhone);
                SharedPreferencesUtils.putSelectBean(mContext, selectPhones, "selectphone");
                Map<String, String> map = new HashMap<>();
                map.put("code", smscode);
                map.put("sms_type", LeLanConfig.getsms_type(2));
                map.put("phone_number", phone);
                map.put("token", newtoken);
                AsynchronousOperationUtil.phonebind(map, listener);
            } else if (code == 1003) {
                LeLanLog.d("allbackinfosuccess>>>>>  token过期");
            } else if (code == 1006) {
                // mContext is this activity, so the cast holds.
                StartActivityUtil.activityJumpAndFinish((Activity) mContext, AccountLogin.class);
                LeLanLog.d("allbackinfosuccess  >>>   token非法");
            } else if (code == LeLanCode.SERVER_EXCEPTION) {
                ToastUtil.showInfo(mContext, message);
            }
        }

        @Override
        public void getnewtokenerror() {
        }
    };

    @Override
    public void gettouchlistenersuccess(Boolean result) {
        phone_ed.clearFocus();
        deleteimage.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back differs from close. For "medium", an unverified user always goes to real-name
        // verification whatever the auth policy. "gentle" simply finishes without the announcement
        // check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("hard".equals(bind_phone)) {
                ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_please_binding_phone"));
            } else if ("medium".equals(bind_phone)) {
                // a verified user is not sent to real-name verification again, as with close
                if (!is_real) {
                    Intent intent = new Intent(PhoneBinding.this, RealnameActivity.class);
                    intent.putExtra("openmode", "login");
                    startActivity(intent);
                }
                finish();
            } else if ("gentle".equals(bind_phone)) {

                finish();
            }
            // The back key is not passed on to the superclass, so the screen closes only through
            // the finish calls above; with "hard" it stays open.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stops the resend countdown, which would otherwise keep this screen for up to a minute
        isCounting = false;
    }
}
