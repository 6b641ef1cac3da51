/*
 * Defines the integer result codes the SDK reports for init, login, logout, parameter checks,
 * real-name registration, SMS binding, payment and registration, plus the server and
 * screen-orientation selectors. Status codes run from 1 to 21, network, server and empty-init-data
 * errors sit at 10000 to 10002, and the selectors use the 2000 and 1000 ranges. SERVER_TYPE is the
 * only field that is not final.
 */
package com.example.sdklibrary.config;

public class LeLanCode {
    /**
     * 初始化成功
     * 初始化失败
     * 初始化SDK参数为空
     */
    public static final int CODE_INIT_SUCCESS = 1;
    public static final int CODE_INIT_FAIL = 2;
    public static final int CODE_UNINIT = 3;
    /**
     * Sits with the 10000-range errors instead of the init sequence, which runs from 1 to 3.
     */
    public static final int INIT_DATA_NULL = 10002;

    /**
     * 登录成功
     * 登录失败
     * 登录超时
     */
    public static final int CODE_LOGIN_SUCCESS = 4;
    public static final int CODE_LOGIN_FAIL = 5;
    public static final int CODE_LOGIN_TIMEOUT = 6;
    /**
     * The login group runs from 4 to 7, with CODE_UNLOGIN after timeout.
     */
    public static final int CODE_UNLOGIN = 7;

    /**
     * 注销成功
     * 注销失败
     */
    public static final int CODE_LOGOUT_SUCCESS = 8;
    public static final int CODE_LOGOUT_FAIL = 9;

    /**
     * 参数错误
     * 参数不完整
     */
    public static final int CODE_PARAM_ERROR = 10;
    public static final int CODE_PARAM_NOT_COMPLETE = 11;

    /**
     * 实名注册状态
     */
    public static final int CODE_REAL_NAME_REG_SUC = 12;
    public static final int CODE_REAL_NAME_REG_FAILED = 13;

    /**
     * 短信获取成功
     * 短信获取失败
     */
    public static final int CODE_BIND_PHONE_FLG_SUC = 14;
    public static final int CODE_BIND_PHONE_FLG_FAILED = 15;

    /**
     * 支付成功
     * 支付失败
     * 支付取消
     * 支付未完成
     * 商品支付中
     */
    public static final int CODE_PAY_SUCCESS = 16;
    public static final int CODE_PAY_FAIL = 17;
    public static final int CODE_PAY_CANCEL = 18;
    public static final int CODE_PAY_UNKNOWN = 19;
    public static final int CODE_PAYING = 20;

    /**
     * 注册成功
     */
    public static final int REGISTER_SUCCESS = 21;

    /**
     * 网络异常
     */
    public static final int CODE_NO_NETWORK = 10000;

    /**
     * 服务端异常
     */
    public static final int SERVER_EXCEPTION = 10001;

    /**
     * 正式服
     * 测试服
     */
    public static final int SERVER_FORMAL = 2001;
    public  static final int SERVER_DEVELOP = 2002;
    /**
     * This field is not final, so any code can switch it to SERVER_DEVELOP at runtime; it starts
     * on the formal server.
     */
    public static int SERVER_TYPE = SERVER_FORMAL;

    /**
     * 竖屏
     * 横屏
     */
    public static final int SCREEN_PORTRAIT = 1001;
    /**
     * LeLanConfig.screen_orientation holds one of these two values.
     */
    public static final int SCREEN_LANDSCAPE = 1002;

    /**
     * google支付
     */
    public static final int GOOGLE_PLAY = 1;

}
