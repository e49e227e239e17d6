/*
 * Gathers the values for a LeLanInitInfo through chained setters, each of which stores one value
 * and returns this. createLeLanInitInfo then passes all of them to the full constructor. The field
 * initializers copy the defaults of LeLanInitInfo's no-arg constructor, so any field left unset
 * ends up with the same value as in new LeLanInitInfo(). The two nonage times are the exception:
 * they start null here as well. Setters may be called in any order, and the last call for a field
 * wins. createLeLanInitInfo does not reset anything, so the builder can be reused, and each call
 * makes a new object from the values current at that time.
 */
package com.taldalia.game.bean;

/**
 * 初始化信息模型Builder
 *
 */
public class LeLanInitInfoBuilder {
    /**
     * code and result get the Java defaults, 0 and false, because they have no initializer.
     */
    private int code;
    private String message = "";
    private boolean result;
    private String lelanLogo = "hidden";
    private String lelanSuspension = "hidden";
    private String leLanUserProtocol = "hidden";
    /**
     * "gentle" is the default for the three fields from here to leLanBindPhone. Every other
     * display switch defaults to "hidden", and each text field to an empty string.
     */
    private String leLanAuthName = "gentle";
    private String leLanAuthPay = "gentle";
    private String leLanBindPhone = "gentle";
    private String leLanAccountReg = "hidden";
    private String leLanPayWarning = "hidden";
    private String leLanFirstPage = "hidden";
    private String leLanMainTain = "account_reg";
    private String leLanNotice = "hidden";
    private String leLanMainTainBrief = "hidden";
    private String leLanNoticeBrief = "";
    private String leLanKfQQNumber = "";
    private String leLanNoCodeBrief = "";
    private String leLanCardauthname = "hidden";
    /**
     * The name is spelled lelanHelp here. It is passed as the constructor's help argument and ends
     * up in LeLanInitInfo.leLanHelp.
     */
    private String lelanHelp = "hidden";
    /**
     * Spelled leLanOneKeyLogin here, but it is stored in LeLanInitInfo.lelanOneKeyLogin. The
     * default is an empty string, not "hidden".
     */
    private String leLanOneKeyLogin = "";
    private String lelanIsForceUp = "hidden";
    private String lelanDownLoadUrl = "";
    private String lelanUpMemo = "";
    private String lelanVisitor = "hidden";
    private String lelanAdult = "hidden";
    private String lelanVisitorPay = "hidden";
    /**
     * Stays a string here too, so the setter below takes text rather than a number.
     */
    private String lelanVisitorDuration = "0";
    private int lelanNonageDuration = 0;
    private String lelanCaptcha = "hidden";
    /**
     * Declared between the fields, but this placement has no effect on behaviour. It sets the only
     * int duration that is passed to LeLanInitInfo.
     */
    public LeLanInitInfoBuilder setLelanNonageDuration(int lelanNonageDuration) {
        this.lelanNonageDuration = lelanNonageDuration;
        return this;
    }

    // 防沉迷时间
    private String lelanNonage_time_st;
    // 防沉迷截止时间
    private String lelanNonage_time_end;

    /**
     * This setter and the others for fields that LeLanInitInfo exposes only through getters are
     * the only way to give those fields a non-default value.
     */
    public LeLanInitInfoBuilder setLelanIsForceUp(String lelanIsForceUp) {
        this.lelanIsForceUp = lelanIsForceUp;
        return this;
    }

    public LeLanInitInfoBuilder setLelanDownLoadUrl(String lelanDownLoadUrl) {
        this.lelanDownLoadUrl = lelanDownLoadUrl;
        return this;
    }

    public LeLanInitInfoBuilder setLelanUpMemo(String lelanUpMemo) {
        this.lelanUpMemo = lelanUpMemo;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanOneKeyLogin(String leLanOneKeyLogin) {
        this.leLanOneKeyLogin = leLanOneKeyLogin;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanCardauthname(String leLanCardauthname) {
        this.leLanCardauthname = leLanCardauthname;
        return this;
    }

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

    public LeLanInitInfoBuilder setLelanVisitor(String lelanVisitor) {
        this.lelanVisitor = lelanVisitor;
        return this;
    }

    public LeLanInitInfoBuilder setLelanVisitorPay(String lelanVisitorPay) {
        this.lelanVisitorPay = lelanVisitorPay;
        return this;
    }
    public LeLanInitInfoBuilder setLelanVisitorDuration(String lelanVisitorDuration) {
        this.lelanVisitorDuration = lelanVisitorDuration;
        return this;
    }
    public LeLanInitInfoBuilder setLelanHelp(String lelanHelp) {
        this.lelanHelp = lelanHelp;
        return this;
    }
    /**
     * Stores the text as given, with no check of its format. If it is never called, the built
     * object's start time is null.
     */
    public LeLanInitInfoBuilder setLelanNonage_time_st(String lelanNonage_time_st) {
        this.lelanNonage_time_st = lelanNonage_time_st;
        return this;
    }
    public LeLanInitInfoBuilder setLelanNonage_time_end(String lelanNonage_time_end) {
        this.lelanNonage_time_end = lelanNonage_time_end;
        return this;
    }

    public LeLanInitInfoBuilder setLelanAdult(String lelanAdult) {
        this.lelanAdult = lelanAdult;
        return this;
    }

    public LeLanInitInfoBuilder setLelanCaptcha(String lelanCaptcha) {
        this.lelanCaptcha = lelanCaptcha;
        return this;
    }

    /**
     * Passes the fields in the exact order of the full constructor's parameters, with lelanHelp
     * and leLanCardauthname placed right after leLanUserProtocol. Because most of the arguments
     * are strings, moving one of them compiles without error but puts its value in another field.
     * Each call returns a fresh LeLanInitInfo, and the builder keeps its state afterwards.
     */
    public LeLanInitInfo createLeLanInitInfo() {
        return new LeLanInitInfo(code,message,result,lelanLogo, lelanSuspension,leLanUserProtocol,lelanHelp,leLanCardauthname,
                leLanAuthName,leLanAuthPay,leLanBindPhone,leLanAccountReg,leLanPayWarning,leLanFirstPage,
                leLanMainTain,leLanNotice,leLanMainTainBrief,leLanNoticeBrief,
                leLanKfQQNumber,leLanNoCodeBrief,leLanOneKeyLogin,lelanIsForceUp,lelanDownLoadUrl,
                lelanUpMemo,lelanVisitor,lelanVisitorPay,lelanVisitorDuration,lelanNonageDuration,
                lelanNonage_time_st,lelanNonage_time_end,lelanAdult,lelanCaptcha);
    }
}
