/*
 * Holds the result of an initialization call: a status code, a message and a result flag, plus
 * display switches and texts that are mostly strings, and one int duration. An object is built in
 * one of two ways. The no-arg constructor fills in display defaults. The full constructor takes
 * every value by position, and LeLanInitInfoBuilder.createLeLanInitInfo calls it. Several fields
 * have only getters, so once the object exists, this class gives no way to change them. toString
 * lists every field, which helps when logging.
 */
package com.taldalia.game.bean;

/**
 * 初始化信息模型
 *
 */
public class LeLanInitInfo {

    /**
     * 状态码
     */
    private int code;
    /**
     * 提示信息
     */
    private String message;
    /**
     * Success flag exposed through isResult. The no-arg constructor never assigns it, so it starts
     * false, the Java default.
     */
    private boolean result;
    /**logo是否显示*/
    private String lelanLogo;
    /**悬浮窗是否显示*/
    private String lelanSuspension;
    /**用户协议是否显示*/
    private String leLanUserProtocol;

    /**实名认证是否显示*/
    private String leLanAuthName;
    /**
     * 实名认证充值是否显示
     */
    private String leLanAuthPay;
    /**
     * 绑定手机是否显示
     */
    private String leLanBindPhone;
    /**
     *注册账号是否显示
     */
    private String leLanAccountReg;
    /**
     * 支付提醒是否显示
     */
    private String leLanPayWarning;
    /**
     * 是否显示首页
     */
    private String leLanFirstPage;
    /**
     * 登陆游戏主要提示
     */
    private String leLanMainTain;
    /**
     * 通知
     */
    private String leLanNotice;
    /**
     * 主要提示
     */
    private String leLanMainTainBrief;
    /**
     * 通知摘要
     */
    private String leLanNoticeBrief;
    /**
     * 客服QQ
     */
    private String leLanKfQQNumber;
    /**
     * 显示剩余天数
     */
    private String leLanNoCodeBrief;
    /**
     * 帮助中心
     */
    private String leLanHelp;
    /**
     * 游客剩余游戏时长
     */
    private String lelanVisitorDuration;
    /**
     * 防沉迷时间
     */
    private String lelanNonage_time_st;
    /**
     * 防沉迷结束时间
     */
    private String lelanNonage_time_end;
    /**
     * 未认证用户游戏时长
     */
    private int lelanNonageDuration;
    /**
     * 实名认证名字
     */
    private String leLanCardauthname;
    /**
     * 一键登录
     */
    private String lelanOneKeyLogin;
    /**
     * 是否强制更新
     */
    private String lelanIsForceUp;
    /**
     * 下载路径
     */
    private String lelanDownLoadUrl;

    /**
     * 更新日志
     */
    private String lelanUpMemo;
    /**
     * 游客模式
     */
    private String lelanVisitor;

    /**
     * 游客模式支付
     */
    private String lelanVisitorPay;

    /**
     * 成年人标志
     */
    private String lelanAdult;

    /**
     * 是否发送sdk验证码
     */
    private String lelanCaptcha;
    /**
     * Gives most switches the string "hidden". The auth name, auth pay and bind phone switches get
     * "gentle", and leLanMainTain gets "account_reg". The text fields get empty strings, and the
     * visitor duration gets "0". code stays 0 and result stays false. lelanNonage_time_st and
     * lelanNonage_time_end are never assigned here, so they stay null, unlike the other strings.
     * LeLanInitInfoBuilder's field initializers repeat these same defaults, so a change to one
     * should be matched in the other.
     */
    public LeLanInitInfo() {
        message = "";
        this.lelanLogo = "hidden";
        this.lelanSuspension = "hidden";
        this.leLanUserProtocol = "hidden";
        this.leLanHelp = "hidden";
        this.leLanCardauthname = "hidden";
        this.leLanAuthName = "gentle";
        this.leLanAuthPay = "gentle";
        this.leLanBindPhone = "gentle";
        this.leLanAccountReg = "hidden";
        this.leLanPayWarning = "hidden";
        this.leLanFirstPage = "hidden";
        this.leLanMainTain = "account_reg";
        this.leLanNotice = "hidden";
        this.leLanMainTainBrief = "hidden";
        this.leLanNoticeBrief = "";
        this.leLanKfQQNumber = "";
        this.leLanNoCodeBrief = "";
        this.lelanOneKeyLogin = "";
        this.lelanIsForceUp = "hidden";
        this.lelanDownLoadUrl = "";
        this.lelanUpMemo = "";
        this.lelanVisitor = "hidden";
        this.lelanVisitorPay = "hidden";
        this.lelanVisitorDuration = "0";
        this.lelanNonageDuration = 0;
        this.lelanAdult = "hidden";
        this.lelanCaptcha = "hidden";
    }
    /**
     * Copies every argument into its field one to one, with no checks, so a null is stored as is.
     * The parameter order is not the field order: userProtocol, help and cardname come right after
     * lelanSuspension. createLeLanInitInfo depends on this exact order. Most parameters are
     * String, so swapping two of them still compiles but stores each value in the wrong field.
     */
    public LeLanInitInfo(int code, String message, boolean result, String lelanLogo, String lelanSuspension, String userProtocol, String help, String cardname, String authName, String authPay, String bindPhone, String accountReg, String payWarning, String firstPage, String mainTain, String notice, String mainTainBrief, String noticeBrief, String leLanKfQQNumber, String leLanNoCodeBrief, String lelanOneKeyLogin, String lelanIsForceUp, String lelanDownLoadUrl, String lelanUpMemo, String lelanVisitor, String lelanVisitorPay, String lelanVisitorDuration, int lelanNonageDuration, String lelanNonage_time_st, String lelanNonage_time_end, String lelanAdult, String lelanCaptcha) {
        this.code = code;
        this.message = message;
        this.result = result;
        this.lelanLogo = lelanLogo;
        this.lelanSuspension = lelanSuspension;
        this.leLanUserProtocol = userProtocol;
        this.leLanHelp = help;
        this.leLanCardauthname = cardname;
        this.leLanAuthName = authName;
        this.leLanAuthPay = authPay;
        this.leLanBindPhone = bindPhone;
        this.leLanAccountReg = accountReg;
        this.leLanPayWarning = payWarning;
        this.leLanFirstPage = firstPage;
        this.leLanMainTain = mainTain;
        this.leLanNotice = notice;
        this.leLanMainTainBrief = mainTainBrief;
        this.leLanNoticeBrief = noticeBrief;
        this.leLanKfQQNumber = leLanKfQQNumber;
        this.leLanNoCodeBrief = leLanNoCodeBrief;
        this.lelanOneKeyLogin = lelanOneKeyLogin;
        this.lelanIsForceUp = lelanIsForceUp;
        this.lelanDownLoadUrl = lelanDownLoadUrl;
        this.lelanUpMemo = lelanUpMemo;
        this.lelanVisitor = lelanVisitor;
        this.lelanVisitorPay = lelanVisitorPay;
        this.lelanVisitorDuration = lelanVisitorDuration;
        this.lelanNonageDuration = lelanNonageDuration;
        this.lelanNonage_time_st = lelanNonage_time_st;
        this.lelanNonage_time_end = lelanNonage_time_end;
        this.lelanAdult = lelanAdult;
        this.lelanCaptcha = lelanCaptcha;
    }

    /**
     * Builds one line from every field by string concatenation, so a null field prints as null.
     * lelanNonageDuration is an int but is still wrapped in single quotes like the string fields.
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
                ", lelanOneKeyLogin='" + lelanOneKeyLogin + '\'' +
                ", lelanIsForceUp='" + lelanIsForceUp + '\'' +
                ", lelanDownLoadUrl='" + lelanDownLoadUrl + '\'' +
                ", lelanUpMemo='" + lelanUpMemo + '\'' +
                ", lelanVisitor='" + lelanVisitor + '\'' +
                ", lelanVisitorPay='" + lelanVisitorPay + '\'' +
                ", lelanVisitorDuration='" + lelanVisitorDuration + '\'' +
                ", lelanNonageDuration='" + lelanNonageDuration + '\'' +
                ", lelanNonage_time_st='" + lelanNonage_time_st + '\'' +
                ", lelanNonage_time_end='" + lelanNonage_time_end + '\'' +
                ", lelanAdult='" + lelanAdult + '\'' +
                ", lelanCaptcha='" + lelanCaptcha + '\'' +
                '}';
    }

    public int getCode() {
        return code;
    }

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
     * Uses the JavaBeans "is" prefix for a boolean, so the bean property is named result.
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

    public String getLelanOneKeyLogin() {
        return lelanOneKeyLogin;
    }

    public void setLelanOneKeyLogin(String lelanOneKeyLogin) {
        this.lelanOneKeyLogin = lelanOneKeyLogin;
    }

    /**
     * From here on, the force-update flag, download URL, update memo, visitor, visitor pay,
     * visitor duration, nonage start and end times, and the adult flag have getters but no
     * setters. They can only be set through the full constructor, and so through the builder.
     */
    public String getLelanIsForceUp() {
        return lelanIsForceUp;
    }

    public String getLelanDownLoadUrl() {
        return lelanDownLoadUrl;
    }

    public String getLelanUpMemo() {
        return lelanUpMemo;
    }

    public String getLelanVisitor() {
        return lelanVisitor;
    }

    public String getLelanVisitorPay() {
        return lelanVisitorPay;
    }

    /**
     * The visitor duration is held as a string that defaults to "0", while lelanNonageDuration is
     * an int that defaults to 0. A caller that needs a number from this value must parse it.
     */
    public String getLelanVisitorDuration() {
        return lelanVisitorDuration;
    }

    public int getLelanNonageDuration() {
        return lelanNonageDuration;
    }

    public void setLelanNonageDuration(int lelanNonageDuration) {
        this.lelanNonageDuration = lelanNonageDuration;
    }

    /**
     * Returns null when the object came from the no-arg constructor, or from a builder on which
     * setLelanNonage_time_st was never called. The same holds for the end time below.
     */
    public String getLelanNonage_time_st() {
        return lelanNonage_time_st;
    }

    public String getLelanNonage_time_end() {
        return lelanNonage_time_end;
    }

    public String getLelanAdult() {
        return lelanAdult;
    }

    public String getLelanCaptcha() {
        return lelanCaptcha;
    }

    /**
     * The captcha switch is one of the few later fields that can still be changed after
     * construction. Its default is "hidden".
     */
    public void setLelanCaptcha(String lelanCaptcha) {
        this.lelanCaptcha = lelanCaptcha;
    }
}
