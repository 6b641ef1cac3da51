/*
 * Runs the SDK's account, verification, binding and payment requests off the caller's thread, each
 * through its own LeLanAsyncTask. A background step calls the matching LeLanProxy method with a
 * parameter map, and a post-execute step hands the returned bean to the caller's listener. If
 * LeLanProxy throws UnsupportedEncodingException, the background step prints it and returns null
 * (an empty string in redDotInfoObtain), and that value is what the post-execute step receives. On
 * code 0, Alllogin (except loginType 3), deviceLogin, facebookLogin and googleLogin also put the
 * signed-in account at the head of a saved list under the "selectphone" key. Several post-execute
 * steps write static fields of LeLanConfig or the LeLanSDK instance, which other code reads after
 * the task ends.
 */
package com.example.sdklibrary.network;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.Announcement;
import com.example.sdklibrary.bean.Antiaddiction;
import com.example.sdklibrary.bean.AuthenticationInfo;
import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.bean.BindingAccountListBean;
import com.example.sdklibrary.bean.Bindphone;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.MolPayBean;
import com.example.sdklibrary.bean.MyCardAuthCodeBean;
import com.example.sdklibrary.bean.RealName;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.example.sdklibrary.listener.AuthenticationListener;
import com.example.sdklibrary.listener.BindingAccountListListener;
import com.example.sdklibrary.listener.BingdingAccountWithEmailListener;
import com.example.sdklibrary.listener.EmailCodeListener;
import com.example.sdklibrary.listener.FacebookLoginListener;
import com.example.sdklibrary.listener.GoogleLoginListener;
import com.example.sdklibrary.listener.JudgeBindingAccountWithEmailListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.MolBackInfo;
import com.example.sdklibrary.listener.MyCardAuthCodeListener;
import com.example.sdklibrary.listener.PhoneBindListener;
import com.example.sdklibrary.listener.RealNamelisenter;
import com.example.sdklibrary.listener.RefreshTokenListener;
import com.example.sdklibrary.listener.ResetPwdListener;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.example.sdklibrary.net.LeLanProxy;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPostExecute;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static. Each call builds and starts a new task and returns at once, so results
 * reach callers only through the listener passed in, or through the shared static fields that some
 * steps write.
 */
public class AsynchronousOperationUtil {
    private static final String TAG = "Asynchronous";//控制台输出 
    /**
     * Fallback list of saved accounts for the whole process. When the "selectphone" list read back
     * is null or empty, a login appends its SelectPhone here and writes this whole list under that
     * key, so every entry appended earlier in the same process is written with it.
     */
    static List<SelectPhone> data = new ArrayList<>();

    /**
     * 登录.
     * @param context          上下文
     */
    public static void Alllogin(Context context, Map<String, String> hashmap,
                                final int loginType, final Loginlistener loginlistener) {
        // The background step sends the caller's map and loginType to LeLanProxy.alllogin. On code
        // 0, loginType also decides which map keys fill the saved record. For example, loginType 1
        // with a map holding only phone_number "x" saves name "x" and leaves the password unset.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, LoginData>() {
            @Override
            public LoginData doInBackground(IPublishProgress<Integer> progress, Void... params) {
                // Stays null if the proxy throws UnsupportedEncodingException; that null is what
                // onPostExecute then receives.
                LoginData loginData = null;
                try {
                    loginData = LeLanProxy.alllogin(hashmap, loginType);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return loginData;
            }
        }).setPostExecute(new IPostExecute<LoginData>() {
            @Override
            public void onPostExecute(LoginData data) {

                // Only code 0 counts as success here. Any other code skips all local bookkeeping
                // but still goes to onLoginSuccess, so the listener has to read getCode to tell
                // the two apart.
                int code = data.getCode();
                String message = data.getMessage();
                if (code == 0) {
                    // Set to true on every successful login in this class (Alllogin, deviceLogin,
                    // facebookLogin, googleLogin); other code reads it from LeLanConfig.
                    LeLanConfig.is_real = true;
                    // The token is copied into LeLanConfig.login_token only when data is present
                    // and its token is non-empty; otherwise the earlier value stays. Only Alllogin
                    // updates this field.
                    if (data.getData() != null && !TextUtils.isEmpty(data.getData().getToken())) {
                        LeLanConfig.login_token = data.getData().getToken();
                    }
                    Log.e(TAG, "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
//                    保存 acount_id  或 name  密码 到本地
                    LoginData.DataBean dataBean = data.getData();
                    // Record to be stored locally for this account: account_id, name, password,
                    // user type and token.
                    SelectPhone selectPhone = new SelectPhone();
                    selectPhone.setAccount_id(dataBean.getAccount_id());
                    // Type 0 takes name and password from the request map, type 1 takes only
                    // phone_number as the name, and type 2 takes phone_number and password.
                    if (loginType == 0) {
                        selectPhone.setName(hashmap.get("name"));
                        selectPhone.setPassword(hashmap.get("password"));
                    } else if (loginType == 1) {
                        selectPhone.setName(hashmap.get("phone_number"));
                    } else if (loginType == 2) {
                        selectPhone.setName(hashmap.get("phone_number"));
                        selectPhone.setPassword(hashmap.get("password"));
                    } else if (loginType == 3) {
                        LeLanLog.d("AsynchronousOperationUtil Alllogin onPostExecute loginType == 3");
                        // Type 3 has no credentials in the map, so it copies name and password
                        // from entry 0 of the saved list. Saves insert at index 0, so that entry
                        // is the most recently stored account.
                        List<SelectPhone> sharedPreferenceData = SharedPreferencesUtils.getSelectBean(context, "selectphone");
                        LeLanLog.d("AsynchronousOperationUtil Alllogin onPostExecute sharedPreferenceData =" + sharedPreferenceData);
                        // With no saved list, the type 3 record keeps only account_id, user type
                        // and token.
                        if (sharedPreferenceData != null && sharedPreferenceData.size() > 0) {
                            SelectPhone sharedPrefernceSelectPhone = sharedPreferenceData.get(0);
                            selectPhone.setName(sharedPrefernceSelectPhone.getName());
                            selectPhone.setPassword(sharedPrefernceSelectPhone.getPassword());
                        }
                    }
                    selectPhone.setUser_type(dataBean.getUser_type());
                    selectPhone.setToken(dataBean.getToken());


                    String loginAccountId = dataBean.getAccount_id();
                    // Type 3 logins are not written back. The saved list stays as it was, with the
                    // account whose name and password were just copied still at its head.
                    if (loginType != 3) {
                        // Example: saved list [A, B] and the server returns account A. The entry
                        // whose account_id equals A is removed, leaving [B], then the new record
                        // is inserted at 0, giving [A, B] with A's fresh token. The latest login
                        // sits first.
                        List<SelectPhone> sharedPreferenceData = SharedPreferencesUtils.getSelectBean(context, "selectphone");
                        if (sharedPreferenceData != null && sharedPreferenceData.size() > 0) {
                            for (int i = 0; i < sharedPreferenceData.size(); i++) {
                                String account_id = sharedPreferenceData.get(i).getAccount_id();
                                // equals is called on the server's account_id, so a saved entry
                                // with a null account_id simply does not match.
                                if (loginAccountId.equals(account_id)) {
                                    sharedPreferenceData.remove(i);
                                }
                            }
                            // Inserting at index 0 is what lets the type 3 branch and other
                            // readers treat entry 0 as the latest account.
                            sharedPreferenceData.add(0, selectPhone);
                            SharedPreferencesUtils.putSelectBean(context, sharedPreferenceData, "selectphone");

                        } else {
                            // No saved list, or an empty one: the record is appended to the static
                            // fallback list and that list is written under "selectphone".
                            AsynchronousOperationUtil.data.add(selectPhone);
                            SharedPreferencesUtils.putSelectBean(context, AsynchronousOperationUtil.data, "selectphone");
                        }
                    }
                    LeLanLog.e("AsynchronousOperationUtil selectPhone ==== " + selectPhone);
                    // Also writes this single record to a file. The write happens only when the
                    // external storage state is MEDIA_MOUNTED, although the file lives under the
                    // app's internal files directory.
                    try {//将登陆成功的账号保存到应用私有目录

                        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                            // Records with a null or empty name are not written, which includes
                            // type 3 logins when no saved list existed.
                            if (selectPhone.getName() != null && !selectPhone.getName().equals("")) {
                                List<SelectPhone> hwjohn_data = new ArrayList<>();
                                hwjohn_data.add(selectPhone);

                                // The list passed to writeToFile holds exactly one element, the
                                // account from this login.
                                File file = new File(context.getFilesDir().getAbsolutePath() + "/hwjohn.data");

                                // createNewFile runs only when the file is missing; an existing
                                // file is handed to writeToFile as is.
                                if (!file.exists()) {//文件不存在,进行创建
                                    file.createNewFile();
                                }

                                SharedPreferencesUtils.writeToFile(file, hwjohn_data);
                            }
                        } else {
                            LeLanLog.e("Alllogin 登录成功 缓存到sdcard 失败");
                        }
                    } catch (Exception e) {
                        LeLanLog.e("AsynchronousOperationUtil selectPhone Exception = " + e);
                        e.printStackTrace();
                    }


//                    获取公告
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("token", dataBean.getToken());
                    // The try covers only building and starting the announcement task. Its result
                    // comes later, in obtainAnnouncement's own post-execute step.
                    try {
                        obtainAnnouncement(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs after the saved list and LeLanConfig are updated, so the listener sees
                    // them current. The announcement request may still be in flight at this point.
                    loginlistener.onLoginSuccess(data);

                } else {
                    LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
                    // Failure path: the same object, with its non-zero code, goes to the same
                    // callback.
                    loginlistener.onLoginSuccess(data);
                }
            }
        }).start();
    }

    /**
     * 设备登录.
     * @param context          上下文
     */
    public static void deviceLogin(Context context, Map<String, String> hashmap,
                                   final Loginlistener loginlistener) {
        // Device login through LeLanProxy.deviceLogin. On code 0 it keeps the same saved-list
        // ordering as Alllogin, but it does not touch LeLanConfig.login_token, write the file or
        // request the announcement.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, LoginData>() {
            @Override
            public LoginData doInBackground(IPublishProgress<Integer> progress, Void... params) {
                // Null when the proxy throws UnsupportedEncodingException; onPostExecute receives
                // it unchanged.
                LoginData loginData = null;
                try {
                    loginData = LeLanProxy.deviceLogin(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return loginData;
            }
        }).setPostExecute(new IPostExecute<LoginData>() {
            @Override
            public void onPostExecute(LoginData data) {

                int code = data.getCode();
                String message = data.getMessage();
                // As in Alllogin, only code 0 updates local state, and both branches end in
                // onLoginSuccess.
                if (code == 0) {
                    LeLanConfig.is_real = true;
                    Log.e(TAG, "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
//                    保存 acount_id  或 name  密码 到本地
                    LoginData.DataBean dataBean = data.getData();
                    // A device login carries no name or password, so the saved record holds only
                    // account_id, user type and token.
                    SelectPhone selectPhone = new SelectPhone();
                    selectPhone.setAccount_id(dataBean.getAccount_id());
                    selectPhone.setUser_type(dataBean.getUser_type());
                    selectPhone.setToken(dataBean.getToken());

                    String loginAccountId = dataBean.getAccount_id();
                    // Same ordering as Alllogin: an entry with a matching account_id is dropped
                    // and the new record goes to index 0. For example, [B, A] becomes [A, B] when
                    // A logs in.
                    List<SelectPhone> sharedPreferenceData = SharedPreferencesUtils.getSelectBean(context, "selectphone");
                    if (sharedPreferenceData != null && sharedPreferenceData.size() > 0) {
                        for (int i = 0; i < sharedPreferenceData.size(); i++) {
                            SelectPhone savedPhone = sharedPreferenceData.get(i);
                            Log.e(TAG, "onPostExecute: 用户类型   >>>   " + savedPhone.getUser_type());
                            String account_id = savedPhone.getAccount_id();
                            if (loginAccountId.equals(account_id)) {
                                sharedPreferenceData.remove(i);
                            }
                        }
                        sharedPreferenceData.add(0, selectPhone);
                        SharedPreferencesUtils.putSelectBean(context, sharedPreferenceData, "selectphone");

                    } else {
                        // Empty or missing saved list: the record is appended to the static
                        // fallback list, which is then written whole.
                        AsynchronousOperationUtil.data.add(selectPhone);
                        SharedPreferencesUtils.putSelectBean(context, AsynchronousOperationUtil.data, "selectphone");
                    }

                    LeLanLog.e("AsynchronousOperationUtil selectPhone ==== " + selectPhone);


                    Map<String, String> map = new HashMap<String, String>();
                    map.put("token", dataBean.getToken());

                    // Called after the saved list is written.
                    loginlistener.onLoginSuccess(data);

                } else {
                    LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
                    // Non-zero codes reach the same callback; the listener has to check getCode.
                    loginlistener.onLoginSuccess(data);
                }
            }
        }).start();
    }


    /**
     * Builds the request from phone and from sms_type after LeLanConfig.getsms_type converts it.
     * LeLanProxy.getmsmcode is called off the caller's thread.
     */
    public static void getsmscode(String phone, int sms_type, final SmsCodelistener smsCodelistener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sms_type", LeLanConfig.getsms_type(sms_type));
        map.put("phone_number", phone);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> progress, Void... params) {
                Allbackinfo getmsmcode = null;
                try {
                    getmsmcode = LeLanProxy.getmsmcode(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return getmsmcode;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                // Called for every outcome, including a null result after an encoding failure, so
                // the listener must check the object and its code itself.
                smsCodelistener.ongetsmscodesuccess(allbackinfo);
            }
        }).start();
    }

    /**
     * Same request map and callback as getsmscode, but sent through LeLanProxy.getSpecialSMScode.
     */
    public static void getSpecialSMScode(String phone, int sms_type, final SmsCodelistener smsCodelistener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sms_type", LeLanConfig.getsms_type(sms_type));
        map.put("phone_number", phone);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> progress, Void... params) {
                Allbackinfo getmsmcode = null;
                try {
                    getmsmcode = LeLanProxy.getSpecialSMScode(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return getmsmcode;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                // Called whatever the response holds, including null.
                smsCodelistener.ongetsmscodesuccess(allbackinfo);
            }
        }).start();
    }


    /**
     * Sends only the token to LeLanProxy.getrealnameinfo and passes the resulting RealName, or
     * null, to the listener.
     */
    public static void getrealnameinfo(String token, final RealNamelisenter realNamelisenter) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, RealName>() {
            @Override
            public RealName doInBackground(IPublishProgress<Integer> progress, Void... params) {
                RealName getrealname = null;
                try {
                    getrealname = LeLanProxy.getrealnameinfo(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return getrealname;
            }
        }).setPostExecute(new IPostExecute<RealName>() {
            @Override
            public void onPostExecute(RealName realName) {
                realNamelisenter.ongetRealNameinfsouccess(realName);
            }
        }).start();
    }


    /**
     * Sends the token to LeLanProxy.getageinfo. It takes no listener, so nothing from the response
     * is passed back to the caller.
     */
    public static void getage(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Antiaddiction>() {
            @Override
            public Antiaddiction doInBackground(IPublishProgress<Integer> progress, Void... params) {
                Antiaddiction getageinfo = null;
                try {
                    getageinfo = LeLanProxy.getageinfo(map);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return getageinfo;
            }
        }).setPostExecute(new IPostExecute<Antiaddiction>() {
            @Override
            public void onPostExecute(Antiaddiction antiaddiction) {
                int code = antiaddiction.getCode();
                String message = antiaddiction.getMessage();
                new Antiaddiction.DataBean().getAge();

            }
        }).start();
    }

    /**
     * The caller's map is sent to LeLanProxy.phonebinding unchanged, so the caller has to supply
     * every field the request needs.
     */
    public static void phonebind(Map<String, String> map, final PhoneBindListener listener) {

        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Bindphone>() {
            @Override
            public Bindphone doInBackground(IPublishProgress<Integer> progress, Void... params) {
                Bindphone bindphone = null;
                try {
                    bindphone = LeLanProxy.phonebinding(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return bindphone;
            }
        }).setPostExecute(new IPostExecute<Bindphone>() {
            @Override
            public void onPostExecute(Bindphone bindphone) {
                // Called for success and failure alike; the Bindphone may also be null.
                listener.phonebindsucces(bindphone);
            }
        }).start();
    }

    /**
     * Forwards the caller's registration map to LeLanProxy.accountRegister. Nothing is saved
     * locally, even on success.
     */
    public static void accountregister(Map<String, String> map, final AllbackinfoListener listener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> progress, Void... params) {
                Allbackinfo accountRegister = null;
                try {
                    accountRegister = LeLanProxy.accountRegister(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return accountRegister;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                // The same allbackinfosuccess callback carries failures and a possible null.
                listener.allbackinfosuccess(allbackinfo);
            }
        }).start();
    }


    /**
     * Token login through LeLanProxy.tokenlogin. Unlike Alllogin, it neither updates LeLanConfig
     * nor saves the account; the raw LoginData goes straight to the listener.
     */
    public static void tokentologin(Map<String, String> map, final Loginlistener loginlistener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, LoginData>() {
            @Override
            public LoginData doInBackground(IPublishProgress<Integer> progress, Void... params) {
                LoginData tokenlogin = null;
                try {
                    tokenlogin = LeLanProxy.tokenlogin(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return tokenlogin;
            }
        }).setPostExecute(new IPostExecute<LoginData>() {
            @Override
            public void onPostExecute(LoginData loginData) {
                loginlistener.onLoginSuccess(loginData);
            }
        }).start();
    }

    /**
     * Requests a new token via LeLanProxy.refreshToken. The new token is not written into
     * LeLanConfig here, so the listener has to store it if later calls need it.
     */
    public static void getRefreshtoken(Map<String, String> map, final RefreshTokenListener listener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, RefreshToken>() {
            @Override
            public RefreshToken doInBackground(IPublishProgress<Integer> progress, Void... params) {
                RefreshToken refreshToken = null;
                try {
                    refreshToken = LeLanProxy.refreshToken(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return refreshToken;
            }
        }).setPostExecute(new IPostExecute<RefreshToken>() {
            @Override
            public void onPostExecute(RefreshToken refreshToken) {
                listener.getnewtokensuccess(refreshToken);
            }
        }).start();
    }

    /**
     * Sends the caller's map to LeLanProxy.verifytoken and forwards the Allbackinfo, or null,
     * unchanged.
     */
    public static void verifytoken(Map<String, String> map, final AllbackinfoListener listener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> progress, Void... params) {
                Allbackinfo verifytoken = null;
                try {
                    verifytoken = LeLanProxy.verifytoken(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return verifytoken;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                listener.allbackinfosuccess(allbackinfo);
            }
        }).start();
    }

    /**
     * Password reset through LeLanProxy.findpassword. modifyPassword and modifyPasswordWithEmail
     * report through the same listener type and callback.
     */
    public static void findpassword(Map<String, String> map, final ResetPwdListener listener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, ResetPwdInfo>() {
            @Override
            public ResetPwdInfo doInBackground(IPublishProgress<Integer> progress, Void... params) {
                ResetPwdInfo resetPwdInfo = null;
                try {
                    resetPwdInfo = LeLanProxy.findpassword(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return resetPwdInfo;
            }
        }).setPostExecute(new IPostExecute<ResetPwdInfo>() {
            @Override
            public void onPostExecute(ResetPwdInfo resetPwdInfo) {
                listener.getresetpswsucceess(resetPwdInfo);
            }
        }).start();
    }

    /**
     * Identity check sent through LeLanProxy.realname. The result goes to getauthenticationsuccess
     * whatever its code.
     */
    public static void getauthentication(Map<String, String> hashmap, final AuthenticationListener authenticationListener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, AuthenticationInfo>() {
            @Override
            public AuthenticationInfo doInBackground(IPublishProgress<Integer> progress, Void... params) {
                AuthenticationInfo authenticationInfo = null;
                try {
                    authenticationInfo = LeLanProxy.realname(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return authenticationInfo;
            }
        }).setPostExecute(new IPostExecute<AuthenticationInfo>() {
            @Override
            public void onPostExecute(AuthenticationInfo authenticationInfo) {
                authenticationListener.getauthenticationsuccess(authenticationInfo);
            }
        }).start();
    }

    /**
     * Sends the caller's map to LeLanProxy.getfacilityinfo and forwards the response through the
     * shared AllbackinfoListener callback.
     */
    public static void FacilityActivate(Map<String, String> hashmap, final AllbackinfoListener listener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> progress, Void... params) {
                Allbackinfo facilityinfo = null;
                try {
                    facilityinfo = LeLanProxy.getfacilityinfo(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return facilityinfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                listener.allbackinfosuccess(allbackinfo);
            }
        }).start();

    }


    /**
     * 获取红点信息
     */
    public static void redDotInfoObtain(Map<String, String> hashMap) {

        // Fetches red-dot state as a raw JSON string and parses it itself. It sets flags in
        // LeLanConfig instead of calling a listener.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
            @Override
            public String doInBackground(IPublishProgress<Integer> progress, Void... params) {
                // Starts as an empty string, so an encoding failure returns "" and the
                // post-execute step skips parsing.
                String result = "";
                try {
                    LeLanLog.d("redDotInfoObtain doInBackground before http times=" + System.currentTimeMillis());
                    result = LeLanProxy.obtainRedDotInfo(hashMap);
                    LeLanLog.d("redDotInfoObtain doInBackground times=" + System.currentTimeMillis());
                    LeLanLog.d("AsynOptionUtils redDotInfoObtain result=" + result);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }).setPostExecute(new IPostExecute<String>() {
            @Override
            public void onPostExecute(String result) {
                LeLanLog.d("redDotInfoObtain onPostExecute times=" + System.currentTimeMillis());
                LeLanLog.d("AsynOptionUtils redDotInfoObtain result=" + result);
                // Null or empty results are ignored, and the flags keep their earlier values.
                if (result != null && !(result.equals(""))) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt returns 0 when "code" is missing or not numeric, so a body
                        // without a code is handled like code 0.
                        int code = jsonObject.optInt("code");
                        String message = jsonObject.optString("message");
                        LeLanLog.d("AsynOptionUtils redDotInfoObtain onPostExecute code=" + code);
                        if (code == 0) {
                            JSONObject redDotData = jsonObject.optJSONObject("data");
                            LeLanLog.d("AsynOptionUtils redDotInfoObtain onPostExecute redDotData=" + redDotData);
                            // Example: {"code":0,"data":{"coupon":{}}} sets both flags, because
                            // coupon is an object; {"code":0,"data":{}} leaves them unchanged.
                            JSONObject coupon = redDotData.optJSONObject("coupon");
                            LeLanLog.d("AsynOptionUtils redDotInfoObtain onPostExecute coupon=" + coupon);
                            if (coupon != null) {
                                LeLanLog.d("AsynOptionUtils redDotInfoObtain onPostExecute coupon!=null");
                                // This step only ever sets the two flags to true; clearing them is
                                // left to whatever code reads them.
                                LeLanConfig.is_admin_dot = true;
                                LeLanConfig.is_float_ball_dot = true;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 获取公告
     */
    public static void obtainAnnouncement(Map<String, String> hashMap) {
        // Fetches the announcement and publishes it in two places, LeLanConfig.announcement and
        // the LeLanSDK instance. Alllogin calls it after a successful login.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Announcement>() {
            @Override
            public Announcement doInBackground(IPublishProgress<Integer> progress, Void... params) {
                Announcement result = null;
                try {
                    LeLanLog.d("obtainAnnouncement doInBackground before times=" + System.currentTimeMillis());
                    result = LeLanProxy.obtainAnnouncementInfo(hashMap);
                    LeLanLog.d("obtainAnnouncement doInBackground times=" + System.currentTimeMillis());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }).setPostExecute(new IPostExecute<Announcement>() {
            @Override
            public void onPostExecute(Announcement result) {
                // Reads the result before storing it, so the logging here relies on the background
                // step having produced a bean.
                LeLanLog.d("AsynOptionUtils obtainAnnouncement result=" + result.getCode());
                LeLanLog.d("content=" + result.getContent());
                LeLanLog.d("obtainAnnouncement onPostExecute times=" + System.currentTimeMillis());
                // The same object is stored in both places, and each new response replaces the
                // previous one.
                LeLanConfig.announcement = result;
                LeLanSDK.getInstance().setAccouncement(result);
            }
        }).start();
    }

    /**
     * 从邮件获验证码
     */
    public static void getCodeWithEmail(String email, int sms_type, final EmailCodeListener emailCodeListener) {
        // Same shape as getsmscode, but the address goes under the "email" key and the request
        // goes to LeLanProxy.getCodeWithEmail.
        Map<String, String> map = new HashMap<String, String>();
        map.put("sms_type", LeLanConfig.getsms_type(sms_type));
        map.put("email", email);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> progress, Void... params) {
                Allbackinfo emailCodeInfo = null;
                try {
                    emailCodeInfo = LeLanProxy.getCodeWithEmail(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return emailCodeInfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                // EmailCodeListener reports through a callback named ongetsmscodesuccess, for
                // every outcome including null.
                emailCodeListener.ongetsmscodesuccess(allbackinfo);
            }
        }).start();

    }

    /**
     * 关联邮箱
     */
    public static void bindingAccountWithEmail(Map<String, String> hashmap, final BingdingAccountWithEmailListener listener) {
        // Sends the caller's map to LeLanProxy.bindingWithEmail and returns the BindingAccount, or
        // null, through onBindingSuccess.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, BindingAccount>() {
            @Override
            public BindingAccount doInBackground(IPublishProgress<Integer> progress, Void... params) {
                BindingAccount bindingAccount = null;
                try {
                    bindingAccount = LeLanProxy.bindingWithEmail(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return bindingAccount;
            }
        }).setPostExecute(new IPostExecute<BindingAccount>() {
            @Override
            public void onPostExecute(BindingAccount bindingAccount) {
                listener.onBindingSuccess(bindingAccount);
            }
        }).start();
    }

    /**
     * 判断邮箱是否绑定过账号
     */
    public static void judgeBindingAccount(String email, final JudgeBindingAccountWithEmailListener listener) {
        // The email is sent under the "name" key, not "email", for LeLanProxy.judgeBindingAccount.
        Map<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("name", email);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, BindingAccount>() {
            @Override
            public BindingAccount doInBackground(IPublishProgress<Integer> progress, Void... params) {
                BindingAccount bindingAccount = null;
                try {
                    bindingAccount = LeLanProxy.judgeBindingAccount(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return bindingAccount;
            }
        }).setPostExecute(new IPostExecute<BindingAccount>() {
            @Override
            public void onPostExecute(BindingAccount bindingAccount) {
                // Called whatever the response says, so the listener has to read the bean to learn
                // whether the address is bound.
                listener.onJudgeSuccess(bindingAccount);
            }
        }).start();
    }

    /**
     * 更改密码
     */
    public static void modifyPassword(String token, String old_pwd, String new_pwd, String password_confirm, final ResetPwdListener listener) {
        // Maps the arguments to request keys: old_pwd to old_password, new_pwd to password, and
        // password_confirm unchanged. All are sent as given, with no local comparison.
        Map<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("token", token);
        hashmap.put("old_password", old_pwd);
        hashmap.put("password", new_pwd);
        hashmap.put("password_confirm", password_confirm);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, ResetPwdInfo>() {
            @Override
            public ResetPwdInfo doInBackground(IPublishProgress<Integer> progress, Void... params) {
                ResetPwdInfo resetPwdInfo = null;
                try {
                    resetPwdInfo = LeLanProxy.modifyPassword(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return resetPwdInfo;
            }
        }).setPostExecute(new IPostExecute<ResetPwdInfo>() {
            @Override
            public void onPostExecute(ResetPwdInfo resetPwdInfo) {
                // Uses the same ResetPwdListener callback as findpassword, so one listener can
                // serve both.
                listener.getresetpswsucceess(resetPwdInfo);
            }
        }).start();
    }

    /**
     * 通过邮箱更改密码
     */
    public static void modifyPasswordWithEmail(Map<String, String> hashMap, final ResetPwdListener resetPwdListener) {
        // Unlike modifyPassword, the caller builds the whole map, which is passed to
        // LeLanProxy.modifyPasswordWithEmail unchanged.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, ResetPwdInfo>() {
            @Override
            public ResetPwdInfo doInBackground(IPublishProgress<Integer> progress, Void... params) {
                ResetPwdInfo resetPwdInfo = null;
                try {
                    resetPwdInfo = LeLanProxy.modifyPasswordWithEmail(hashMap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return resetPwdInfo;
            }
        }).setPostExecute(new IPostExecute<ResetPwdInfo>() {
            @Override
            public void onPostExecute(ResetPwdInfo resetPwdInfo) {
                resetPwdListener.getresetpswsucceess(resetPwdInfo);
            }
        }).start();
    }


    /**
     * Sends oauth_id and nickname to LeLanProxy.facebookLogin. On code 0 it saves the account in
     * the same head-of-list order as deviceLogin, adding the returned name and the nickname
     * argument.
     */
    public static void facebookLogin(Context context, String user_id, String nickname, FacebookLoginListener listener) {
        Map<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("oauth_id", user_id);
        hashmap.put("nickname", nickname);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, LoginData>() {
            @Override
            public LoginData doInBackground(IPublishProgress<Integer> progress, Void... params) {
                // Null on an encoding failure; onPostExecute receives it as is.
                LoginData loginData = null;
                try {
                    loginData = LeLanProxy.facebookLogin(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return loginData;
            }
        }).setPostExecute(new IPostExecute<LoginData>() {
            @Override
            public void onPostExecute(LoginData data) {

                int code = data.getCode();
                String message = data.getMessage();
                // Only code 0 changes local state; both branches end in onFacebookLoginSuccess.
                if (code == 0) {
                    LeLanConfig.is_real = true;
                    Log.e(TAG, "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
//                    保存 acount_id  或 name  密码 到本地
                    LoginData.DataBean dataBean = data.getData();
                    SelectPhone selectPhone = new SelectPhone();
                    selectPhone.setAccount_id(dataBean.getAccount_id());
                    // The name comes from the server response, while the nickname comes from the
                    // argument passed to this method.
                    selectPhone.setName(dataBean.getName());
                    selectPhone.setNickname(nickname);
                    // The request map holds only oauth_id and nickname, so this get returns null
                    // and the record is saved without a password.
                    selectPhone.setPassword(hashmap.get("password"));
                    selectPhone.setUser_type(dataBean.getUser_type());
                    selectPhone.setToken(dataBean.getToken());

                    // Same ordering as the other logins: an entry with a matching account_id is
                    // removed, then the new record goes to index 0.
                    String loginAccountId = dataBean.getAccount_id();
                    List<SelectPhone> sharedPreferenceData = SharedPreferencesUtils.getSelectBean(context, "selectphone");
                    if (sharedPreferenceData != null && sharedPreferenceData.size() > 0) {
                        for (int i = 0; i < sharedPreferenceData.size(); i++) {
                            SelectPhone savedPhone = sharedPreferenceData.get(i);
                            Log.e(TAG, "onPostExecute: 用户类型   >>>   " + savedPhone.getUser_type());
                            String account_id = savedPhone.getAccount_id();
                            if (loginAccountId.equals(account_id)) {
                                sharedPreferenceData.remove(i);
                            }
                        }
                        sharedPreferenceData.add(0, selectPhone);
                        SharedPreferencesUtils.putSelectBean(context, sharedPreferenceData, "selectphone");

                    } else {
                        // Empty or missing saved list: the record is appended to the static
                        // fallback list, which is written whole.
                        AsynchronousOperationUtil.data.add(selectPhone);
                        SharedPreferencesUtils.putSelectBean(context, AsynchronousOperationUtil.data, "selectphone");
                    }

                    LeLanLog.e("AsynchronousOperationUtil selectPhone ==== " + selectPhone);


                    Map<String, String> map = new HashMap<String, String>();
                    map.put("token", dataBean.getToken());

                    // Called after the saved list is written, so readers of "selectphone" already
                    // see this account first.
                    listener.onFacebookLoginSuccess(data);

                } else {
                    LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
                    // Non-zero codes are passed to the same callback.
                    listener.onFacebookLoginSuccess(data);
                }
            }
        }).start();
    }

    /**
     * Same flow as facebookLogin, sent through LeLanProxy.googleLogin and reported through
     * GoogleLoginListener.
     */
    public static void googleLogin(Context context, String user_id, String nickname, GoogleLoginListener listener) {
        Map<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("oauth_id", user_id);
        hashmap.put("nickname", nickname);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, LoginData>() {
            @Override
            public LoginData doInBackground(IPublishProgress<Integer> progress, Void... params) {
                // Null if the proxy throws UnsupportedEncodingException.
                LoginData loginData = null;
                try {
                    loginData = LeLanProxy.googleLogin(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return loginData;
            }
        }).setPostExecute(new IPostExecute<LoginData>() {
            @Override
            public void onPostExecute(LoginData data) {

                int code = data.getCode();
                String message = data.getMessage();
                // Code 0 is the only value that updates is_real and the saved list.
                if (code == 0) {
                    LeLanConfig.is_real = true;
                    Log.e(TAG, "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
//                    保存 acount_id  或 name  密码 到本地
                    LoginData.DataBean dataBean = data.getData();
                    SelectPhone selectPhone = new SelectPhone();
                    selectPhone.setAccount_id(dataBean.getAccount_id());
                    selectPhone.setName(dataBean.getName());
                    selectPhone.setNickname(nickname);
                    // No "password" key is put in this map, so the saved password is null.
                    selectPhone.setPassword(hashmap.get("password"));
                    selectPhone.setUser_type(dataBean.getUser_type());
                    selectPhone.setToken(dataBean.getToken());

                    // Matching entries are removed and the new record is inserted at 0. For
                    // example, [C, A] becomes [A, C] when A logs in.
                    String loginAccountId = dataBean.getAccount_id();
                    List<SelectPhone> sharedPreferenceData = SharedPreferencesUtils.getSelectBean(context, "selectphone");
                    if (sharedPreferenceData != null && sharedPreferenceData.size() > 0) {
                        for (int i = 0; i < sharedPreferenceData.size(); i++) {
                            SelectPhone savedPhone = sharedPreferenceData.get(i);
                            Log.e(TAG, "onPostExecute: 用户类型   >>>   " + savedPhone.getUser_type());
                            String account_id = savedPhone.getAccount_id();
                            if (loginAccountId.equals(account_id)) {
                                sharedPreferenceData.remove(i);
                            }
                        }
                        sharedPreferenceData.add(0, selectPhone);
                        SharedPreferencesUtils.putSelectBean(context, sharedPreferenceData, "selectphone");

                    } else {
                        // Falls back to the static list when nothing is saved yet.
                        AsynchronousOperationUtil.data.add(selectPhone);
                        SharedPreferencesUtils.putSelectBean(context, AsynchronousOperationUtil.data, "selectphone");
                    }

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("token", dataBean.getToken());

                    // Reached only after the local list is written.
                    listener.onGoogleLoginSuccess(data);

                } else {
                    LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
                    // Failures use the same callback; the listener has to read getCode.
                    listener.onGoogleLoginSuccess(data);
                }
            }
        }).start();
    }

    /**
     * Asks LeLanProxy.judgeBinding for the account's bindings and passes the
     * BindingAccountListBean, or null, to bindingAccountListSuccess.
     */
    public static void judgeBinding(Map<String, String> hashmap, final BindingAccountListListener listener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, BindingAccountListBean>() {
            @Override
            public BindingAccountListBean doInBackground(IPublishProgress<Integer> progress, Void... params) {
                BindingAccountListBean bindingAccountListBean = null;
                try {
                    bindingAccountListBean = LeLanProxy.judgeBinding(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return bindingAccountListBean;
            }
        }).setPostExecute(new IPostExecute<BindingAccountListBean>() {
            @Override
            public void onPostExecute(BindingAccountListBean bindingAccountListBean) {
                listener.bindingAccountListSuccess(bindingAccountListBean);
            }
        }).start();
    }

    /**
     * Binding that answers with LoginData through the Loginlistener. Unlike Alllogin, nothing is
     * saved or stored in LeLanConfig here.
     */
    public static void bindingAccout(Map<String, String> hashmap, final Loginlistener loginlistener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, LoginData>() {
            @Override
            public LoginData doInBackground(IPublishProgress<Integer> progress, Void... params) {
                LoginData loginData = null;
                try {
                    loginData = LeLanProxy.bindingAccount(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return loginData;
            }
        }).setPostExecute(new IPostExecute<LoginData>() {
            @Override
            public void onPostExecute(LoginData data) {
                loginlistener.onLoginSuccess(data);
            }
        }).start();
    }

    /**
     * Requests an auth code through LeLanProxy.getMyCardAuthCode; the caller's map is sent
     * unchanged.
     */
    public static void getMyCardAuthcode(Map<String, String> map, final MyCardAuthCodeListener listener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, MyCardAuthCodeBean>() {
            @Override
            public MyCardAuthCodeBean doInBackground(IPublishProgress<Integer> progress, Void... params) {
                MyCardAuthCodeBean cardAuthCode = null;
                try {
                    cardAuthCode = LeLanProxy.getMyCardAuthCode(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return cardAuthCode;
            }
        }).setPostExecute(new IPostExecute<MyCardAuthCodeBean>() {
            @Override
            public void onPostExecute(MyCardAuthCodeBean authCodeBean) {
                // Called whatever the response says, so the listener has to check the bean.
                listener.getAuthCodeSuccess(authCodeBean);
            }
        }).start();
    }

    /**
     * Reports a payment outcome to the server via LeLanProxy.returnPayToServer and passes the
     * reply to the shared AllbackinfoListener callback.
     */
    public static void returnPayResultToServer(Map<String, String> hashmap, final AllbackinfoListener listener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> progress, Void... params) {
                Allbackinfo allbackinfo = null;
                try {
                    allbackinfo = LeLanProxy.returnPayToServer(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                listener.allbackinfosuccess(allbackinfo);
            }
        }).start();
    }

    /**
     * Asks LeLanProxy.getMolPayUrl for a payment bean and hands the MolPayBean, or null, to
     * molBackInfoSuccess.
     */
    public static void getMolPayUrl(Map<String, String> hashmap, final MolBackInfo molBackInfo) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, MolPayBean>() {
            @Override
            public MolPayBean doInBackground(IPublishProgress<Integer> progress, Void... params) {
                MolPayBean molPayBean = null;
                try {
                    molPayBean = LeLanProxy.getMolPayUrl(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return molPayBean;
            }
        }).setPostExecute(new IPostExecute<MolPayBean>() {
            @Override
            public void onPostExecute(MolPayBean molPayBean) {
                molBackInfo.molBackInfoSuccess(molPayBean);
            }
        }).start();
    }

    /**
     * Order check through LeLanProxy.checkOrder. Like the other plain wrappers, it forwards the
     * Allbackinfo, or null, through the same callback for every outcome.
     */
    public static void checkOrder(Map<String, String> hashMap, final AllbackinfoListener listener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> progress, Void... params) {
                Allbackinfo allbackinfo = null;
                try {
                    allbackinfo = LeLanProxy.checkOrder( hashMap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                listener.allbackinfosuccess(allbackinfo);
            }
        }).start();
    }
}
