/*
 * Lets the user type an account name, ask the server whether that account has a bound email, and
 * then go on to ForgetActivity. The field is prefilled from the launching intent's "account_name"
 * extra. Tapping next step stores the text and shows a blocking loading dialog. It then starts
 * AsynchronousOperationUtil.judgeBindingAccount, whose listener closes the dialog and either opens
 * ForgetActivity with the account and email or shows a toast. A clear icon beside the field is
 * shown when the field gains focus and hidden by the clear button or by the base class touch
 * callback.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.floatwindow.WindowUtil;
import com.example.sdklibrary.listener.JudgeBindingAccountWithEmailListener;
import com.example.sdklibrary.network.AsynchronousOperationUtil;
import com.example.sdklibrary.popupwindow.ContactServiceDialog;
import com.example.sdklibrary.popupwindow.LoadingProgressDialog;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

public class InputAccountActivity extends BaseActivity {

    private static final String TAG = "InputAccountActivity";

    private Context mContext = this;
    private EditText mAccount;
    private RelativeLayout mGobackimage;
    private ImageView mDeleteimage;
    /**
     * Text read at the most recent next-step tap; the success callback reads it later to pass the
     * account on, so it has to be set before the request starts.
     */
    private String mAccountText;
    private LoadingProgressDialog loadingProgressDialog;
    private TextView mCallservice;
    private Button mNextStep;
    /**
     * Account name from the intent's "account_name" extra; a null or empty value leaves the field
     * blank.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife InputAccountActivity onCreate");
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewInputAccount = mInflater.inflate(ResourceUtil.getLayoutId(mContext, "activity_input_account"), null);

        // On every API level except 26, the orientation follows LeLanConfig.screen_orientation; a
        // value that matches neither code leaves the activity's default orientation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) { //屏蔽8.0的屏幕旋转
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) { //横竖屏切换
                Log.e(TAG, "onCreate: 横屏");
                InputAccountActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e(TAG, "onCreate: 竖屏");
                InputAccountActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        setContentView(viewInputAccount);
        initview();
    }

    @Override
    public void gettouchlistenersuccess(Boolean touchlistenersuccess) {
        mAccount.clearFocus();
        mDeleteimage.setVisibility(View.GONE);
    }

    private void initview() {

        Intent intent = getIntent();
        name = intent.getStringExtra("account_name");
        mGobackimage = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "smsphone_goback"));
        mAccount = (EditText) findViewById(ResourceUtil.getId(mContext, "phone_ed"));
        mDeleteimage = (ImageView) findViewById(ResourceUtil.getId(mContext, "delete_image"));
        mCallservice = (TextView) findViewById(ResourceUtil.getId(mContext, "call_service"));

        mNextStep = (Button) findViewById(ResourceUtil.getId(mContext, "account_next_step"));

        if (!TextUtils.isEmpty(name)) {
            mAccount.setText(name);
        }

        mGobackimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the AccountLogin screen and closes this one.
                StartActivityUtil.activityJumpAndFinish(InputAccountActivity.this, AccountLogin.class);
                finish();
            }
        });
        mCallservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ContactServiceDialog(mContext).show();
            }
        });
        // Only gaining focus shows the clear icon; losing focus leaves it visible until the clear
        // button or gettouchlistenersuccess hides it.
        mAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mDeleteimage.setVisibility(View.VISIBLE);
                }
            }
        });
        mDeleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the field, drops focus and hides the icon; the icon comes back the next
                // time the field gains focus.
                mAccount.setText(null);
                InputAccountActivity.this.mAccount.clearFocus();
                mDeleteimage.setVisibility(View.GONE);
            }
        });

        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mAccountText = mAccount.getText().toString();

                // An empty field gets a localized reminder toast, and no dialog or request is
                // started.
                if (!TextUtils.isEmpty(mAccountText)) {
                    showDialog();
                    // The request is asynchronous, and the non-cancelable dialog stays up until
                    // one of the listener's two callbacks calls dismissDialog.
                    AsynchronousOperationUtil.judgeBindingAccount(mAccountText, judgeBindingAccountWithEmailListener); //判断绑定账号
                } else {
                    ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_account_input_null_remind"));
                    mNextStep.setClickable(true);
                }
            }
        });
    }

    //判断账号绑定邮箱的回调
    private JudgeBindingAccountWithEmailListener judgeBindingAccountWithEmailListener = new JudgeBindingAccountWithEmailListener() {
        // Runs with the server's answer; the dialog is closed first so that every branch,
        // including a null result, leaves the screen usable again.
        @Override
        public void onJudgeSuccess(BindingAccount judgeNameAndEmail) {
            dismissDialog();

            if (judgeNameAndEmail != null) {
                int code = judgeNameAndEmail.getCode();
                String message = judgeNameAndEmail.getMessage();
                // Code 0 means the server returned binding data for the account; any other code
                // shows the server's message and keeps the user here to try another name.
                if (code == 0) {
                    Intent mIntent = new Intent(InputAccountActivity.this, ForgetActivity.class);
                    mIntent.putExtra("modify_name", mAccountText);
                    // ForgetActivity gets the name from the last tap as "modify_name" and the
                    // email from the response data as "modify_email"; this screen then finishes.
                    mIntent.putExtra("modify_email", judgeNameAndEmail.getData().getEmail());
                    startActivity(mIntent);
                    finish();
                } else {
                    ToastUtil.showInfo(mContext, message);
                }
            }
        }

        @Override
        public void onJudgeFail(String msg) {
            // The failure text passed in is not shown; the user sees the localized network-error
            // string instead.
            dismissDialog();
            ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext, "syhw_request_net_error"));
        }
    };

    /**
     * Creates a new dialog on each call and stores it in loadingProgressDialog, so dismissDialog
     * can close the most recent one; it cannot be cancelled by touch, so only a callback closes
     * it.
     */
    public void showDialog() {
        loadingProgressDialog = new LoadingProgressDialog(this, ResourceUtil.getStyleId(this, "loading_progress_dialog"));
        loadingProgressDialog.getWindow().setDimAmount(0f);
        loadingProgressDialog.show();
        loadingProgressDialog.setCancelable(false);//点击其他地方不会消失
        Window w = loadingProgressDialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Integer division first: with a 1080-pixel-wide screen, 1080 / 480 = 2 and 2 * 120 = 240,
        // giving a 240 by 240 square.
        lp.width = (WindowUtil.getScreenWidth(this) / 480) * 120;
        lp.height = (WindowUtil.getScreenWidth(this) / 480) * 120;
        w.setGravity(Gravity.CENTER);
        w.setAttributes(lp);
    }

    /**
     * Clears the field after dismissing, so a second call with no dialog showing does nothing.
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
