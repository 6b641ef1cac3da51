/*
 * Shows a real-name check screen where the user enters a name and ID number, which are sent with a
 * saved login token to the SDK's authentication call. On success the shared flag
 * LeLanConfig.is_real is set and the screen either opens AnnouncementActivity or simply finishes.
 * The close button and the Back key both decide whether leaving is allowed from three init-config
 * values (cardauthname, auth_name, auth_pay) and the "openmode" extra. initview must run after
 * setContentView, because it looks up views in that layout. A token-refresh listener rewrites the
 * stored token and repeats the submission.
 */
package com.example.sdklibrary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.AuthenticationInfo;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AuthenticationListener;
import com.example.sdklibrary.listener.RefreshTokenListener;
import com.example.sdklibrary.network.AsynchronousOperationUtil;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.GetSelectphoneUtil;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *实名认证
 * 
*/
public class RealnameActivity extends BaseActivity {
	
	
	
	private static final String TAG = "RealnameActivity";
	/**
	 * The activity itself, used as the Context for resources, toasts and preferences; the token
	 * listener also casts it to Activity.
	 */
	private Context mContext = this;
	private EditText nameed;
	private EditText identityed;
	private Button btnaffirm;
	private ImageView namedelete;
	private ImageView identitydelete;
	private Button btngetsmscode;
	private RelativeLayout colserl;
	/**
	 * Copied from the input fields on each submit, so the token-refresh path can resend the same
	 * values later.
	 */
	private String name;
	private String identity_number;
	private String token;
	/**
	 * Read from the "openmode" intent extra; the close and Back logic compare it with "login" and
	 * "pay".
	 */
	private String openmode;
	private Boolean result;
	private String auth_name;
    private String cardauthname;
	private String auth_pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with a null parent and then passed to setContentView, so the layout is attached
		// only at that point.
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(ResourceUtil.getLayoutId(mContext,"realnamedialog"), null);

		// Orientation is requested from LeLanConfig.screen_orientation on every API level except
		// Android O (26). There it is left as declared.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
			if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE){
				LeLanLog.e(TAG, "onCreate: 横屏" );
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT){
				LeLanLog.e(TAG, "onCreate: 竖屏" );
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}


		setContentView(view);
		initview();
	
	}



	/**
	 * Overrides the BaseActivity hook. The type flag is ignored; both fields lose focus and both
	 * delete icons are hidden.
	 */
	@Override
	public void gettouchlistenersuccess(Boolean type) {
		nameed.clearFocus();
		namedelete.setVisibility(View.GONE);
		identityed.clearFocus();
		identitydelete.setVisibility(View.GONE);
	}




	private void initview() {
		//接收传递来的数据
		getIntent();
		// If the extra is missing, openmode stays null. With cardauthname "hidden", neither the
		// "login" nor the "pay" branch matches, so close and Back do nothing.
		if (getIntent().getStringExtra("openmode") != null){
			openmode = getIntent().getStringExtra("openmode");
		}
		nameed = (EditText) findViewById(ResourceUtil.getId(mContext,"realname_ed"));
		identityed = (EditText) findViewById(ResourceUtil.getId(mContext,"identitynumber_ed"));
		btnaffirm = (Button) findViewById(ResourceUtil.getId(mContext,"affirm"));
		namedelete = (ImageView) findViewById(ResourceUtil.getId(mContext,"realname_namedelete"));
		identitydelete = (ImageView) findViewById(ResourceUtil.getId(mContext,"realname_identitynumberdelete"));
		colserl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext,"realname_close_rl"));
        //实名认证解析
		result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
		// If init did not succeed, all three settings become null. Close and Back then fall
		// through to the server-exception toast, because cardauthname is empty.
		if (result){
			//登录认证方式
			auth_name = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
			//是否显示实名认证选项卡
		    cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
			//支付认证方式
			auth_pay = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthPay();
		}else {
			auth_name = null;
			cardauthname = null;
			auth_pay = null;

		}
		//实名姓名
		nameed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					namedelete.setVisibility(View.VISIBLE);
					identitydelete.setVisibility(View.GONE);
					identityed.clearFocus();
				}
			}
		});
		//身份证
		identityed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					identitydelete.setVisibility(View.VISIBLE);
					namedelete.setVisibility(View.GONE);
					nameed.clearFocus();
				}
			}
		});
		//实名删除
		namedelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting null text empties the field. Clearing focus and hiding the icon return
				// it to its resting state.
				nameed.setText(null);
				nameed.clearFocus();
				namedelete.setVisibility(View.GONE);
			}
		});
		//身份证删除按钮
		identitydelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				identityed.setText(null);
				identityed.clearFocus();
				identitydelete.setVisibility(View.GONE);
			}
		});
		//取得用户信息token
		String path = mContext.getFilesDir()
				.getAbsolutePath() + "/hwjohn.data";
		File file = new File(path);
		// The token comes first from the "selectphone" saved selection. Only when that returns
		// null is it read from hwjohn.data in the app's files directory.
		if (GetSelectphoneUtil.GetSelectPhone(mContext, "selectphone") != null){
			token =  GetSelectphoneUtil.GetSelectPhone(mContext, "selectphone").getToken();
		}else {
			token = GetSelectphoneUtil.getSelectFromFile(file).getToken();
		}
		//关闭按钮
		colserl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: cardauthname "hidden", openmode "pay", auth_pay "medium" sets is_real
				// to true and finishes; "hard" shows the recharge toast and the screen stays open.
				// Unlike Back, the login "medium" and "gentle" cases may open the announcement
				// first.
				if (!TextUtils.isEmpty(cardauthname)){
					if ("display".equals(cardauthname)){//显示
						ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_please_binding_message"));

					}else if ("hidden".equals(cardauthname)){//隐藏
						if ("login".equals(openmode)){
							if ("hard".equals(auth_name)){//硬性
								ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_please_binding_message"));
							}else if ("medium".equals(auth_name)){//中度
								// The announcement opens only when the init notice setting is
								// "display" and SharedPreferencesUtils.isNoticeDay allows it.
								// Either way this screen finishes.
								if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") && SharedPreferencesUtils.isNoticeDay(mContext)){
									Intent intent=new Intent(RealnameActivity.this,AnnouncementActivity.class);
									startActivity(intent);
									finish();
								}else {
									finish();
								}
							}else if ("gentle".equals(auth_name)){//温和
								if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") && SharedPreferencesUtils.isNoticeDay(mContext)){
									Intent intent=new Intent(RealnameActivity.this,AnnouncementActivity.class);
									startActivity(intent);
									finish();
								}else {
									finish();
								}
							}
						}else if ("pay".equals(openmode)){//支付
							if ("hard".equals(auth_pay)){//硬性
								ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_please_bingding_message_recharge"));
							}else if ("medium".equals(auth_pay)){//中度
								LeLanConfig.is_real=true;
								finish();
							}else if ("gentle".equals(auth_pay)){//温和
								finish();
							}
						}
					}
				}else {
			        ToastUtil.showInfo(mContext,LanguageUtils.lanuage(mContext,"syhw_server_exection"));
				}

			}
		});
		//提交实名信息
		btnaffirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				name = nameed.getText().toString();
				identity_number = identityed.getText().toString();
				// Both fields must be non-empty before any name check or network call.
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(identity_number)){
					ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_message_input_null_remind"));
				}else{
                    // Only names that pass GeneralUtils.isChaineseName are sent. The request map
                    // carries card_id, card_name and the token loaded in initview.
                    if (GeneralUtils.isChaineseName(name)){
                        Map<String, String> infodecodeMap = new HashMap<String, String>();
                        infodecodeMap.put("card_id", identity_number);
                        infodecodeMap.put("card_name", name);
                        infodecodeMap.put("token",token);
                        AsynchronousOperationUtil.getauthentication(infodecodeMap,authenticationListener);

                    }else {
                        ToastUtil.showInfo(mContext,LanguageUtils.lanuage(mContext, "syhw_identify_name_input_rimind"));
                    }


				}
			}
		});

	}
	//实名信息接口回调
	private AuthenticationListener authenticationListener = new AuthenticationListener() {
		@Override
		public void getauthenticationsuccess(AuthenticationInfo info) {
			// Code 0 means verified. Any other code shows the server's own message, and the screen
			// stays open for another try.
			int code = info.getCode();
			String error = info.getMessage();
			if (code == 0){
				ToastUtil.showInfo(mContext,LanguageUtils.lanuage(mContext,"syhw_realname_success"));
				// Set before leaving so that code reading LeLanConfig.is_real after this screen
				// sees the verified state.
				LeLanConfig.is_real=true;
				if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") && SharedPreferencesUtils.isNoticeDay(mContext)){
					Intent intent=new Intent(RealnameActivity.this,AnnouncementActivity.class);
					startActivity(intent);
					finish();
				}else {
					finish();
				}

			}else{
				ToastUtil.showInfo(mContext,error);
			}
		}

		@Override
		public void getauthenticationerror() {
			// A network failure only shows a toast. The fields keep their input, so the user can
			// submit again.
			ToastUtil.showInfo(mContext,LanguageUtils.lanuage(mContext, "syhw_request_net_error"));
		}
	};
	//更新token的监听
	private RefreshTokenListener refreshTokenListener = new RefreshTokenListener() {
		@Override
		public void getnewtokensuccess(RefreshToken refreshToken) {
			int code = refreshToken.getCode();
			String error = refreshToken.getMessage();
			if (code == 0){

				// Updates the first saved account entry. get(0) requires at least one entry in
				// "selectphone".
				String newtoken = refreshToken.getData().getToken();
				//更新本地保存的token
				List<SelectPhone> phoneList = SharedPreferencesUtils.getSelectBean(mContext, "selectphone");
				SelectPhone selectPhone = phoneList.get(0);
				selectPhone.setToken(newtoken);
				// These setters write back the values just read, so only the token actually
				// changes.
				selectPhone.setName(selectPhone.getName());
				selectPhone.setPassword(selectPhone.getPassword());
				selectPhone.setUser_type(selectPhone.getUser_type());
				selectPhone.setAccount_id(selectPhone.getAccount_id());
				// Removing and re-adding at index 0 keeps the updated entry first before the list
				// is saved.
				phoneList.remove(0);
				phoneList.add(0,selectPhone);
				SharedPreferencesUtils.putSelectBean(mContext,phoneList,"selectphone");
				//传递服务器信息
				Map<String,String> infodecodeMap = new HashMap<String,String>();
				// Resends the name and ID captured at the last submit, now with the new token,
				// through the same authenticationListener.
				infodecodeMap.put("card_id",identity_number);
				infodecodeMap.put("card_name",name);
				infodecodeMap.put("token",newtoken);
				AsynchronousOperationUtil.getauthentication(infodecodeMap,authenticationListener);
			}else if (code == 1003){//Token 过期
				LeLanLog.d("allbackinfosuccess>>>>>  token过期");
			}else if (code == 1006){//Token 非法
				finish();
				LeLanSDK.getInstance().onSwitch((Activity)mContext);
				LeLanLog.d("allbackinfosuccess  >>>   token非法");
			}else if (code == LeLanCode.SERVER_EXCEPTION){
				ToastUtil.showInfo(mContext,error);
			}
		}

		@Override
		public void getnewtokenerror() {

		}
	};

	//返回键的监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back repeats the close-button decisions, except that the login "medium" and "gentle"
		// cases finish without checking the announcement.
		if (keyCode == KeyEvent.KEYCODE_BACK){

			if (!TextUtils.isEmpty(cardauthname)){
				if ("display".equals(cardauthname)){//显示
					ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_please_binding_message"));

				}else if ("hidden".equals(cardauthname)){//隐藏
					if ("login".equals(openmode)){
						if ("hard".equals(auth_name)){//硬性
							ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_please_binding_message"));
						}else if ("medium".equals(auth_name)){//中度
							finish();
						}else if ("gentle".equals(auth_name)){//温和
							finish();
						}
					}else if ("pay".equals(openmode)){//支付
						if ("hard".equals(auth_pay)){//硬性
							ToastUtil.showInfo(mContext, LanguageUtils.lanuage(mContext,"syhw_please_bingding_message_recharge"));
						}else if ("medium".equals(auth_pay)){//中度
							LeLanConfig.is_real=true;
							finish();
						}else if ("gentle".equals(auth_pay)){//温和
							finish();
						}
					}
				}
			}else {
				ToastUtil.showInfo(mContext,LanguageUtils.lanuage(mContext,"syhw_server_exection"));
			}
			// Back is not passed to super, so the screen closes only where a branch above calls
			// finish().
			return false;
		}

		// Keys other than Back get the normal BaseActivity handling.
		return super.onKeyDown(keyCode, event);
	}
}
