/*
 * Parses JSON response strings from the SDK's server calls into result beans, with one static
 * method per call type. Each method reads the top-level "code" and "message" and copies them into
 * its bean. Only when code is 0 and a "data" member of the expected shape exists does it fill a
 * nested data bean from that member. Every method returns Object: the bean when the response
 * parses; null for empty input in the methods that check for it; and, on a parse exception, null
 * for the init parser but a JSONObject for all the others, so callers must check the runtime type.
 * The static code and message fields are scratch state shared by all the methods and overwritten
 * by each call.
 */
package com.example.sdklibrary.net;

import android.text.TextUtils;

import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.Announcement;
import com.example.sdklibrary.bean.Antiaddiction;
import com.example.sdklibrary.bean.AuthenticationInfo;
import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.bean.BindingAccountListBean;
import com.example.sdklibrary.bean.Bindphone;
import com.example.sdklibrary.bean.CreateOrderBean;
import com.example.sdklibrary.bean.LeLanInitInfo;
import com.example.sdklibrary.bean.LeLanInitInfoBuilder;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.RealName;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONConversion {
    /**
     * Last parsed response code, shared by every parser. Every read in this class follows a write
     * in the same call, so the initial value never reaches a bean.
     */
    private static int code = 1000;// 状态码
    /**
     * Counterpart of code for the response's "message". optString gives "" when the key is
     * missing, so a bean's message can be empty but not null from this path.
     */
    private static String message = "fail";// 状态描述

    //json转实体类
    public static Object jsonConverToLeLanInfo(String result){
        // Stays null unless one of the two builder branches completes, which is what makes the
        // empty and exception paths both return null.
        LeLanInitInfo leLanInitInfo = null;
        if(!TextUtils.isEmpty(result)){
            JSONObject data = new JSONObject();
            LeLanLog.e("jsonConverToLeLanInfo data=" + data);
            try {
                JSONObject json = new JSONObject(result);
                // optInt returns 0 for a missing or non-numeric "code", so such a response is
                // treated exactly like code 0.
                code = json.optInt("code");
                message = json.optString("message");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);

                // optJSONObject returns null when "data" is absent or not an object, for example
                // an array or a string. That sends the response to the failure branch even with
                // code 0.
                data = json.optJSONObject("data");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                if(code == 0 && data != null){
                    // Success always reports LeLanCode.CODE_INIT_SUCCESS and "success" rather than
                    // the server's own message. Each config field missing from data becomes ""
                    // through optString.
                    leLanInitInfo = new LeLanInitInfoBuilder()
                            .setCode(LeLanCode.CODE_INIT_SUCCESS)
                            .setMessage("success")
                            .setResult(true)
                            .setLelanLogo(data.optString("logo"))
                            .setLelanSuspension(data.optString("suspension"))
                            .setLeLanUserProtocol(data.optString("user_protocol"))
                            .setLeLanAuthName(data.optString("auth_name"))
                            .setLeLanAuthPay(data.optString("auth_pay"))
                            .setLeLanBindPhone(data.optString("bind_phone"))
                            .setLeLanAccountReg(data.optString("account_reg"))
                            .setLeLanPayWarning(data.optString("pay_warning"))
                            .setLeLanFirstPage(data.optString("first_page"))
                            .setLeLanMainTain(data.optString("maintain"))
                            .setLeLanNotice(data.optString("notice"))
                            .setLeLanMainTainBrief(data.optString("maintain_brief"))
                            .setLeLanNoticeBrief(data.optString("notice_brief"))
                            .setLeLanKfQQNumber(data.optString("kf_qq_number"))
                            .setLeLanNoCodeBrief(data.optString("no_code_brief"))
                            .setLeLanCardauthname(data.optString("card_auth_name"))
                            .setLelanHelp(data.optString("help"))
                            .setLeLanLanguage(data.optString("language"))
                            .createLeLanInitInfo();
                }else{
                    // Failure keeps the server's code and message. For example,
                    // {"code":1001,"message":"x"} gives code 1001, message "x", result false and
                    // no config fields set.
                    leLanInitInfo = new LeLanInitInfoBuilder()
                            .setCode(code)
                            .setMessage(message)
                            .setResult(false)
                            .createLeLanInitInfo();
                }

            } catch (Exception e) {
                // The error is only logged. The assignment to leLanInitInfo happens after the
                // builder returns, so it is still null here and the caller sees the same null as
                // for empty input.
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
            }
        }
        return leLanInitInfo;
    }


    //json转实体类
    public static Object jsonConverToAccountLogin(String result){
        if(!TextUtils.isEmpty(result)){
            // Value returned from the catch block. It is replaced by the response's "data" object
            // only on the code 0 path.
            JSONObject data = new JSONObject();
            LoginData bean = new LoginData();
            try {
                JSONObject json = new JSONObject(result);
                code = json.optInt("code");
                message = json.optString("message");
                // Only code 0 fills the nested DataBean. Every other code yields a LoginData with
                // just code and message set, and its data left at the bean's default.
                if (code==0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);

                    data = json.optJSONObject("data");
                    if(data!=null&& !data.equals("")){
                        bean.setCode(code);
                        bean.setMessage(message);

                        // Missing string fields become "" and missing booleans become false
                        // through optString/optBoolean, so an absent "is_real" or "is_reg_login"
                        // reads as false.
                        LoginData.DataBean dataBean = new LoginData.DataBean();
                        dataBean.setAccount_id(data.optString("account_id"));
                        dataBean.setIs_real(data.optBoolean("is_real"));
                        dataBean.setName(data.optString("name"));
                        dataBean.setPhone_number(data.optString("phone_number"));
                        dataBean.setTick(data.optString("tick"));
                        dataBean.setTs(data.optString("ts"));
                        dataBean.setToken(data.optString("token"));
                        dataBean.setUser_type(data.optString("user_type"));
                        dataBean.setEmail(data.optString("email"));//邮箱字段
                        dataBean.setIs_reg_login(data.optBoolean("is_reg_login"));//是否是注册登录
                        bean.setData(dataBean);

                    }else{
                        bean.setCode(code);
                        bean.setMessage(message);

                    }
                }else {
                    bean.setMessage(message);
                    bean.setCode(code);
                }

            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return data;
            }
            // Reached for every response that parses, whatever its code, so a non-null LoginData
            // does not by itself mean the login succeeded; check getCode().
            return bean;
        }
        return null;
    }

   //json转实体类
    public static Object jsonConverToRealNameinfo(String result){
        if(!TextUtils.isEmpty(result)){
            JSONObject data = new JSONObject();
            RealName bean = new RealName();
            try {
                JSONObject json = new JSONObject(result);
                code = json.optInt("code");
                message = json.optString("message");
                if (code==0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);

                    data = json.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    if(data!=null){
                        bean.setCode(code);
                        bean.setMessage(message);

                        RealName.DataBean dataBean = new RealName.DataBean();
                        dataBean.setAge(data.optInt("age"));
                        dataBean.setCard_id(data.optString("card_id"));
                        dataBean.setCard_name(data.optString("card_name"));
                        dataBean.setIs_real(data.optBoolean("is_real"));
                        bean.setData(dataBean);

                    }else{
                        bean.setCode(code);
                        bean.setMessage(message);

                    }
                }else {
                    bean.setCode(code);
                    bean.setMessage(message);
                }

            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return data;
            }
            return bean;
        }
        return null;
    }

    //json转实体类
    public static Object jsonConverToAntiaddiction(String result){
        if(!TextUtils.isEmpty(result)){
            JSONObject data = new JSONObject();
            Antiaddiction bean = new Antiaddiction();
            try {
                JSONObject json = new JSONObject(result);
                code = json.optInt("code");
                message = json.optString("message");
                if (code==0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);

                    data = json.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    if(data!=null){
                        bean.setCode(code);
                        bean.setMessage(message);
                        Antiaddiction.DataBean dataBean = new Antiaddiction.DataBean();
                        dataBean.setAge(data.optInt("age"));
                        bean.setData(dataBean);

                    }else{
                        bean.setCode(code);
                        bean.setMessage(message);

                    }
                }else {
                    bean.setCode(code);
                    bean.setMessage(message);
                }

            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return data;
            }
            return bean;
        }
        return null;
    }

    //json转实体类
    public static Object jsonConverToAllbackinfo(String result){
        if(!TextUtils.isEmpty(result)){
            JSONObject data = new JSONObject();
            Allbackinfo bean = new Allbackinfo();
            try {
                JSONObject json = new JSONObject(result);
                code = json.optInt("code");
                message = json.optString("message");

                bean.setCode(code);
                bean.setMessage(message);

            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return data;
            }
            return bean;
        }
        return null;
    }

    //json转实体类
    public static Object jsonConverToBindphone(String result){
        JSONObject data = new JSONObject();
        Bindphone bean = new Bindphone();
        try {
            JSONObject json = new JSONObject(result);
            code = json.optInt("code");
            message = json.optString("message");
            if (code==0) {
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);

                data = json.optJSONObject("data");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                // With code 0, only "phone_number" is copied from data; without a data object, the
                // bean keeps just code and message.
                if(data!=null){
                    bean.setCode(code);
                    bean.setMessage(message);
                    Bindphone.DataBean dataBean = new Bindphone.DataBean();
                    dataBean.setPhone_number(data.optString("phone_number"));
                    bean.setData(dataBean);

                }else{
                    bean.setCode(code);
                    bean.setMessage(message);

                }
            }else {
                bean.setCode(code);
                bean.setMessage(message);
            }

        } catch (Exception e) {
            LeLanLog.d("JSONConversion converToUser JSONException " + e);
            return data;
        }
        return bean;
    }

    //json转实体类
    public static Object jsonConverToBindingAccountList(String result){
        // Never reassigned in this method, so the catch always returns this empty object.
        JSONObject data = new JSONObject();
        BindingAccountListBean bean = new BindingAccountListBean();
        try {
            JSONObject json = new JSONObject(result);
            code = json.optInt("code");
            message = json.optString("message");
            if (code==0) {
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);

                JSONArray list = json.optJSONArray("data");
                LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + list);
                if (list!=null){
                    bean.setCode(code);
                    bean.setMessage(message);

                    List<String> bindingAccountDataBeanList=new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        bindingAccountDataBeanList.add(list.optString(i));
                    }
                    bean.setData(bindingAccountDataBeanList);
                }else{
                    bean.setCode(code);
                    bean.setMessage(message);
                }

            }else {
                bean.setCode(code);
                bean.setMessage(message);
            }

        } catch (Exception e) {
            LeLanLog.d("JSONConversion converToUser JSONException " + e);
            return data;
        }
        return bean;
    }

    //json转实体类
    public static Object jsonConverToRefreshToken(String result){
        if(!TextUtils.isEmpty(result)){
            JSONObject data = new JSONObject();
            RefreshToken bean = new RefreshToken();
            try {
                JSONObject json = new JSONObject(result);
                code = json.optInt("code");
                message = json.optString("message");
                if (code==0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);

                    data = json.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    if(data!=null){
                        bean.setCode(code);
                        bean.setMessage(message);
                        RefreshToken.DataBean dataBean = new RefreshToken.DataBean();
                        dataBean.setToken(data.optString("token"));
                        bean.setData(dataBean);

                    }else{
                        bean.setCode(code);
                        bean.setMessage(message);

                    }
                }else {
                    bean.setCode(code);
                    bean.setMessage(message);
                }

            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return data;
            }
            return bean;
        }
        return null;
    }

    //json转实体类
    public static Object jsonConverToresetpwd(String result){
        if(!TextUtils.isEmpty(result)){
            JSONObject data = new JSONObject();
            ResetPwdInfo bean = new ResetPwdInfo();
            try {
                JSONObject json = new JSONObject(result);
                code = json.optInt("code");
                message = json.optString("message");
                if (code==0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);

                    data = json.optJSONObject("data");
                    // Logs a boolean instead of the object, so the data contents do not reach the
                    // log.
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo has data=" + (data != null));
                    if(data!=null){
                        bean.setCode(code);
                        bean.setMessage(message);

                        ResetPwdInfo.DataBean dataBean = new ResetPwdInfo.DataBean();
                        dataBean.setPassword(data.optString("password"));
                        LeLanLog.d("JSONConversion jsonConverToLeLanInfo password received");
                        bean.setData(dataBean);

                    }else{
                        bean.setCode(code);
                        bean.setMessage(message);

                    }
                }else {
                    bean.setCode(code);
                    bean.setMessage(message);
                }

            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return data;
            }
            return bean;
        }
        return null;
    }

    //json转实体类
    public static Object jsonConverToAuthentication(String result){
        if(!TextUtils.isEmpty(result)){
            JSONObject data = new JSONObject();
            AuthenticationInfo bean = new AuthenticationInfo();
            try {
                JSONObject json = new JSONObject(result);
                code = json.optInt("code");
                message = json.optString("message");
                if (code==0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);

                    data = json.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    if(data!=null){
                        bean.setCode(code);
                        bean.setMessage(message);
                        AuthenticationInfo.DataBean dataBean = new AuthenticationInfo.DataBean();
                        dataBean.setAge(data.optInt("age"));
                        dataBean.setIs_real(data.optBoolean("is_real"));
                        bean.setData(dataBean);

                    }else{
                        bean.setCode(code);
                        bean.setMessage(message);

                    }
                }else {
                    bean.setCode(code);
                    bean.setMessage(message);
                }

            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return data;
            }
            return bean;
        }
        return null;
    }

    //json转实体类
    public static Object jsonConverToAnnouncement(String result){
        if(!TextUtils.isEmpty(result)){
            JSONObject data = new JSONObject();
            Announcement bean = new Announcement();
            try {
                JSONObject json = new JSONObject(result);
                code = json.optInt("code");
                message = json.optString("message");
                // Stored before the code check, so LeLanConfig.AnnouncementCode reflects every
                // response that parses, including failure codes.
                LeLanConfig.AnnouncementCode = code;
                if (code==0) {
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement message=" + message);

                    data = json.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToAnnouncement data=" + data);
                    if(data!=null){
                        // The config fields are replaced only when data is present. On a failure
                        // code or missing data, they keep the previous announcement's values.
                        LeLanConfig.AnnouncementContent=data.optString("content");
                        LeLanConfig.AnnouncementTitle=data.optString("title");
                        LeLanConfig.AnnouncementURL=data.optString("redirect_url");
                        bean.setCode(code);
                        bean.setMessage(message);
                        bean.setTitle(data.optString("title"));
                        // start_date and end_date are copied as raw strings; no date parsing
                        // happens here.
                        bean.setStartTime(data.optString("start_date"));
                        bean.setEndTime(data.optString("end_date"));
                        bean.setRedirectUrl(data.optString("redirect_url"));
                        bean.setContent(data.optString("content"));
                        bean.setAuthor(data.optString("author"));

                    }else{
                        bean.setCode(code);
                        bean.setMessage(message);

                    }
                }else {
                    bean.setCode(code);
                    bean.setMessage(message);
                }

            } catch (Exception e) {
                LeLanLog.d("JSONConversion jsonToAnnouncement JSONException " + e);
                return data;
            }
            return bean;
        }
        return null;

    }

    //json转实体类
    public static Object jsonConverToBindingAccount(String result){
        if(!TextUtils.isEmpty(result)){
            JSONObject data = new JSONObject();
            BindingAccount bean = new BindingAccount();
            try {
                JSONObject json = new JSONObject(result);
                code = json.optInt("code");
                message = json.optString("message");
                if (code==0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);

                    data = json.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    if(data!=null){
                        bean.setCode(code);
                        bean.setMessage(message);
                        BindingAccount.DataBean dataBean = new BindingAccount.DataBean();
                        dataBean.setEmail(data.optString("email"));
                        bean.setData(dataBean);
                    }else{
                        bean.setCode(code);
                        bean.setMessage(message);
                    }
                }else {
                    bean.setCode(code);
                    bean.setMessage(message);
                }

            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return data;
            }
            return bean;
        }
        return null;

    }

    // json转实体类
    public static Object jsonConverToCreateOrder(String result){
        if(!TextUtils.isEmpty(result)){
            JSONObject data = new JSONObject();
            CreateOrderBean bean = new CreateOrderBean();
            try {
                JSONObject json = new JSONObject(result);
                code = json.optInt("code");
                message = json.optString("message");
                if (code == 0) {
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo code=" + code);
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo message=" + message);

                    data = json.optJSONObject("data");
                    LeLanLog.d("JSONConversion jsonConverToLeLanInfo data=" + data);
                    if (data != null) {
                        bean.setCode(code);
                        bean.setMessage(message);
                        CreateOrderBean.DataBean dataBean = new CreateOrderBean.DataBean();
                        dataBean.setOrder_id(data.optString("order_id"));
                        bean.setData(dataBean);
                    } else {
                        bean.setCode(code);
                        bean.setMessage(message);
                    }
                } else {
                    bean.setCode(code);
                    bean.setMessage(message);
                }

            } catch (Exception e) {
                LeLanLog.d("JSONConversion converToUser JSONException " + e);
                return data;
            }
            return bean;
        }
        return null;
    }
}
