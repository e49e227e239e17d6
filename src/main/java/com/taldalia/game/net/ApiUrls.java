/*
 * Holds the SDK's endpoint addresses in mutable static fields, which stay empty until setBaseUrl
 * rebuilds them from a given base and records the HTTP verb for many of them in methodMap. Most
 * endpoints are the base plus a fixed path. The pay, adult-check, monitor, upload, message and
 * notice-visibility endpoints instead take one of two fixed host sets, chosen by whether the base
 * exactly equals the production API base. Callers must call setBaseUrl before reading any endpoint
 * field or looking anything up in methodMap.
 */
package com.taldalia.game.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络接口类
 */
public final class ApiUrls {
    /**
     * This initial value only lasts until setBaseUrl overwrites it, and no endpoint field is built
     * from it before that call.
     */
    public static String baseUrl = "https://pay.sdkhost.example/";
    /**
     * key是url ， value 是 请求接口的类型
     */
    public static Map<String, String> methodMap = new HashMap<>();

    /**
     * Every endpoint field starts as "", so one read before setBaseUrl gives an address with no
     * host at all.
     */
    public static String initUrl = "";
    public static String createAccountUrl = "";
    public static String deviceActUrl = "";
    public static String loginUrl = "";
    public static String phoneRegUrl = "";
    public static String phoneRegLoginUrl = "";
    public static String phoneBindUrl = "";
    public static String changeBindUrl = "";
    public static String loginByTokenUrl = "";
    public static String resetPwdUrl = "";
    public static String changePwdByNameUrl = "";
    public static String realNameUrl = "";
    public static String cardInfoUrl = "";
    public static String refreshTokenUrl = "";
    public static String smsSendUrl = "";
    public static String smsSendBarUrl = "";
    public static String verifyTokenUrl = "";
    public static String payInitUrl = "";
    public static String payWapUrl = "";


    public static String noticeIsShowUrl = "";
    public static String noticeGetUrl = "";

    public static String cardGetAgeUrl = "";

    /**
     * A fixed key that setBaseUrl leaves untouched, unlike the URL fields around it.
     */
    public static String allBackInfoKey = "allbakcinfo";

    public static String monitorUrl = "";

    public static String uploadUrl = "";

    public static String zhanmengMessageUrl = "";

    public static String oneKeyLoginUrl = "";
    public static String getDurationUrl = "";
    public static String setDurationUrl = "";


    public static String payQueryUrl = "";
    public static String checkAdultUrl = "";
    public static String captchaCheckUrl = "";



    /**
     * 设置baseUrl
     *
     * @param fUrl 基础url
     */
    public static void setBaseUrl(String fUrl) {
        baseUrl = fUrl;



        initUrl = baseUrl + "sdk/init";
        createAccountUrl = baseUrl + "account/create";
        deviceActUrl = baseUrl+"device/act";
        loginUrl = baseUrl+"account/login";
        phoneRegUrl = baseUrl+"account/phoneReg";
        phoneRegLoginUrl = baseUrl+"account/phoneRegLogin";
        phoneBindUrl = baseUrl+"phone/bind";
        changeBindUrl = baseUrl+"account/changeBind";
        loginByTokenUrl = baseUrl+"account/loginByToken";
        resetPwdUrl = baseUrl+"account/resetPwd";
        changePwdByNameUrl = baseUrl+"account/changePwdByName";
        realNameUrl = baseUrl+"card/real";
        cardInfoUrl = baseUrl+"card/info";
        refreshTokenUrl = baseUrl+"token/refreshToken";
        smsSendUrl = baseUrl+"sms/send";
        smsSendBarUrl = baseUrl+"sms/sendBAR";
        verifyTokenUrl = baseUrl+"token/verifyToken";
        cardGetAgeUrl = baseUrl+"card/getAge";

        oneKeyLoginUrl  = baseUrl+"account/OneKeyLogin";

        getDurationUrl = baseUrl+"account/getDuration";
        setDurationUrl = baseUrl+"account/setDuration";
        captchaCheckUrl = baseUrl+"captcha/check";

        // This is exact string equality, so a production base written without its trailing slash
        // or in different case selects the test hosts.
        if("https://api.sdkhost.example/".equals(baseUrl)) {//正式

            payQueryUrl = "https://pay.sdkhost.example/pay/query";
            payInitUrl = "https://pay.sdkhost.example/pay/init";
            payWapUrl = "https://pay.sdkhost.example/pay/wap";
            checkAdultUrl = "https://pay.sdkhost.example/pay/card/checkAdult";
            monitorUrl = "https://api-monitor.sdkgame.example/index.php/monitor/client";
            uploadUrl = "https://sdk-upload.sdkgame.example/sdk/upload";//正式包上传地址
            zhanmengMessageUrl = "https://api-zm.sdkhost.example/zhanmeng/message";

        }else{//测试
            payQueryUrl = "http://test-pay.sdkhost.example/pay/query";
            payInitUrl = "http://test-pay.sdkhost.example/pay/init";
            payWapUrl = "http://test-pay.sdkhost.example/pay/wap";
            checkAdultUrl = "http://test-pay.sdkhost.example/pay/card/checkAdult";
            monitorUrl = "http://test-api.sdkgame.example/index.php/monitor/client";
            uploadUrl = "http://upload-test.sdkgame.example/sdk/upload";//测试包上传地址
            zhanmengMessageUrl = "http://test-zm.sdkhost.example/zhanmeng/message";

        }
        // The same exact-match test again, here choosing the host for the notice-visibility
        // endpoint.
        if("https://api.sdkhost.example/".equals(baseUrl)) {
            noticeIsShowUrl = "https://api-common.sdkhost.example/notice/isShow";
        }else{
            noticeIsShowUrl = "http://test-common-api.sdkhost.example/notice/isShow";
        }

        // Unlike noticeIsShowUrl, this endpoint follows the base like the other base-relative
        // paths.
        noticeGetUrl = baseUrl+"notice/get";

        // Keys are the full URL strings built above, so a lookup must use exactly these strings.
        // The map is only added to and never cleared, so entries from an earlier call with a
        // different base stay in it.
        methodMap.put(initUrl, "post");
        methodMap.put(createAccountUrl, "post");
        methodMap.put(deviceActUrl, "post");
        // loginUrl is the only entry mapped to "get"; every other entry here is "post".
        methodMap.put(loginUrl, "get");
        methodMap.put(phoneRegUrl, "post");
        methodMap.put(phoneRegLoginUrl, "post");
        methodMap.put(phoneBindUrl, "post");
        methodMap.put(changeBindUrl, "post");
        methodMap.put(loginByTokenUrl, "post");
        methodMap.put(resetPwdUrl, "post");
        methodMap.put(changePwdByNameUrl, "post");
        methodMap.put(realNameUrl, "post");
        methodMap.put(cardInfoUrl, "post");
        methodMap.put(refreshTokenUrl, "post");
        methodMap.put(smsSendUrl, "post");
        methodMap.put(smsSendBarUrl, "post");
        methodMap.put(verifyTokenUrl, "post");
        methodMap.put(payInitUrl, "post");
        methodMap.put(cardGetAgeUrl, "post");
        methodMap.put(payWapUrl, "post");
        methodMap.put(noticeIsShowUrl, "post");
        // The one-key-login, duration, captcha, pay-query, adult-check, monitor, upload and
        // message URLs get no entry, so looking any of them up returns null.
        methodMap.put(noticeGetUrl, "post");

    }

}
