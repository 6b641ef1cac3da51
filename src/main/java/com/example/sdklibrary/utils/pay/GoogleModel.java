package com.example.sdklibrary.utils.pay;

/**
 * The Play purchase data (INAPP_PURCHASE_DATA), parsed by Gson: field names are the JSON keys.
 */
public class GoogleModel {
    private String orderId;
    private String developerPayload;
    private String purchaseToken;

    public String getOrderId() {
        return orderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
