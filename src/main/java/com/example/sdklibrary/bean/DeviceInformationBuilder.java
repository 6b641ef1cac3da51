/*
 * Gathers IMEI, model, Android id, system version and phone number through chained setters that
 * each return this, then builds a DeviceInformation from them.
 */
package com.example.sdklibrary.bean;

public class DeviceInformationBuilder {
    private String imei;
    private String model;
    private String androidId;
    private String systemVersion;
    private String nativePhoneNumber;

    public DeviceInformationBuilder setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public DeviceInformationBuilder setModel(String model) {
        this.model = model;
        return this;
    }

    public DeviceInformationBuilder setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public DeviceInformationBuilder setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
        return this;
    }

    public DeviceInformationBuilder setNativePhoneNumber(String nativePhoneNumber) {
        this.nativePhoneNumber = nativePhoneNumber;
        return this;
    }

    /**
     * Fields are passed in declaration order and unset ones arrive as null. Calling this again
     * after more setters gives a new object with the updated values.
     */
    public DeviceInformation createDeviceInformation() {
        return new DeviceInformation(imei, model, androidId, systemVersion, nativePhoneNumber);
    }
}
