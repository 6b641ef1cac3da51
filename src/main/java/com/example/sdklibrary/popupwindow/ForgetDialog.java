/*
 * A form with a phone number field and a code field, with buttons for requesting a code and
 * opening customer service. A text watcher keeps the phone field up to date and toggles a clear
 * icon that empties the input. The get-code button reads the trimmed number into phone and makes
 * no request. The contact link opens a new ContactServiceDialog on the same context.
 */
package com.example.sdklibrary.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdklibrary.utils.ResourceUtil;

public class ForgetDialog extends Dialog {
    private Context context;
    private EditText phoneed;
    private EditText smscodeed;
    private Button btngetsmscode;
    private ImageView delete_image;
    private TextView callservice;

    /**
     * Trimmed copy of the phone input, refreshed on every text change and on each get-code press.
     */
    private String phone;
    private String smscode;

    private int countdown =62;
    private boolean isCounting = true;
    private boolean isMerge = false;

    public ForgetDialog(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Requested before initview inflates and sets the layout.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initview();
    }

    private void initview() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(ResourceUtil.getLayoutId(context, "forget_dialog"), null));

        btngetsmscode=(Button)findViewById(ResourceUtil.getId(context,"btn_getsmscode"));
        callservice=(TextView)findViewById(ResourceUtil.getId(context,"call_service"));
        delete_image=(ImageView)findViewById(ResourceUtil.getId(context,"delete_image"));

        phoneed=(EditText) findViewById(ResourceUtil.getId(context,"phone_ed"));
        smscodeed=(EditText) findViewById(ResourceUtil.getId(context,"smscode_ed"));


        //手机号输入监听，如果有输入显示叉叉，没有输入隐藏叉叉
        phoneed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The value is re-read from the EditText and trimmed, so whitespace-only input
                // such as two spaces becomes "" and hides the clear icon.
                phone = phoneed.getText().toString().trim();

                // Visible whenever the trimmed input has at least one character.
                if(!TextUtils.isEmpty(phone)){
                    delete_image.setVisibility(View.VISIBLE);
                }else{
                    delete_image.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //删除手机号
        delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null empties the field, which fires onTextChanged above and hides the
                // clear icon again.
                phoneed.setText(null);
            }
        });


        //获取验证码
        btngetsmscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //获取输入框的手机号码
                phone = phoneed.getText().toString().trim();
            }
        });


        //联系客服
        callservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new contact dialog is built on each tap, so repeated taps stack separate
                // dialogs above this one.
                ContactServiceDialog contactServiceDialog=new ContactServiceDialog(context);
                contactServiceDialog.show();

            }
        });
    }


}
