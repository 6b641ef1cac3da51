/*
 * Holds a numeric code, a message and a success flag, followed by eighteen string fields that are
 * carried exactly as given. An instance is filled either all at once through the 21-argument
 * constructor, which LeLanInitInfoBuilder calls, or field by field through the no-argument
 * constructor and the setters. No member checks or converts its input, so any string may stay
 * null. toString gives a one-line text form of most fields.
 */
package com.example.sdklibrary.bean;

public class LeLanInitInfo {
    /**
     * code and result are stored independently; no member derives one from the other, so a code of
     * 0 can sit beside result true or false.
     */
    private int code;
    private String message;
    private boolean result;
    private String lelanLogo;
    private String lelanSuspension;
    private String leLanUserProtocol;
    private String leLanHelp;
    private String leLanCardauthname;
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

    /**
     * The language accessors sit above their field. The field is spelled leLanlanguage with a
     * lower-case l, while the builder setter and the toString label spell it leLanLanguage.
     */
    public String getLeLanlanguage() {
        return leLanlanguage;
    }

    public void setLeLanlanguage(String leLanlanguage) {
        this.leLanlanguage = leLanlanguage;
    }

    private String leLanlanguage;

    /**
     * Leaves code at 0, result false and every string null until setters fill them.
     */
    public LeLanInitInfo() {
    }

    /**
     * All 21 values are positional and most are Strings, so swapping two neighbours still
     * compiles. LeLanInitInfoBuilder depends on this exact order: leLanHelp seventh,
     * leLanCardauthname eighth and leLanlanguage last.
     */
    public LeLanInitInfo(int code, String message, boolean result, String lelanLogo, String lelanSuspension, String leLanUserProtocol, String leLanHelp, String leLanCardauthname, String leLanAuthName, String leLanAuthPay, String leLanBindPhone, String leLanAccountReg, String leLanPayWarning, String leLanFirstPage, String leLanMainTain, String leLanNotice, String leLanMainTainBrief, String leLanNoticeBrief, String leLanKfQQNumber, String leLanNoCodeBrief, String leLanlanguage) {
        this.code = code;
        this.message = message;
        this.result = result;
        this.lelanLogo = lelanLogo;
        this.lelanSuspension = lelanSuspension;
        this.leLanUserProtocol = leLanUserProtocol;
        this.leLanHelp = leLanHelp;
        this.leLanCardauthname = leLanCardauthname;
        this.leLanAuthName = leLanAuthName;
        this.leLanAuthPay = leLanAuthPay;
        this.leLanBindPhone = leLanBindPhone;
        this.leLanAccountReg = leLanAccountReg;
        this.leLanPayWarning = leLanPayWarning;
        this.leLanFirstPage = leLanFirstPage;
        this.leLanMainTain = leLanMainTain;
        this.leLanNotice = leLanNotice;
        this.leLanMainTainBrief = leLanMainTainBrief;
        this.leLanNoticeBrief = leLanNoticeBrief;
        this.leLanKfQQNumber = leLanKfQQNumber;
        this.leLanNoCodeBrief = leLanNoCodeBrief;
        this.leLanlanguage = leLanlanguage;
    }

    /**
     * Covers every field except leLanHelp and leLanCardauthname, so those two never appear in the
     * text, even when set.
     */
    @Override
    public String toString() {
        return "LeLanInitInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + result +
                ", lelanLogo='" + lelanLogo + '\'' +
                ", lelanSuspension='" + lelanSuspension + '\'' +
                ", leLanUserProtocol='" + leLanUserProtocol + '\'' +
                ", leLanAuthName='" + leLanAuthName + '\'' +
                ", leLanAuthPay='" + leLanAuthPay + '\'' +
                ", leLanBindPhone='" + leLanBindPhone + '\'' +
                ", leLanAccountReg='" + leLanAccountReg + '\'' +
                ", leLanPayWarning='" + leLanPayWarning + '\'' +
                ", leLanFirstPage='" + leLanFirstPage + '\'' +
                ", leLanMainTain='" + leLanMainTain + '\'' +
                ", leLanNotice='" + leLanNotice + '\'' +
                ", leLanMainTainBrief='" + leLanMainTainBrief + '\'' +
                ", leLanNoticeBrief='" + leLanNoticeBrief + '\'' +
                ", leLanKfQQNumber='" + leLanKfQQNumber + '\'' +
                ", leLanNoCodeBrief='" + leLanNoCodeBrief + '\'' +
                ", leLanLanguage='" + leLanlanguage + '\'' +
                '}';
    }


    public int getCode() {
        return code;
    }

    /**
     * Setters assign directly with no validation, so null and empty strings are stored as given.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The boolean getter uses the is-prefix, so JavaBeans tools see the property as result.
     */
    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getLelanLogo() {
        return lelanLogo;
    }

    public void setLelanLogo(String lelanLogo) {
        this.lelanLogo = lelanLogo;
    }

    public String getLelanSuspension() {
        return lelanSuspension;
    }

    public void setLelanSuspension(String lelanSuspension) {
        this.lelanSuspension = lelanSuspension;
    }

    public String getLeLanUserProtocol() {
        return leLanUserProtocol;
    }

    public void setLeLanUserProtocol(String leLanUserProtocol) {
        this.leLanUserProtocol = leLanUserProtocol;
    }

    public String getLeLanAuthName() {
        return leLanAuthName;
    }

    public void setLeLanAuthName(String leLanAuthName) {
        this.leLanAuthName = leLanAuthName;
    }

    public String getLeLanAuthPay() {
        return leLanAuthPay;
    }

    public void setLeLanAuthPay(String leLanAuthPay) {
        this.leLanAuthPay = leLanAuthPay;
    }

    public String getLeLanBindPhone() {
        return leLanBindPhone;
    }

    public void setLeLanBindPhone(String leLanBindPhone) {
        this.leLanBindPhone = leLanBindPhone;
    }

    public String getLeLanAccountReg() {
        return leLanAccountReg;
    }

    public void setLeLanAccountReg(String leLanAccountReg) {
        this.leLanAccountReg = leLanAccountReg;
    }

    public String getLeLanPayWarning() {
        return leLanPayWarning;
    }

    public void setLeLanPayWarning(String leLanPayWarning) {
        this.leLanPayWarning = leLanPayWarning;
    }

    public String getLeLanFirstPage() {
        return leLanFirstPage;
    }

    public void setLeLanFirstPage(String leLanFirstPage) {
        this.leLanFirstPage = leLanFirstPage;
    }

    public String getLeLanMainTain() {
        return leLanMainTain;
    }

    public void setLeLanMainTain(String leLanMainTain) {
        this.leLanMainTain = leLanMainTain;
    }

    public String getLeLanNotice() {
        return leLanNotice;
    }

    public void setLeLanNotice(String leLanNotice) {
        this.leLanNotice = leLanNotice;
    }

    public String getLeLanMainTainBrief() {
        return leLanMainTainBrief;
    }

    public void setLeLanMainTainBrief(String leLanMainTainBrief) {
        this.leLanMainTainBrief = leLanMainTainBrief;
    }

    public String getLeLanNoticeBrief() {
        return leLanNoticeBrief;
    }

    public void setLeLanNoticeBrief(String leLanNoticeBrief) {
        this.leLanNoticeBrief = leLanNoticeBrief;
    }

    public String getLeLanKfQQNumber() {
        return leLanKfQQNumber;
    }

    public void setLeLanKfQQNumber(String leLanKfQQNumber) {
        this.leLanKfQQNumber = leLanKfQQNumber;
    }

    public String getLeLanNoCodeBrief() {
        return leLanNoCodeBrief;
    }

    public void setLeLanNoCodeBrief(String leLanNoCodeBrief) {
        this.leLanNoCodeBrief = leLanNoCodeBrief;
    }

    /**
     * The accessors for leLanCardauthname and leLanHelp come last, apart from where their fields
     * are declared; these are the two fields toString leaves out.
     */
    public String getLeLanCardauthname() {
        return leLanCardauthname;
    }

    public void setLeLanCardauthname(String leLanCardauthname) {
        this.leLanCardauthname = leLanCardauthname;
    }

    public String getLeLanHelp() {
        return leLanHelp;
    }

    public void setLeLanHelp(String leLanHelp) {
        this.leLanHelp = leLanHelp;
    }
}
