/*
 * Collects the five CommonParameter values through chained setters, each returning this, and
 * builds the object in one call. Setters can be called in any order or repeated, and the last
 * value wins.
 */
package com.example.sdklibrary.bean;

public class CommonParameterBuilder {
    private String projectId;
    private String appId;
    private String sdkVer;
    private String ad_channel_id;
    private String app_secret;

    public CommonParameterBuilder setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public CommonParameterBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public CommonParameterBuilder setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        return this;
    }

    public CommonParameterBuilder setAd_channel_id(String ad_channel_id) {
        this.ad_channel_id = ad_channel_id;
        return this;
    }

    public CommonParameterBuilder setApp_secret(String app_secret) {
        this.app_secret = app_secret;
        return this;
    }

    /**
     * Any value never set is passed as null; each call makes a new CommonParameter from the
     * current fields.
     */
    public CommonParameter createCommonParameter() {
        return new CommonParameter(projectId, appId, sdkVer, ad_channel_id, app_secret);
    }
}
