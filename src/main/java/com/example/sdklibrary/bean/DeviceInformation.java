/*
 * Bundles five device facts passed in once through the constructor; there are no setters, so the
 * values cannot change after construction.
 */
package com.example.sdklibrary.bean;

/**
 * Device details, built by DeviceInformationBuilder.
 */
public class DeviceInformation {
    private String imei;
    private String model;
    private String androidId;
    private String systemVersion;
    private String nativePhoneNumber;

    /**
     * Arguments are stored in the order given, with no null or empty checks.
     */
    public DeviceInformation(String imei, String model, String androidId, String systemVersion, String nativePhoneNumber) {
        this.imei = imei;
        this.model = model;
        this.androidId = androidId;
        this.systemVersion = systemVersion;
        this.nativePhoneNumber = nativePhoneNumber;
    }
}
