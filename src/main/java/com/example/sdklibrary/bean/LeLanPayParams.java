/*
 * Carries one purchase from the game into the payment flow: the product, its price and amounts,
 * the server and role it is for, and the order's notify link, extension and currency. The long
 * constructor fills eighteen of these fields. The remaining five, reduce, payType, retryTime,
 * tradeNo and purchaseToken, are left at null or 0 by both constructors and can only be set
 * afterwards through their setters.
 */
package com.example.sdklibrary.bean;

/**
 * One purchase: what the game sells, to whom, and the order state kept while it is verified.
 */
public class LeLanPayParams {
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Kept as a string, so no rounding or number formatting happens here; the currency field names
     * its unit separately.
     */
    private String price;
    /**
     * ratio, buyNum, coinNum and roleLevel have no getters or setters, so only the long
     * constructor sets them, and they stay 0 when the no-argument constructor is used.
     */
    private int ratio;
    private int buyNum;
    private int coinNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String payNotifyUrl;
    private String vip;
    private String orderID;
    private String extension;
    private String channelPaySign;
    private String currency;
    private String reduce;
    private String payType;
    /**
     * Starts at 0 from either constructor; nothing in this class sets an upper bound on it.
     */
    private int retryTime;
    private String tradeNo;
    private String purchaseToken;

    /**
     * Leaves every field at null or 0, so each value has to be added through a setter before use.
     */
    public LeLanPayParams() {
    }

    /**
     * Argument order as in LeLanPayParamsBuilder.
     */
    public LeLanPayParams(String productId, String productName, String productDesc, String price, int ratio, int buyNum, int coinNum, String serverId, String serverName, String roleId, String roleName, int roleLevel, String payNotifyUrl, String vip, String orderID, String extension, String channelPaySign, String currency) {
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.price = price;
        this.ratio = ratio;
        this.buyNum = buyNum;
        this.coinNum = coinNum;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.payNotifyUrl = payNotifyUrl;
        this.vip = vip;
        this.orderID = orderID;
        this.extension = extension;
        this.channelPaySign = channelPaySign;
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getReduce() {
        return reduce;
    }

    public void setReduce(String reduce) {
        this.reduce = reduce;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getRetryTime() {
        return retryTime;
    }

    /**
     * Accepts any int, including negative values; this class puts no limit on retries.
     */
    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    /**
     * Neither constructor takes the trade number, so it stays null until this is called.
     */
    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Like tradeNo, the purchase token is set only here after construction and is null before
     * that.
     */
    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
