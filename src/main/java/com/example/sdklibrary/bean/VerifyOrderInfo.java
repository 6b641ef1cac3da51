/*
 * Bundles a product id, order id, buy token, game version and a retry count into one object. It is
 * filled by the constructor, can be changed through plain setters, and toString gives a one-line
 * text form.
 */
package com.example.sdklibrary.bean;

public class VerifyOrderInfo {
    private String productId;
    private String orderId;
    private String buyToken;
    private String gameVersion;
    private int retryTime;

    /**
     * The four Strings are positional and of the same type, so callers must pass productId,
     * orderId, buyToken and gameVersion in this order. retryTime is stored as given, with no range
     * check.
     */
    public VerifyOrderInfo(String productId, String orderId, String buyToken, String gameVersion, int retryTime) {
        this.productId = productId;
        this.orderId = orderId;
        this.buyToken = buyToken;
        this.gameVersion = gameVersion;
        this.retryTime = retryTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBuyToken() {
        return buyToken;
    }

    public void setBuyToken(String buyToken) {
        this.buyToken = buyToken;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    /**
     * Unlike CommonParameter, every field goes into the text, buyToken included.
     */
    @Override
    public String toString() {
        return "VerifyOrderInfo{" +
                "productId='" + productId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", buyToken='" + buyToken + '\'' +
                ", gameVersion='" + gameVersion + '\'' +
                ", retryTime=" + retryTime +
                '}';
    }
}
