/*
 * Holds server endpoint addresses as mutable static strings, plus fixed help, agreement and H5
 * addresses. The ACTION_ endpoint strings are all empty until initWebConfiguration builds them
 * from a base host. Most account, token, SMS, mail and notice endpoints are the host followed by a
 * relative path. The order, payment and red-dot endpoints come from one of two fixed address sets,
 * chosen by whether the host equals HOST_FORMAL. The same call fills httpTypeMap, keyed by the
 * built URL, with "post" or "get" for a subset of endpoints. Callers must run it before reading
 * any ACTION_ field.
 */
package com.example.sdklibrary.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Web服务端接口URL地址配置
 */
public class WebServerApi {



    public static final String HOST_DEVELOP = "http://test.gamestudio.example/";//测试
    public static final String HOST_FORMAL = "https://api.gamesdk.example/";//正式
    /**
     * No ACTION_ field is built from this starting value, because initWebConfiguration overwrites
     * HOST before it builds anything.
     */
    public static String HOST = "https://pay.gamesdk.example/";//服务器地址

    /**
     * initWebConfiguration 初始化配置
     *
     * @param host : 服务器地址
     */
    public static void initWebConfiguration(String host) {
        // Paths are concatenated directly onto the host, so the host must end with '/'. Host "h/"
        // gives ACTION_INIT "h/sdk/init", while "h" gives "hsdk/init".
        HOST = host;
        ACTION_INIT = HOST + "sdk/init";// 初始化
        ACTION_ACCOUNT_REGISTER = HOST + "account/create";// 注册账号
        ACTION_DEVICE_ACTIVATION = HOST + "device/act";// 游客激活
        ACTION_ACCOUNT_LOGIN = HOST + "account/login";// 用户登录
        ACTION_PHONE_REGISTER = HOST + "account/phoneReg";// 手机注册
        ACTION_SMS_REGISTER = HOST + "account/phoneRegLogin";// 短信注册登录
        ACTION_PHONE_BINDING = HOST + "phone/bind";// 手机绑定
        ACTION_PHONE_CHANGE_BIND = HOST + "account/changeBind";// 更换已绑定手机号
        ACTION_TOKEN_LOGIN = HOST + "account/loginByToken";// Token登录
        ACTION_GET_VERIFY_CODE_RESET_PASSWORD = HOST + "account/resetPwd";// 获取验证码
        // This is the same address that ACTION_MODIFY_PASSWORD gets below, so the two fields hold
        // equal strings.
        ACTION_PASSWORD_RESET = HOST + "account/changePwd";// 修改密码

        ACTION_REAL_NAME = HOST + "card/real";// 实名认证
        ACTION_GET_REAL_NAME_DATA = HOST + "card/info";// 获取已实名认证的身份证姓名和身份证号
        ACTION_REFRESH_TOKEN = HOST + "token/refreshToken";// 刷新token
        ACTION_GET_VERIFY_CODE = HOST + "sms/send";// 获取短信验证码

        ACTION_SPECIAL_GET_VERIFY_CODE = HOST + "sms/sendBAR";// 获取短信验证码
        ACTION_VERIFY_TOKEN = HOST + "token/verifyToken";// 验证Token，Token有效不刷新，Token无效就刷新返回新Token
        ACTION_GET_AGE = HOST + "card/getAge";// 调取年龄


        ACTION_JUDGE_BINDING_EMAIL = HOST+"mail/check";//判断之前是否已发送绑定邮件
        ACTION_BINDING_ACCOUNT_WITH_EMAIL=HOST+"mail/bind";//验证邮箱验证码绑定邮箱
        ACTION_GET_VERIFY_CODE_WITH_EMAIL=HOST+"mail/send";//请求发送邮件验证码
        ACTION_MODIFY_PASSWORD=HOST+"account/changePwd";//修改密码
        ACTION_MODIFY_PASSWORD_WITH_EMAIL=HOST+"account/resetPwdByMail";//验证邮箱验证码修改密码

        ACTION_FACEBOOK_LOGIN=HOST+"account/facebookRegLogin";//Facebook 登录注册
        ACTION_GOOGLE_LOGIN=HOST+"account/googleRegLogin";//Google 登录注册
        // The comparison is an exact string match. A host with a different case or a missing
        // trailing slash picks the test address set, even if it reaches the same server, and so
        // does HOST_DEVELOP or any other host.
        if(HOST_FORMAL.equals(HOST)){
            ACTION_CREATE_ORDER = "https://pay.gamesdk.example/pay/submit";// 下单地址
            ACTION_VERIFY_ORDER = "https://pay.gamesdk.example/pay/google/notify";// 下单验证
            ACTION_MYCARD_CODE="https://pay.gamesdk.example/pay/myCardPay/purchase";//获得单机版MYCards支付URL地址
            ACTION_RETURE_MYCARD_PAY_RESULE="https://pay.gamesdk.example/pay/myCardPay/return";//上报 MyCard单机支付结果
            ACTION_GET_MOL_URL="https://pay.gamesdk.example/pay/molPay/purchase";//獲得MOL官方支付地址
            ACTION_CHECK_ORDER="https://pay.gamesdk.example/pay/query";//订单查询
        }else{
            ACTION_CREATE_ORDER = "https://test-pay.gamestudio.example/pay/submit";// 下单地址
            ACTION_VERIFY_ORDER = "https://test-pay.gamestudio.example/pay/google/notify";// 下单验证
            ACTION_MYCARD_CODE="https://test-pay.gamestudio.example/pay/myCardPay/purchase";//获得单机版MYCards支付URL地址
            ACTION_RETURE_MYCARD_PAY_RESULE="https://test-pay.gamestudio.example/pay/myCardPay/return";//上报 MyCard单机支付结果
            ACTION_GET_MOL_URL="https://test-pay.gamestudio.example/pay/molPay/purchase";//獲得MOL官方支付地址
            ACTION_CHECK_ORDER="https://test-pay.gamestudio.example/pay/query";//订单查询
        }



        ACTION_JUDGE_BINDING=HOST+"account/oauthBinInfo";//判断是否已绑定账号（Facebook）
        ACTION_BINDING_ACCOUT=HOST+"account/oauthBin";//Facebook绑定账号
        ACTION_DEVICE_LOGIN=HOST+"device/regLogin";//设备登录注册
        // The red-dot address uses the same exact-match test as the payment addresses, but it is
        // chosen from its own fixed pair rather than built from HOST.
        if(HOST_FORMAL.equals(HOST)){
            ACTION_OBTAIN_RED_DOT="https://api-common.gamestudio.example/notice/isShow";//获取红点
        }else{
            ACTION_OBTAIN_RED_DOT="https://test-common-api.gamestudio.example/notice/isShow";//获取红点(测试)
        }
        ACTION_OBTAIN_ANNCOUNTEMENT=HOST+"notice/get";//获取公告

        // The keys are the finished URLs, so these puts must follow the assignments above;
        // otherwise every key would be "". The map is never cleared. A second call with another
        // host adds entries for the new URLs and keeps the old ones.
        httpTypeMap.put(ACTION_INIT, "post");
        httpTypeMap.put(ACTION_ACCOUNT_REGISTER, "post");
        httpTypeMap.put(ACTION_DEVICE_ACTIVATION, "post");
        // Account login is the only endpoint mapped to "get"; every other registered endpoint is
        // "post".
        httpTypeMap.put(ACTION_ACCOUNT_LOGIN, "get");
        httpTypeMap.put(ACTION_PHONE_REGISTER, "post");
        httpTypeMap.put(ACTION_SMS_REGISTER, "post");
        httpTypeMap.put(ACTION_PHONE_BINDING, "post");
        httpTypeMap.put(ACTION_PHONE_CHANGE_BIND, "post");
        httpTypeMap.put(ACTION_TOKEN_LOGIN, "post");
        httpTypeMap.put(ACTION_GET_VERIFY_CODE_RESET_PASSWORD, "post");
        httpTypeMap.put(ACTION_PASSWORD_RESET, "post");
        httpTypeMap.put(ACTION_REAL_NAME, "post");
        httpTypeMap.put(ACTION_GET_REAL_NAME_DATA, "post");
        httpTypeMap.put(ACTION_REFRESH_TOKEN, "post");
        httpTypeMap.put(ACTION_GET_VERIFY_CODE, "post");

        httpTypeMap.put(ACTION_SPECIAL_GET_VERIFY_CODE, "post");
        httpTypeMap.put(ACTION_VERIFY_TOKEN, "post");
        httpTypeMap.put(ACTION_GET_AGE, "post");
        // This key is the fixed red-dot address picked at 251 or 253, so it does not change with
        // HOST.
        httpTypeMap.put(ACTION_OBTAIN_RED_DOT, "post");
        httpTypeMap.put(ACTION_OBTAIN_ANNCOUNTEMENT, "post");
        httpTypeMap.put(ACTION_BINDING_ACCOUNT_WITH_EMAIL, "post");
        httpTypeMap.put(ACTION_JUDGE_BINDING_EMAIL, "post");
        // The payment, order, Facebook, Google, device-login, binding and mail-password endpoints
        // are never added here, so a lookup for them returns null. ACTION_MODIFY_PASSWORD does
        // have an entry, because its URL equals ACTION_PASSWORD_RESET.
        httpTypeMap.put(ACTION_GET_VERIFY_CODE_WITH_EMAIL, "post");

    }


    // 初始化接口地址
    public static String ACTION_INIT = "";
    // 注册账号接口地址
    public static String ACTION_ACCOUNT_REGISTER = "";
    // 设备激活的接口地址
    public static String ACTION_DEVICE_ACTIVATION = "";
    // 用户登录接口地址
    public static String ACTION_ACCOUNT_LOGIN = "";
    // 手机注册接口地址
    public static String ACTION_PHONE_REGISTER = "";
    // 短信注册登录接口地址
    public static String ACTION_SMS_REGISTER = "";
    // 手机绑定接口地址
    public static String ACTION_PHONE_BINDING = "";
    // 更换已绑定手机号接口地址
    public static String ACTION_PHONE_CHANGE_BIND = "";
    // Token登录接口地址
    public static String ACTION_TOKEN_LOGIN = "";
    // 获取验证码 接口地址
    public static String ACTION_GET_VERIFY_CODE_RESET_PASSWORD = "";
    // 修改密码 接口地址
    public static String ACTION_PASSWORD_RESET = "";
    // 实名认证
    public static String ACTION_REAL_NAME = "";
    // 调已实名认证过的用户信息
    public static String ACTION_GET_REAL_NAME_DATA = "";
    // 刷新token值
    public static String ACTION_REFRESH_TOKEN = "";
    // 获取短信验证码
    public static String ACTION_GET_VERIFY_CODE = "";
    // 获取短信验证码
    public static String ACTION_SPECIAL_GET_VERIFY_CODE = "";

    // 验证token值
    public static String ACTION_VERIFY_TOKEN = "";


    // 游戏拿到回档接口全部内容的字段名

    public static String ALL_BACK_INFO = "allbakcinfo";
    /**
     * Filled from one of two fixed addresses, not from HOST.
     */
    public static String ACTION_OBTAIN_RED_DOT="";//获取红点 接口地址
    public static String ACTION_OBTAIN_ANNCOUNTEMENT="";//获取公告 接口地址


    public static String ACTION_GET_AGE ="";//调取年龄接口

    /**
     * Maps a full endpoint URL to "post" or "get". It is filled only by initWebConfiguration and
     * is a plain HashMap with no synchronization.
     */
    public static Map<String, String> httpTypeMap = new HashMap<String, String>();

    public static String ACTION_JUDGE_BINDING_EMAIL="";//判断之前是否已发送绑定邮件 接口地址
    public static String ACTION_BINDING_ACCOUNT_WITH_EMAIL="";//验证邮箱验证码绑定邮箱平台账号 接口地址
    public static String ACTION_GET_VERIFY_CODE_WITH_EMAIL="";//发送邮箱验证码 接口地址
    public static String ACTION_MODIFY_PASSWORD="";//修改密码 接口地址
    public static String ACTION_MODIFY_PASSWORD_WITH_EMAIL="";//验证邮箱放函修改密码 接口地址

    /**
     * The order endpoints come from the fixed payment address set picked by the HOST_FORMAL
     * comparison, not from HOST.
     */
    public static String ACTION_CREATE_ORDER = "";// 下单接口地址
    public static String ACTION_VERIFY_ORDER = "";// 下单验证接口地址

    public static String ACTION_FACEBOOK_LOGIN="";//Facebook 登录注册 接口地址
    public static String ACTION_GOOGLE_LOGIN="";//Google 登录注册 接口地址

    public static String ACTION_JUDGE_BINDING="";//判断是否已绑定账号（Facebook）
    public static String ACTION_BINDING_ACCOUT="";//Facebook绑定账号

     /**
      * These H5 hosts end with '?', so text appended to them starts the query string. They are
      * final and untouched by initWebConfiguration.
      */
     public static final String HOST_H5_SERVER_DEVELOP = "http://test-h5.gamestudio.example?";// 测试服服务器
     public static final String HOST_H5_SERVER_FORMAL = "https://api-h5.gamestudio.example?";// 正式服服务器
     /**
      * The help and user-agreement pages are final absolute addresses that do not depend on HOST.
      * Each comes in three language variants.
      */
     public static final String helpurl = "https://overseas.gamesdk.example/sdk/service.html";//中国客户服务 接口地址
     public static final String useragreementurl = "https://overseas.gamesdk.example/sdk/user_agreement.html";//中国用户协议 接口地址
     public static final String tw_helpurl = "https://overseas.gamesdk.example/sdk/zh-TW/service.html";//中国台湾客户服务 接口地址
     public static final String tw_useragreementurl = "https://overseas.gamesdk.example/sdk/zh-TW/user_agreement.html";//中国台湾用户协议 接口地址
     public static final String en_helpurl = "https://overseas.gamesdk.example/sdk/en/service.html";//英文客户服务 接口地址
     public static final String en_useragreementurl = "https://overseas.gamesdk.example/sdk/en/user_agreement.html";//英文用户协议 接口地址

    /**
     * Set in the same formal-or-test branch as the order endpoints, so all of them switch
     * together.
     */
    public static String ACTION_MYCARD_CODE="";//获得单机版MYCards支付URL地址
    public static String ACTION_RETURE_MYCARD_PAY_RESULE="";//上报 MyCard单机支付结果
    public static String ACTION_GET_MOL_URL="";//獲得MOL官方支付地址

    /**
     * Also taken from the fixed payment address set, and not registered in httpTypeMap.
     */
    public static String ACTION_CHECK_ORDER="";//订单查询
    /**
     * Built from HOST, but not registered in httpTypeMap.
     */
    public static String ACTION_DEVICE_LOGIN="";//设备登录注册

}
