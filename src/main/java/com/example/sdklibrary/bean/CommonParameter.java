/*
 * Carries five per-app values: project id, app id, SDK version, channel id and app secret. They
 * are set together through the constructor and can be changed later through plain setters.
 */
package com.example.sdklibrary.bean;

public class CommonParameter {
    private String projectId;
    private String appId;
    private String sdkVer;

    public String getAd_channel_id() {
        return ad_channel_id;
    }

    public void setAd_channel_id(String ad_channel_id) {
        this.ad_channel_id = ad_channel_id;
    }

    private String ad_channel_id;

    /**
     * Argument order matters: the fourth value becomes ad_channel_id and the fifth app_secret, the
     * order in which CommonParameterBuilder passes them.
     */
    public CommonParameter(String projectId, String appId, String sdkVer, String channelid,String appsecret) {
        this.projectId = projectId;
        this.appId = appId;
        this.sdkVer = sdkVer;
        this.ad_channel_id=channelid;
        this.app_secret=appsecret;
    }

    /**
     * app_secret is left out of the text, so printing this object never shows it.
     */
    @Override
    public String toString() {
        return "CommonParameter{" +
                "projectId='" + projectId + '\'' +
                ", appId='" + appId + '\'' +
                ", sdkVer='" + sdkVer + '\'' +
                ", ad_channel_id='" + ad_channel_id + '\'' +
                '}';
    }

    private String app_secret;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }
}
