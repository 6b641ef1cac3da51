/*
 * Builds the signed parameter map sent with web API calls. It combines the caller's
 * endpoint-specific parameters with device, channel, app and time fields common to all requests,
 * and finishes with a SHA-1 signature. The single instance is reached through getInstance.
 * createHashMap needs LeLanSDK to already hold its context and a non-null common parameter object,
 * because it reads the project id, app id, SDK version and app secret from it.
 */
package com.example.sdklibrary.net;

import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.CommonParameter;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.IPUtils;
import com.example.sdklibrary.utils.MobileInfoUtil;
import com.example.sdklibrary.utils.NetAssistUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.SystemUtil;
import com.example.sdklibrary.utils.Util;
import com.example.sdklibrary.utils.encryption.Sha1Utils;
import com.example.sdklibrary.utils.encryption.URLSortAndEncode;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

public class HttpNetMap {

    private static HttpNetMap httpMap;

    private HttpNetMap() {
    }


    /**
     * Lazily creates the one instance under a class lock. The null check is repeated inside the
     * lock so that two threads racing past the first check create only one instance.
     */
    public static HttpNetMap getInstance() {
        if (httpMap == null) {
            synchronized (HttpNetMap.class) {
                if (httpMap == null) {
                    httpMap = new HttpNetMap();
                }
            }
        }

        return httpMap;
    }


    /**
     *
     * @param hashMap 各个接口特有的参数集合
     * @return 加上公共参数和签名后的参数集合
     */
    public Map<String, String> createHashMap(Map<String, String> hashMap) {
        //从LeLanSDK获取一次公共参数
        CommonParameter commonParameter = LeLanSDK.getInstance().getCommonParameter();

        // A fresh map is built so the caller's map is never modified. Common parameters are put
        // after the caller's entries, so a caller key with the same name, such as ts, is
        // overwritten.
        Map<String, String> map = new HashMap<>();

        // A null argument is allowed and yields only the common parameters plus the sign.
        if (hashMap != null)
        {
            //添加接口特有的参数
            map.putAll(hashMap);
        }

        //公共参数都加上
        //渠道id
        map.put("ad_channel_id", "0");
        map.put("channel_id", "" + LeLanConfig.channel_id);
        map.put("click_date", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(),
                "click_date", "")));
        map.put("install_date", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(),
                "install_date", "")));
        //用户IP
        map.put("ip",IPUtils.getIPAddress(LeLanSDK.getInstance().getContext()));
        //用户app_type， 1安卓
        map.put("app_type","1");

        //用户IMEI
        map.put("imei", TextUtils.isEmpty(MobileInfoUtil.getIMEI(LeLanSDK.getInstance().getContext())) ? "" : MobileInfoUtil.getIMEI(LeLanSDK.getInstance().getContext()));
        //android_id
        map.put("android_id", Util.getAndroidID(LeLanSDK.getInstance().getContext()));
        //google广告ID
        map.put("gps_adid", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "google_gaid", "")));
        //推广渠道参数
        map.put("referrer", String.valueOf(SharedPreferencesUtils.getParam(LeLanSDK.getInstance().getContext(), "google_referrer", "")));
        //网络连接方式
        map.put("network", ""+NetAssistUtil.getNetworkType(LeLanSDK.getInstance().getContext()));
        //useragent
        map.put("user_agent", SystemUtil.getUserAgent());
        //设备系统版本号
        map.put("os_ver", SystemUtil.getSystemVersion());
        //设备型号
        map.put("model", SystemUtil.getSystemModel());
        //设备制造厂商
        map.put("manufacturer", SystemUtil.getDeviceBrand());

        //游戏id
        map.put("project_id", commonParameter.getProjectId());
        //应用id
        map.put("app_id", commonParameter.getAppId());

        //设备str
        map.put("dev_str", Util.getImei(LeLanSDK.getInstance().getContext()));
        //sdk版本号
        map.put("sdk_ver",commonParameter.getSdkVer());
        //当前的时间戳
        map.put("ts",""+System.currentTimeMillis()/1000);
        //当前的设备语言
        map.put("language",SystemUtil.getSystemLanguage());

        //获取加密参数
        String sign = Sha1Utils.hexDigest(URLSortAndEncode.encode(map)+commonParameter.getApp_secret());

        // The signature is the SHA-1 hex digest of the map encoded by URLSortAndEncode, followed
        // by the app secret. It is computed before sign itself is added, so any parameter put
        // after this point would not be covered by the signature.
        map.put("sign",sign);

        LeLanLog.d("LeLanProxy sign "+sign);

        // ts in the returned map is in whole seconds because of integer division, so 123456789 ms
        // becomes "123456". Two calls within the same second therefore sign the same timestamp.
        return map;
    }
}
