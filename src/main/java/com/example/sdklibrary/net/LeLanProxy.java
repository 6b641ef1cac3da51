/*
 * Wraps each server endpoint the SDK uses in a static method that posts a parameter map and turns
 * the reply text into a typed result bean. Most methods hand the caller's map to
 * HttpNetMap.getInstance().createHashMap and post it with LeLanHttpUtils.LeLanHttpPost to a
 * WebServerApi action. If the reply is null or empty they build a failure bean with
 * LeLanCode.SERVER_EXCEPTION and a localized message; otherwise they pass the text to
 * ApiResponseFactory.dataProcess, whose action key selects the parser and so the bean type. init
 * and createOrder instead build and SHA-1 sign their own maps from the shared commonParameter,
 * three methods parse with Gson directly, and two return the raw reply. Each method returns only
 * after the post has produced its reply text.
 */
package com.example.sdklibrary.net;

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
import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.bean.CreateOrderBean;
import com.example.sdklibrary.bean.LeLanInitInfo;
import com.example.sdklibrary.bean.LeLanInitInfoBuilder;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.MolPayBean;
import com.example.sdklibrary.bean.MyCardAuthCodeBean;
import com.example.sdklibrary.bean.RealName;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.IPUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.MobileInfoUtil;
import com.example.sdklibrary.utils.NetAssistUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.SystemUtil;
import com.example.sdklibrary.utils.Util;
import com.example.sdklibrary.utils.encryption.Sha1Utils;
import com.example.sdklibrary.utils.encryption.URLSortAndEncode;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * @describe 业务触发类
 */
public class LeLanProxy {
    private static final String TAG = "LeLanProxy";
    /**
     * Read once from the LeLanSDK singleton, when this class is first initialized. Every method
     * that reads it uses that captured reference, so the SDK must hold its common parameters
     * before LeLanProxy is first touched, and a later replacement of the object inside LeLanSDK is
     * not seen here.
     */
    static CommonParameter commonParameter = LeLanSDK.getInstance().getCommonParameter();

    /**
     * Builds the init request here instead of through HttpNetMap: project and app ids, a device
     * string from Util.getImei, the SDK version, the system language and a timestamp. It signs
     * them, posts to ACTION_INIT and parses the reply under the ACTION_INIT key, so dataProcess
     * must produce a LeLanInitInfo for that key.
     */
    public static LeLanInitInfo init() throws UnsupportedEncodingException {
        LeLanInitInfo leLanInitInfo = new LeLanInitInfoBuilder().createLeLanInitInfo();
        Map<String, String> map = new HashMap<>();
        // project_id and app_id come from the captured commonParameter, so if that reference is
        // null this line throws NullPointerException before anything is posted.
        map.put("project_id", commonParameter.getProjectId());
        map.put("app_id", commonParameter.getAppId());
        map.put("dev_str", Util.getImei(LeLanSDK.getInstance().getContext()));
        map.put("sdk_ver", commonParameter.getSdkVer());
        map.put("language", SystemUtil.getSystemLanguage());
        // Unix time in whole seconds as text; the integer division drops the milliseconds, so
        // 12,345 ms becomes "12". It is part of the signed string, so the sign changes from one
        // second to the next.
        map.put("ts", System.currentTimeMillis() / 1000 + "");
        // The sign is SHA-1 over the sorted, encoded params followed by the app secret. It is put
        // into the map after hashing, so it is posted but not part of the signed string.
        String sign = Sha1Utils.hexDigest(URLSortAndEncode.encode(map) + commonParameter.getApp_secret());
        map.put("sign", sign);
        LeLanLog.d(TAG + " sign " + sign);
        LeLanLog.d(TAG + " commonParmeter=" + commonParameter.toString());


        LeLanLog.d(TAG + " WebServerApi.ACTION_INIT" + WebServerApi.ACTION_INIT);
        LeLanLog.d(TAG + " URLSortAndEncode.encode " + URLSortAndEncode.encode(map));

        // Posts the signed map and returns the body as text; the rest of the method only inspects
        // that string.
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_INIT, map);
        LeLanLog.d(TAG + " WebServerApi.ACTION_INIT result =" + result);
        // TextUtils.isEmpty is true for both null and "", so a null reply and an empty body take
        // the same path. The caller then gets a failure info with code SERVER_EXCEPTION, result
        // false and a message in the current language, instead of null.
        if (TextUtils.isEmpty(result) || result.equals("")) {
            leLanInitInfo = new LeLanInitInfoBuilder().setCode(LeLanCode.SERVER_EXCEPTION).setResult(false).setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error")).createLeLanInitInfo();
        } else {
            // The cast is only valid if dataProcess returns a LeLanInitInfo for this action key;
            // any other type would throw ClassCastException here.
            leLanInitInfo = (LeLanInitInfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_INIT, result);
        }
        return leLanInitInfo;
    }


    /**
     * Sends a registration request built from the caller's map and reads the reply with the
     * generic ALL_BACK_INFO parser, so the result is an Allbackinfo rather than a login bean.
     */
    public static Allbackinfo accountRegister(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_ACCOUNT_REGISTER" + WebServerApi.ACTION_ACCOUNT_REGISTER);
        // The caller's map goes through HttpNetMap, which builds the posted map; for these calls
        // this class adds no sign of its own, unlike init and createOrder.
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_ACCOUNT_REGISTER, HttpNetMap.getInstance().createHashMap(paramsMap));
        Allbackinfo allbackinfo = (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ALL_BACK_INFO, result);
        // A null or empty reply becomes an Allbackinfo with code SERVER_EXCEPTION and the
        // localized server-error message, so the caller reads a code instead of dereferencing
        // null.
        if (TextUtils.isEmpty(result) || result.equals("")) {
            allbackinfo = new Allbackinfo();
            allbackinfo.setCode(LeLanCode.SERVER_EXCEPTION);
            allbackinfo.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        } else {
            allbackinfo = (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ALL_BACK_INFO, result);
        }
        return allbackinfo;
    }

    /**
     * Requests an SMS verification code through ACTION_GET_VERIFY_CODE and returns the generic
     * Allbackinfo. On a null or empty reply it returns the same failure shape as the other methods
     * here.
     */
    public static Allbackinfo getmsmcode(Map<String, String> paramMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_GET_VERIFY_CODE" + WebServerApi.ACTION_SPECIAL_GET_VERIFY_CODE);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_GET_VERIFY_CODE, HttpNetMap.getInstance().createHashMap(paramMap));
        Allbackinfo allbackinfo;
        if (TextUtils.isEmpty(result) || result.equals("")) {
            allbackinfo = new Allbackinfo();
            allbackinfo.setCode(LeLanCode.SERVER_EXCEPTION);
            allbackinfo.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        } else {
            allbackinfo = (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ALL_BACK_INFO, result);
        }
        return allbackinfo;
    }

    /**
     * Same request and result handling as getmsmcode, but posted to
     * ACTION_SPECIAL_GET_VERIFY_CODE; the fields that endpoint receives are whatever the caller's
     * map and HttpNetMap supply.
     */
    public static Allbackinfo getSpecialSMScode(Map<String, String> hashMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_SPECIAL_GET_VERIFY_CODE" + WebServerApi.ACTION_SPECIAL_GET_VERIFY_CODE);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_SPECIAL_GET_VERIFY_CODE, HttpNetMap.getInstance().createHashMap(hashMap));
        Allbackinfo allbackinfo;
        if (TextUtils.isEmpty(result) || result.equals("")) {
            allbackinfo = new Allbackinfo();
            allbackinfo.setCode(LeLanCode.SERVER_EXCEPTION);
            allbackinfo.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        } else {
            allbackinfo = (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ALL_BACK_INFO, result);
        }
        return allbackinfo;
    }

    /**
     * The type selects the endpoint. 0 posts to ACTION_ACCOUNT_LOGIN, 1 to ACTION_SMS_REGISTER, 2
     * to ACTION_PHONE_REGISTER and 3 to ACTION_TOKEN_LOGIN. Any other value sends nothing and
     * returns null.
     */
    public static LoginData alllogin(Map<String, String> params, int type) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_ACCOUNT_LOGIN" + WebServerApi.ACTION_ACCOUNT_LOGIN);
        // Declared outside the branches so the single return covers every type; each matched
        // branch assigns it either a failure bean or the parsed reply.
        LoginData logindata = null;
        if (type == 0) {
            String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_ACCOUNT_LOGIN, HttpNetMap.getInstance().createHashMap(params));
            Log.e("LeLanProxy", "alllogin: result  >>>  " + result);
            if (TextUtils.isEmpty(result) || result.equals("")) {
                logindata = new LoginData();
                logindata.setCode(LeLanCode.SERVER_EXCEPTION);
                logindata.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            } else {
                // Each branch parses under the same key it posted to, which lets dataProcess
                // choose that endpoint's parser; all four keys must yield a LoginData for the
                // casts to hold.
                logindata = (LoginData) ApiResponseFactory.dataProcess(WebServerApi.ACTION_ACCOUNT_LOGIN, result);

            }
        } else if (type == 1) {
            String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_SMS_REGISTER, HttpNetMap.getInstance().createHashMap(params));
            if (TextUtils.isEmpty(result) || result.equals("")) {
                logindata = new LoginData();
                logindata.setCode(LeLanCode.SERVER_EXCEPTION);
                logindata.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            } else {
                logindata = (LoginData) ApiResponseFactory.dataProcess(WebServerApi.ACTION_SMS_REGISTER, result);

            }
        } else if (type == 2) {
            String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_PHONE_REGISTER, HttpNetMap.getInstance().createHashMap(params));
            if (TextUtils.isEmpty(result) || result.equals("")) {
                logindata = new LoginData();
                logindata.setCode(LeLanCode.SERVER_EXCEPTION);
                logindata.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            } else {
                logindata = (LoginData) ApiResponseFactory.dataProcess(WebServerApi.ACTION_PHONE_REGISTER, result);

            }
        } else if (type == 3) {
            // Type 3 uses the same endpoint and parser key as tokenlogin, so both paths give the
            // same LoginData for the same reply.
            String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_TOKEN_LOGIN, HttpNetMap.getInstance().createHashMap(params));
            if (TextUtils.isEmpty(result) || result.equals("")) {
                logindata = new LoginData();
                logindata.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
                logindata.setCode(LeLanCode.SERVER_EXCEPTION);
            } else {
                logindata = (LoginData) ApiResponseFactory.dataProcess(WebServerApi.ACTION_TOKEN_LOGIN, result);
            }
        }
        return logindata;
    }


    /**
     * Logs in by device. It posts to ACTION_DEVICE_LOGIN but reads the reply under the
     * ACTION_TOKEN_LOGIN key, so the reply goes through the same parser as tokenlogin and must be
     * shaped like a login reply to become a LoginData.
     */
    public static LoginData deviceLogin(Map<String, String> map) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " commonParmeter=" + commonParameter.toString());
        LeLanLog.d(TAG + " WebServerApi.ACTION_DEVICE_LOGIN" + WebServerApi.ACTION_DEVICE_LOGIN);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_DEVICE_LOGIN, HttpNetMap.getInstance().createHashMap(map));
        LoginData logindata = null;
        Log.e("LeLanProxy", "alllogin: result  >>>  " + result);
        if (TextUtils.isEmpty(result) || result.equals("")) {
            logindata = new LoginData();
            logindata.setCode(LeLanCode.SERVER_EXCEPTION);
            logindata.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        } else {
            logindata = (LoginData) ApiResponseFactory.dataProcess(WebServerApi.ACTION_TOKEN_LOGIN, result);

        }
        return logindata;
    }


    /**
     * Returns the reply text as the post produced it, with no parsing and no empty-reply fallback,
     * so the caller must handle null, an empty string and the server's JSON itself.
     */
    public static String phoneRegister(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_INIT" + WebServerApi.ACTION_PHONE_REGISTER);
        return LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_PHONE_REGISTER, HttpNetMap.getInstance().createHashMap(paramsMap));
    }

    /**
     * Binds a phone number through ACTION_PHONE_BINDING. The reply is parsed under that key into a
     * Bindphone, or replaced by a SERVER_EXCEPTION Bindphone when it is null or empty.
     */
    public static Bindphone phonebinding(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_PHONE_BINDING" + WebServerApi.ACTION_PHONE_BINDING);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_PHONE_BINDING, HttpNetMap.getInstance().createHashMap(paramsMap));
        Bindphone bindphone;
        if (TextUtils.isEmpty(result) || result.equals("")) {
            bindphone = new Bindphone();
            bindphone.setCode(LeLanCode.SERVER_EXCEPTION);
            bindphone.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        } else {
            bindphone = (Bindphone) ApiResponseFactory.dataProcess(WebServerApi.ACTION_PHONE_BINDING, result);

        }
        return bindphone;
    }

    /**
     * Posts to ACTION_GET_VERIFY_CODE_RESET_PASSWORD and parses the reply into a ResetPwdInfo
     * under that same key; modifyPassword and modifyPasswordWithEmail return the same bean type
     * from their own endpoints.
     */
    public static ResetPwdInfo findpassword(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_GET_VERIFY_CODE_RESET_PASSWORD" + WebServerApi.ACTION_GET_VERIFY_CODE_RESET_PASSWORD);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_GET_VERIFY_CODE_RESET_PASSWORD, HttpNetMap.getInstance().createHashMap(paramsMap));
        ResetPwdInfo resetPwd = null;
        // the reply holds the new password, so only whether one came is logged
        Log.e("LeLanProxy", "findpassword:result received >>>>>> " + !TextUtils.isEmpty(result));
        if (TextUtils.isEmpty(result) || result.equals("")) {
            resetPwd = new ResetPwdInfo();
            resetPwd.setCode(LeLanCode.SERVER_EXCEPTION);
            resetPwd.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        } else {
            resetPwd = (ResetPwdInfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_GET_VERIFY_CODE_RESET_PASSWORD, result);

        }
        return resetPwd;
    }

    /**
     * Submits real-name data to ACTION_REAL_NAME and returns an AuthenticationInfo. Only
     * TextUtils.isEmpty is tested here, and it already covers both null and "".
     */
    public static AuthenticationInfo realname(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_REAL_NAME" + WebServerApi.ACTION_REAL_NAME);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_REAL_NAME, HttpNetMap.getInstance().createHashMap(paramsMap));
        AuthenticationInfo info;
        if (TextUtils.isEmpty(result)) {
            info = new AuthenticationInfo();
            info.setCode(LeLanCode.SERVER_EXCEPTION);
            info.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));

        } else {
            info = (AuthenticationInfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_REAL_NAME, result);
        }
        return info;
    }

    /**
     * Fetches the stored real-name data from ACTION_GET_REAL_NAME_DATA as a RealName bean, a
     * separate type from the AuthenticationInfo that realname returns after submitting.
     */
    public static RealName getrealnameinfo(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_GET_REAL_NAME_DATA" + WebServerApi.ACTION_GET_REAL_NAME_DATA);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_GET_REAL_NAME_DATA, HttpNetMap.getInstance().createHashMap(paramsMap));
        RealName realname;
        if (TextUtils.isEmpty(result) || result.equals("")) {
            realname = new RealName();
            realname.setCode(LeLanCode.SERVER_EXCEPTION);
            realname.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        } else {
            realname = (RealName) ApiResponseFactory.dataProcess(WebServerApi.ACTION_GET_REAL_NAME_DATA, result);

        }
        return realname;
    }

    /**
     * Reads age data from ACTION_GET_AGE into an Antiaddiction bean; on a null or empty reply that
     * bean holds only the failure code and message.
     */
    public static Antiaddiction getageinfo(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_GET_AGE" + WebServerApi.ACTION_GET_AGE);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_GET_AGE, HttpNetMap.getInstance().createHashMap(paramsMap));
        Antiaddiction antiaddiction;
        if (TextUtils.isEmpty(result) || result.equals("")) {
            antiaddiction = new Antiaddiction();
            antiaddiction.setCode(LeLanCode.SERVER_EXCEPTION);
            antiaddiction.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        } else {
            antiaddiction = (Antiaddiction) ApiResponseFactory.dataProcess(WebServerApi.ACTION_GET_AGE, result);

        }
        return antiaddiction;
    }

    /**
     * Logs in with a token through ACTION_TOKEN_LOGIN and returns LoginData, the same type as the
     * other login paths, so callers can handle all of them alike.
     */
    public static LoginData tokenlogin(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_TOKEN_LOGIN" + WebServerApi.ACTION_TOKEN_LOGIN);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_TOKEN_LOGIN, HttpNetMap.getInstance().createHashMap(paramsMap));
        LoginData login = null;
        Log.e("LeLanProxy", "tokenlogin:  result >>>>>>>>  " + result);
        if (TextUtils.isEmpty(result) || result.equals("")) {
            login = new LoginData();
            login.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            login.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            login = (LoginData) ApiResponseFactory.dataProcess(WebServerApi.ACTION_TOKEN_LOGIN, result);
        }
        return login;
    }

    /**
     * Posts to ACTION_REFRESH_TOKEN and parses the reply into a RefreshToken under that key,
     * falling back to a SERVER_EXCEPTION RefreshToken on a null or empty reply.
     */
    public static RefreshToken refreshToken(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_REFRESH_TOKEN" + WebServerApi.ACTION_REFRESH_TOKEN);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_REFRESH_TOKEN, HttpNetMap.getInstance().createHashMap(paramsMap));
        RefreshToken refreshToken = null;
        if (TextUtils.isEmpty(result) || result.equals("")) {
            refreshToken = new RefreshToken();
            refreshToken.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            refreshToken.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            refreshToken = (RefreshToken) ApiResponseFactory.dataProcess(WebServerApi.ACTION_REFRESH_TOKEN, result);
        }
        return refreshToken;
    }

    /**
     * Checks a token at ACTION_VERIFY_TOKEN and, like accountRegister, reads the reply with the
     * generic ALL_BACK_INFO parser, so only an Allbackinfo comes back.
     */
    public static Allbackinfo verifytoken(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_INIT" + WebServerApi.ACTION_VERIFY_TOKEN);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_VERIFY_TOKEN, HttpNetMap.getInstance().createHashMap(paramsMap));
        Allbackinfo info = null;
        if (TextUtils.isEmpty(result)) {
            info = new Allbackinfo();
            info.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            info.setCode(LeLanCode.SERVER_EXCEPTION);

        } else {
            info = (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ALL_BACK_INFO, result);
        }
        return info;

    }

    /**
     * Posts to ACTION_DEVICE_ACTIVATION and reads the reply with the generic ALL_BACK_INFO parser
     * into an Allbackinfo. The endpoint actually called is the one passed to LeLanHttpPost.
     */
    public static Allbackinfo getfacilityinfo(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " commonParmeter=" + commonParameter.toString());
        LeLanLog.d(TAG + " WebServerApi.ACTION_VERIFY_TOKEN  " + WebServerApi.ACTION_VERIFY_TOKEN);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_DEVICE_ACTIVATION, HttpNetMap.getInstance().createHashMap(paramsMap));
        LeLanLog.d("getfacilityinfo " + " result   >>>>>  " + result);
        Allbackinfo info = null;
        if (TextUtils.isEmpty(result)) {
            info = new Allbackinfo();
            info.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            info.setCode(LeLanCode.SERVER_EXCEPTION);

        } else {
            info = (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ALL_BACK_INFO, result);
        }
        return info;
    }


    /**
     * Logs the raw reply of ACTION_OBTAIN_RED_DOT and returns it. Nothing here parses it or
     * replaces a null or empty reply, so the caller must do both.
     */
    public static String obtainRedDotInfo(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_OBTAIN_RED_DOT  " + WebServerApi.ACTION_OBTAIN_RED_DOT);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_OBTAIN_RED_DOT, HttpNetMap.getInstance().createHashMap(paramsMap));
        LeLanLog.d("obtainRedDotInfo " + " result = " + result);
        return result;

    }

    /**
     * Fetches the announcement from ACTION_OBTAIN_ANNCOUNTEMENT into an Announcement parsed under
     * that key, with the usual SERVER_EXCEPTION bean for a null or empty reply.
     */
    public static Announcement obtainAnnouncementInfo(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_OBTAIN_ANNCOUNTEMENT  " + WebServerApi.ACTION_OBTAIN_ANNCOUNTEMENT);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_OBTAIN_ANNCOUNTEMENT, HttpNetMap.getInstance().createHashMap(paramsMap));
        LeLanLog.d(TAG + " WebServerApi.ACTION_INIT result=" + result);
        Announcement announcement = null;
        if (TextUtils.isEmpty(result)) {
            announcement = new Announcement();
            announcement.setCode(LeLanCode.SERVER_EXCEPTION);
            announcement.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        } else {
            announcement = (Announcement) ApiResponseFactory.dataProcess(WebServerApi.ACTION_OBTAIN_ANNCOUNTEMENT, result);
        }
        LeLanLog.d("obtainAnnouncementInfo " + " result = " + announcement.getCode());

        return announcement;
    }

    //判断是否绑定邮箱
    public static BindingAccount judgeBindingAccount(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_JUDGE_BINDING_EMAIL" + WebServerApi.ACTION_JUDGE_BINDING_EMAIL);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_JUDGE_BINDING_EMAIL, HttpNetMap.getInstance().createHashMap(paramsMap));

        BindingAccount info = null;
        if (TextUtils.isEmpty(result)) {
            info = new BindingAccount();
            info.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            info.setCode(LeLanCode.SERVER_EXCEPTION);

        } else {
            info = (BindingAccount) ApiResponseFactory.dataProcess(WebServerApi.ACTION_JUDGE_BINDING_EMAIL, result);
        }
        return info;
    }

    //绑定邮箱
    public static BindingAccount bindingWithEmail(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_BINDING_ACCOUNT_WITH_EMAIL" + WebServerApi.ACTION_BINDING_ACCOUNT_WITH_EMAIL);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_BINDING_ACCOUNT_WITH_EMAIL, HttpNetMap.getInstance().createHashMap(paramsMap));
        BindingAccount info = null;
        if (TextUtils.isEmpty(result)) {
            info = new BindingAccount();
            info.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            info.setCode(LeLanCode.SERVER_EXCEPTION);

        } else {
            info = (BindingAccount) ApiResponseFactory.dataProcess(WebServerApi.ACTION_BINDING_ACCOUNT_WITH_EMAIL, result);

        }
        return info;
    }

    //邮箱获取验证码
    public static Allbackinfo getCodeWithEmail(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_GET_VERIFY_CODE_WITH_EMAIL" + WebServerApi.ACTION_GET_VERIFY_CODE_WITH_EMAIL);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_GET_VERIFY_CODE_WITH_EMAIL, HttpNetMap.getInstance().createHashMap(paramsMap));
        Allbackinfo info = null;
        if (TextUtils.isEmpty(result)) {
            info = new Allbackinfo();
            info.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            info.setCode(LeLanCode.SERVER_EXCEPTION);

        } else {
            info = (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_GET_VERIFY_CODE_WITH_EMAIL, result);
        }
        return info;
    }


    //修改密码
    public static ResetPwdInfo modifyPassword(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_MODIFY_PASSWORD" + WebServerApi.ACTION_MODIFY_PASSWORD);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_MODIFY_PASSWORD, HttpNetMap.getInstance().createHashMap(paramsMap));
        ResetPwdInfo info;
        if (TextUtils.isEmpty(result)) {
            info = new ResetPwdInfo();
            info.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            info.setCode(LeLanCode.SERVER_EXCEPTION);

        } else {
            info = (ResetPwdInfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_MODIFY_PASSWORD, result);
        }
        return info;
    }

    //邮箱重置密码
    public static ResetPwdInfo modifyPasswordWithEmail(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_MODIFY_PASSWORD_WITH_EMAIL" + WebServerApi.ACTION_MODIFY_PASSWORD_WITH_EMAIL);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_MODIFY_PASSWORD_WITH_EMAIL, HttpNetMap.getInstance().createHashMap(paramsMap));
        ResetPwdInfo info;
        if (TextUtils.isEmpty(result)) {
            info = new ResetPwdInfo();
            info.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            info.setCode(LeLanCode.SERVER_EXCEPTION);

        } else {
            info = (ResetPwdInfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_MODIFY_PASSWORD_WITH_EMAIL, result);
        }
        return info;
    }


    //Facebook 登录
    public static LoginData facebookLogin(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_FACEBOOK_LOGIN" + WebServerApi.ACTION_FACEBOOK_LOGIN);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_FACEBOOK_LOGIN, HttpNetMap.getInstance().createHashMap(paramsMap));
        LoginData loginData;
        if (TextUtils.isEmpty(result)) {
            loginData = new LoginData();
            loginData.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            loginData.setCode(LeLanCode.SERVER_EXCEPTION);

        } else {
            loginData = (LoginData) ApiResponseFactory.dataProcess(WebServerApi.ACTION_FACEBOOK_LOGIN, result);
        }
        return loginData;
    }

    //Google  登录
    public static LoginData googleLogin(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_GOOGLE_LOGIN" + WebServerApi.ACTION_GOOGLE_LOGIN);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_GOOGLE_LOGIN, HttpNetMap.getInstance().createHashMap(paramsMap));
        LoginData loginData;
        if (TextUtils.isEmpty(result)) {
            loginData = new LoginData();
            loginData.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            loginData.setCode(LeLanCode.SERVER_EXCEPTION);
        } else {
            loginData = (LoginData) ApiResponseFactory.dataProcess(WebServerApi.ACTION_GOOGLE_LOGIN, result);
        }
        return loginData;
    }


    // 创建订单
    public static CreateOrderBean createOrder(Map<String, String> paramsMap, String payType, String reduce) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        // The caller's entries go in first, so any fixed key put below replaces a caller value of
        // the same name; for example, a caller "ts" of "0" is overwritten by the current seconds.
        params.putAll(paramsMap);
        params.put("project_id", commonParameter.getProjectId());
        params.put("app_id", commonParameter.getAppId());
        params.put("dev_str", Util.getImei(LeLanSDK.getInstance().getContext()));
        params.put("sdk_ver", commonParameter.getSdkVer());
        params.put("language", SystemUtil.getSystemLanguage());
        params.put("ts", System.currentTimeMillis() / 1000 + "");
        // ad_channel_id and app_type are fixed strings, while channel_id is the static
        // LeLanConfig.channel_id turned into text.
        params.put("ad_channel_id", "0");
        params.put("channel_id", LeLanConfig.channel_id + "");
        params.put("ip", IPUtils.getIPAddress(LeLanSDK.getInstance().getContext()));
        params.put("app_type", "1");
        // A null or empty IMEI is sent as "", so the imei key is present even when the device
        // gives no value.
        params.put("imei", TextUtils.isEmpty(MobileInfoUtil.getIMEI(LeLanSDK.getInstance().getContext())) ? "" : MobileInfoUtil.getIMEI(LeLanSDK.getInstance().getContext()));
        params.put("android_id", Util.getAndroidID(LeLanSDK.getInstance().getContext()));
        // String.valueOf turns whatever SharedPreferencesUtils returns into text, with "" passed
        // as the default for a missing google_gaid or google_referrer entry.
        params.put("gps_adid", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "google_gaid", "")));
        params.put("referrer", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "google_referrer", "")));
        params.put("user_agent", SystemUtil.getUserAgent());
        params.put("os_ver", SystemUtil.getSystemVersion());
        params.put("model", SystemUtil.getSystemModel());
        // The network type is joined with "" to become text, because the map holds only strings.
        params.put("network", NetAssistUtil.getNetworkType(LeLanSDK.getInstance().getContext()) + "");
        params.put("manufacturer", SystemUtil.getDeviceBrand());

        LeLanLog.d(TAG + " commonParmeter=" + commonParameter.toString());
        LeLanLog.d(TAG + " URLSortAndEncode.encode " + URLSortAndEncode.encode(params));
        // The sign covers the caller's own keys as well as the fixed ones, because all were put
        // before this line. Moving any put above this line changes what is signed.
        String sign = Sha1Utils.hexDigest(URLSortAndEncode.encode(params) + commonParameter.getApp_secret());
        LeLanLog.d(TAG + " sign " + sign);
        params.put("sign", sign);

        // p_type 和 reduce 不参与签名
        params.put("p_type", payType);
        params.put("reduce", reduce);


        LeLanLog.d(TAG + " WebServerApi.ACTION_CREATE_ORDER" + WebServerApi.ACTION_CREATE_ORDER);
        // Posted directly, without HttpNetMap, because this map is already complete and signed.
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_CREATE_ORDER, params);
        CreateOrderBean orderBean;
        if (TextUtils.isEmpty(result)) {

            orderBean = new CreateOrderBean();
            orderBean.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            orderBean.setCode(LeLanCode.SERVER_EXCEPTION);

        } else {

            orderBean = (CreateOrderBean) ApiResponseFactory.dataProcess(WebServerApi.ACTION_CREATE_ORDER, result);
        }
        return orderBean;
    }


    //验证订单
    public static Allbackinfo verifyOrder(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_VERIFY_ORDER" + WebServerApi.ACTION_VERIFY_ORDER);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_VERIFY_ORDER, HttpNetMap.getInstance().createHashMap(paramsMap));
        Allbackinfo info = null;
        if (TextUtils.isEmpty(result)) {
            info = new Allbackinfo();
            info.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            info.setCode(LeLanCode.SERVER_EXCEPTION);

        } else {
            info = (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_VERIFY_ORDER, result);
        }
        return info;
    }


    //判断账号绑定情况
    public static BindingAccountListBean judgeBinding(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_JUDGE_BINDING" + WebServerApi.ACTION_JUDGE_BINDING);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_JUDGE_BINDING, HttpNetMap.getInstance().createHashMap(paramsMap));
        BindingAccountListBean bean;
        try {
            // Gson's fromJson returns null for a null or empty string, which requireNonNull turns
            // into the same failure as a body that fails to parse.
            bean = Objects.requireNonNull(new Gson().fromJson(result, BindingAccountListBean.class));
        } catch (Exception e) {
            // The catch takes any Exception, so both a Gson syntax error and the
            // NullPointerException from the null check end up with this bean.
            bean = new BindingAccountListBean();
            bean.setCode(LeLanCode.SERVER_EXCEPTION);
            bean.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
        }
        return bean;
    }

    //绑定账号
    public static LoginData bindingAccount(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_BINDING_ACCOUT" + WebServerApi.ACTION_BINDING_ACCOUT);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_BINDING_ACCOUT, HttpNetMap.getInstance().createHashMap(paramsMap));
        LoginData loginData;
        if (TextUtils.isEmpty(result)) {
            loginData = new LoginData();
            loginData.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            loginData.setCode(LeLanCode.SERVER_EXCEPTION);

        } else {
            loginData = (LoginData) ApiResponseFactory.dataProcess(WebServerApi.ACTION_BINDING_ACCOUT, result);
        }
        return loginData;
    }

    /**
     * MyCard Auth Code 接口
     */

    public static MyCardAuthCodeBean getMyCardAuthCode(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_MYCARD_CODE" + WebServerApi.ACTION_MYCARD_CODE);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_MYCARD_CODE, HttpNetMap.getInstance().createHashMap(paramsMap));
        MyCardAuthCodeBean bean = null;
        try {
            // Gson returns null for a null or empty body, which requireNonNull turns into the same
            // code-10001 bean as a body that fails to parse.
            bean = Objects.requireNonNull(new Gson().fromJson(result, MyCardAuthCodeBean.class));
        } catch (Exception e) {
            bean = new MyCardAuthCodeBean();
            bean.setCode(LeLanCode.SERVER_EXCEPTION);
            bean.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));

        }
        return bean;
    }


    // MyCard  返回支付结果
    public static Allbackinfo returnPayToServer(Map<String, String> params) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_RETURE_MYCARD_PAY_RESULE" + WebServerApi.ACTION_RETURE_MYCARD_PAY_RESULE);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_RETURE_MYCARD_PAY_RESULE, HttpNetMap.getInstance().createHashMap(params));
        Allbackinfo info;
        if (TextUtils.isEmpty(result)) {
            info = new Allbackinfo();
            info.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            info.setCode(LeLanCode.SERVER_EXCEPTION);

        } else {
            info = (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_RETURE_MYCARD_PAY_RESULE, result);
        }
        return info;
    }

    //获取MolPay的跳转url
    public static MolPayBean getMolPayUrl(Map<String, String> params) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_GET_MOL_URL" + WebServerApi.ACTION_GET_MOL_URL);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_GET_MOL_URL, HttpNetMap.getInstance().createHashMap(params));
        MolPayBean bean = null;
        try {
            // Gson returns null for a null or empty body, which requireNonNull turns into the same
            // code-10001 bean as a body that fails to parse.
            bean = Objects.requireNonNull(new Gson().fromJson(result, MolPayBean.class));
        } catch (Exception e) {
            bean = new MolPayBean();
            bean.setCode(LeLanCode.SERVER_EXCEPTION);
            bean.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));

        }
        return bean;
    }


    //查询订单
    public static Allbackinfo checkOrder(Map<String, String> params) throws UnsupportedEncodingException {
        LeLanLog.d(TAG + " WebServerApi.ACTION_CHECK_ORDER" + WebServerApi.ACTION_CHECK_ORDER);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_CHECK_ORDER, HttpNetMap.getInstance().createHashMap(params));
        Allbackinfo info;
        if (TextUtils.isEmpty(result)) {
            info = new Allbackinfo();
            info.setMessage(LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_server_exection_data_error"));
            info.setCode(LeLanCode.SERVER_EXCEPTION);

        } else {
            info = (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_RETURE_MYCARD_PAY_RESULE, result);
        }
        return info;
    }

}
