/*
 * Collects the 21 LeLanInitInfo values through chained setters, each assigning one field and
 * returning this, then builds the object in a single constructor call. Its fields mirror
 * LeLanInitInfo, but two are spelled differently, lelanHelp and leLanLanguage. All fields are
 * mapped by position, not by name, when the object is created. Setters may be called in any order
 * and repeated, and the last value wins.
 */
package com.example.sdklibrary.bean;

public class LeLanInitInfoBuilder {
    /**
     * If never set, code stays 0, result stays false and every string stays null, and these
     * defaults go straight into the built object.
     */
    private int code;
    private String message;
    private boolean result;
    private String lelanLogo;
    private String lelanSuspension;
    private String leLanUserProtocol;
    private String leLanAuthName;
    private String leLanAuthPay;
    private String leLanBindPhone;
    private String leLanAccountReg;
    private String leLanPayWarning;
    private String leLanFirstPage;
    private String leLanMainTain;
    private String leLanNotice;
    private String leLanMainTainBrief;
    private String leLanNoticeBrief;
    private String leLanKfQQNumber;
    private String leLanNoCodeBrief;
    private String leLanCardauthname;
    /**
     * This lower-case lelanHelp is passed into the constructor's leLanHelp slot.
     */
    private String lelanHelp;
    private String leLanLanguage;

    /**
     * Sets the value that ends up in LeLanInitInfo.leLanlanguage, the last constructor argument.
     */
    public LeLanInitInfoBuilder setLeLanLanguage(String leLanLanguage) {
        this.leLanLanguage = leLanLanguage;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanCardauthname(String leLanCardauthname) {
        this.leLanCardauthname = leLanCardauthname;
        return this;
    }

    /**
     * code and result are set separately; neither setter touches the other.
     */
    public LeLanInitInfoBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public LeLanInitInfoBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public LeLanInitInfoBuilder setResult(boolean result) {
        this.result = result;
        return this;
    }

    public LeLanInitInfoBuilder setLelanLogo(String lelanLogo) {
        this.lelanLogo = lelanLogo;
        return this;
    }

    public LeLanInitInfoBuilder setLelanSuspension(String lelanSuspension) {
        this.lelanSuspension = lelanSuspension;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanUserProtocol(String leLanUserProtocol) {
        this.leLanUserProtocol = leLanUserProtocol;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanAuthName(String leLanAuthName) {
        this.leLanAuthName = leLanAuthName;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanAuthPay(String leLanAuthPay) {
        this.leLanAuthPay = leLanAuthPay;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanBindPhone(String leLanBindPhone) {
        this.leLanBindPhone = leLanBindPhone;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanAccountReg(String leLanAccountReg) {
        this.leLanAccountReg = leLanAccountReg;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanPayWarning(String leLanPayWarning) {
        this.leLanPayWarning = leLanPayWarning;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanFirstPage(String leLanFirstPage) {
        this.leLanFirstPage = leLanFirstPage;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanMainTain(String leLanMainTain) {
        this.leLanMainTain = leLanMainTain;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanNotice(String leLanNotice) {
        this.leLanNotice = leLanNotice;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanMainTainBrief(String leLanMainTainBrief) {
        this.leLanMainTainBrief = leLanMainTainBrief;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanNoticeBrief(String leLanNoticeBrief) {
        this.leLanNoticeBrief = leLanNoticeBrief;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanKfQQNumber(String leLanKfQQNumber) {
        this.leLanKfQQNumber = leLanKfQQNumber;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanNoCodeBrief(String leLanNoCodeBrief) {
        this.leLanNoCodeBrief = leLanNoCodeBrief;
        return this;
    }

    public LeLanInitInfoBuilder setLelanHelp(String lelanHelp) {
        this.lelanHelp = lelanHelp;
        return this;
    }

    /**
     * Arguments follow the LeLanInitInfo constructor order, not this class's field order.
     * lelanHelp and leLanCardauthname are declared near the end here but go seventh and eighth,
     * right after leLanUserProtocol. Each call returns a new object, so the builder can be reused
     * after changing a field.
     */
    public LeLanInitInfo createLeLanInitInfo() {
        return new LeLanInitInfo(code, message, result,  lelanLogo, lelanSuspension, leLanUserProtocol, lelanHelp,leLanCardauthname, leLanAuthName, leLanAuthPay, leLanBindPhone, leLanAccountReg, leLanPayWarning, leLanFirstPage, leLanMainTain, leLanNotice, leLanMainTainBrief, leLanNoticeBrief, leLanKfQQNumber, leLanNoCodeBrief,leLanLanguage);
    }
}
