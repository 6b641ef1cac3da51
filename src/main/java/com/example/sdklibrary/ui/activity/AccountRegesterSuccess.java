/*
 * Shows the name and password of a newly registered account, taken from the launching Intent, on a
 * screen whose only button closes it. A logo is shown only when the SDK init info sets the logo
 * flag to "display", and a server-error toast appears when that flag is missing. On a window focus
 * change the screen is captured once as a bitmap and saved locally, with shotSaved preventing
 * further captures.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.bitmaputil.BitmapUtils;

import java.io.IOException;

public class AccountRegesterSuccess extends BaseActivity {

    private TextView nametext,pswtextivew;
    private Context mContext=AccountRegesterSuccess.this;
    private Button entergamebtn;
    private ImageView imagelogo;
    private String name,password,phonenumber;
    private Boolean is_real;
    private String logostring;
    private Boolean result;
    private static final String TAG = "AccountRegesterSuccess";
    private  String auth_name,cardauthname;
    private int i = 0;
    private int temp = 1;
    /**
     * Set after a capture is saved, so later focus changes take no new capture.
     */
    private boolean shotSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflaterview=inflater.inflate(ResourceUtil.getLayoutId(mContext, "activity_account_regester_success"),null);
        // On API 26 the requested orientation is left untouched; elsewhere it follows
        // LeLanConfig.screen_orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        }else {
            if(LeLanConfig.screen_orientation==LeLanCode.SCREEN_LANDSCAPE){
                Log.e(TAG, "onCreate: 横屏");
                AccountRegesterSuccess.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else if( LeLanConfig.screen_orientation==LeLanCode.SCREEN_PORTRAIT){
                Log.e(TAG, "onCreate: 竖屏");
                AccountRegesterSuccess.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        setContentView(inflaterview);
        initview();

    }

    private void initview(){
        Intent intent = getIntent();
        // Missing extras leave name and password null, and TextView.setText(null) then shows empty
        // text; is_real defaults to false.
        if (intent != null) {
            is_real=intent.getBooleanExtra("is_real",false);
            name=getIntent().getStringExtra("name");
            password=getIntent().getStringExtra("password");
            phonenumber=getIntent().getStringExtra("phone_number");
            Log.e(TAG, "initview: "+is_real);
        }

        nametext=(TextView)findViewById(ResourceUtil.getId(mContext,"account_regester_name_text"));
        pswtextivew=(TextView)findViewById(ResourceUtil.getId(mContext,"account_regester_psw_text"));
        imagelogo=(ImageView)findViewById(ResourceUtil.getId(mContext,"account_regester_imagelogo"));
        // Hidden by default; only the "display" flag below makes it visible.
        imagelogo.setVisibility(View.GONE);

        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (result){
            auth_name = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
            logostring = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        }else{
            logostring=null;
            auth_name=null;
            cardauthname=null;

        }
        // A null or empty flag, which includes every case where init failed, shows the
        // server-error toast and keeps the logo hidden.
        if (!TextUtils.isEmpty(logostring)){
            if ("display".equals(logostring)){
                imagelogo.setVisibility(View.VISIBLE);
            }else{
                imagelogo.setVisibility(View.GONE);
            }
        }else{
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_server_exection"));
        }

        nametext.setText(name);
        pswtextivew.setText(password);

        entergamebtn=(Button)findViewById(ResourceUtil.getId(mContext,"account_regester_login_btn"));
        entergamebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Closing the screen is all this button does.
               finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Bitmap bitmap = null;
        try {
            // one picture of the new account per screen, not one per focus change
            bitmap = shotSaved ? null : BitmapUtils.activityShot(this);
            if (bitmap != null) {
                // The name passed to saveToLocal is the bitmap's string form, such as
                // "android.graphics.Bitmap@1a2b3c", so it differs from one capture to the next.
                String imagepsth = bitmap + "";
                BitmapUtils.saveToLocal(bitmap, imagepsth, this);
                // Set only after saveToLocal returns; if it throws IOException, the next focus
                // change captures again.
                shotSaved = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
