/*
 * Gathers the 18 values of a LeLanPayParams through chained setters, each storing one field and
 * returning this, then creates the object with one positional constructor call. String fields such
 * as price and the ids stay null if unset. ratio, buyNum, coinNum and roleLevel are ints and
 * default to 0. No setter checks or converts its input.
 */
package com.example.sdklibrary.bean;

public class LeLanPayParamsBuilder {
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * price is kept as a String, unlike the int amounts below, so no numeric parsing or rounding
     * happens here.
     */
    private String price;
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

    public LeLanPayParamsBuilder setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public LeLanPayParamsBuilder setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public LeLanPayParamsBuilder setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    public LeLanPayParamsBuilder setPrice(String price) {
        this.price = price;
        return this;
    }

    public LeLanPayParamsBuilder setRatio(int ratio) {
        this.ratio = ratio;
        return this;
    }

    public LeLanPayParamsBuilder setBuyNum(int buyNum) {
        this.buyNum = buyNum;
        return this;
    }

    public LeLanPayParamsBuilder setCoinNum(int coinNum) {
        this.coinNum = coinNum;
        return this;
    }

    public LeLanPayParamsBuilder setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public LeLanPayParamsBuilder setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public LeLanPayParamsBuilder setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public LeLanPayParamsBuilder setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public LeLanPayParamsBuilder setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public LeLanPayParamsBuilder setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
        return this;
    }

    public LeLanPayParamsBuilder setVip(String vip) {
        this.vip = vip;
        return this;
    }

    public LeLanPayParamsBuilder setOrderID(String orderID) {
        this.orderID = orderID;
        return this;
    }

    public LeLanPayParamsBuilder setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public LeLanPayParamsBuilder setChannelPaySign(String channelPaySign) {
        this.channelPaySign = channelPaySign;
        return this;
    }

    public LeLanPayParamsBuilder setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    /**
     * The 18 arguments are passed in field declaration order, from productId to currency. Adding
     * or reordering a field means matching its position here, because neighbouring Strings such as
     * serverId and serverName would swap without a compile error. Each call builds a new object
     * from the current fields.
     */
    public LeLanPayParams createLeLanPayParams() {
        return new LeLanPayParams(productId, productName, productDesc, price, ratio, buyNum, coinNum, serverId, serverName, roleId, roleName, roleLevel, payNotifyUrl, vip, orderID, extension, channelPaySign, currency);
    }
}
