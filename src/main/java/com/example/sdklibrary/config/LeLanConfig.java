/*
 * Keeps the SDK's global state in public static fields, all set to defaults when the class loads.
 * These include app and channel ids, the login token, init flags, service red-dot flags and
 * announcement text. Any code can read or overwrite them directly. getsms_type turns an SMS
 * purpose index into its request type string.
 */
package com.example.sdklibrary.config;

import com.example.sdklibrary.bean.Announcement;

public class LeLanConfig {
    /**
     * Declared as a boxed Boolean, so if it is assigned null, any read that unboxes it throws
     * NullPointerException.
     */
    public static Boolean server_type = false;
    /**
     * These are payment channel ids 1 to 3, and GOOGLE_PAY has the same value as
     * LeLanCode.GOOGLE_PLAY.
     */
    public static final int GOOGLE_PAY = 1;
    public static final int MYCARD_PAY = 2;
    public static final int MOL_PAY = 3;

    public static String lelan_version = "2.2.3";
    public static int project_id = 1;

    public static int app_id = 110;
    public static int channel_id = 0;
    public static int ad_channel_id = 0;
    public static String app_secret = "YOUR_APP_SECRET";
    public static int PAY_SANDBOX = 0;
    public static String login_token = "";
    /**
     * Starts as portrait, which is 1001 in LeLanCode, while landscape is 1002.
     */
    public static int screen_orientation = LeLanCode.SCREEN_PORTRAIT;
    public static boolean isInit = false;

    public static final String ADJUST_TOKEN = "YOUR_ADJUST_TOKEN";

    public static boolean is_real = false;

    //获取是否有服务红点
    public static boolean is_help_dot = false;

    //获取服务中的热门问题红点
    public static boolean is_consult_dot = false;

    //获取服务的限量礼包红点
    public static boolean is_git_bag_dot = false;

    //获取服务的公会入会介绍红点
    public static boolean is_admin_dot = false;

    //获取是否展示悬浮球快捷留言功能
    public static boolean is_float_ball_dot = false;

    //获取公告
    public static Announcement announcement = null;

    public static int AnnouncementCode = 1000;

    public static String AnnouncementTitle = "";

    public static String AnnouncementContent = "";

    public static String AnnouncementURL = "";


    public static boolean initResult = false;

    public static boolean needLogin = false;

    /**
     * Indexes 1 and 3 both give findpwd_auth. Any other index outside 0 to 4, negatives included,
     * returns null, so callers must check the result.
     */
    public static String getsms_type(int type) {

        switch (type) {
            case 0:
                return "phone_reg_login";
            case 1:
                return "findpwd_auth";
            case 2:
                return "phone_bind_auth";
            case 3:
                return "findpwd_auth";
            case 4:
                return "email_bind_auth";
            default:
                return null;
        }
    }
}
