package com.taldalia.game.net;

import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.Announcement;
import com.taldalia.game.bean.Antiaddiction;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.bean.Bindphone;
import com.taldalia.game.bean.LeLanInitInfo;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.bean.RealName;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.bean.RegisterInfo;
import com.taldalia.game.bean.ResetPwdInfo;
import com.taldalia.game.bean.SDKTimeBean;
import com.taldalia.game.bean.WebPayInit;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号服务器接口：加公共参数与签名，POST 后按接口解析
 */
public class WebServerApi {

    /**
     * Every request goes through here. A call that bypassed this method would be sent without the
     * common fields.
     */
    private static String post(String url, Map<String, String> params) {
        return LeLanHttpUtils.LeLanHttpPost(url, CommonParamsBuilder.buildCommonParams(params));
    }

    /**
     * Returns null when there is no body, when the reply is unparsed, or when it parses to another
     * class. Callers must null-check, and a null cannot tell these cases apart.
     */
    private static <T> T request(String url, Map<String, String> params, Class<T> type) {
        String body = post(url, params);
        Object result = body == null ? null : ApiResponseFactory.parseResponse(url, body);
        // isInstance accepts subclasses too, so asking for Allbackinfo accepts any reply type that
        // extends it.
        return type.isInstance(result) ? type.cast(result) : null;
    }

    public static LeLanInitInfo init(Map<String, String> params) {
        return request(ApiUrls.initUrl, params, LeLanInitInfo.class);
    }

    /**
     * temp：0 账号密码，1 短信登录，2 手机号注册，3 token 登录，4 一键登录
     */
    public static LoginData login(Map<String, String> params, int temp) throws UnsupportedEncodingException {
        // The array order must match the temp codes above. A temp outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException rather than returning null.
        String[] urls = {ApiUrls.loginUrl, ApiUrls.phoneRegLoginUrl, ApiUrls.phoneRegUrl, ApiUrls.loginByTokenUrl, ApiUrls.oneKeyLoginUrl};
        return request(urls[temp], params, LoginData.class);
    }

    public static Allbackinfo getVerifyCode(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.smsSendUrl, params, Allbackinfo.class);
    }

    public static Allbackinfo getSpecialVerifyCode(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.smsSendBarUrl, params, Allbackinfo.class);
    }

    public static RealName getRealNameData(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.cardInfoUrl, params, RealName.class);
    }

    public static Antiaddiction getAntiAddictionAge(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.cardGetAgeUrl, params, Antiaddiction.class);
    }

    public static WebPayInit getPaySetting(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.payInitUrl, params, WebPayInit.class);
    }

    public static Bindphone bindPhone(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.phoneBindUrl, params, Bindphone.class);
    }

    public static RegisterInfo register(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.createAccountUrl, params, RegisterInfo.class);
    }

    public static RefreshToken refreshToken(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.refreshTokenUrl, params, RefreshToken.class);
    }

    /**
     * 短信验证码重置密码
     */
    public static ResetPwdInfo getResetPasswordVerifyCode(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.resetPwdUrl, params, ResetPwdInfo.class);
    }

    /**
     * 用旧密码修改密码
     */
    public static ResetPwdInfo resetPassword(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.changePwdByNameUrl, params, ResetPwdInfo.class);
    }

    public static AuthenticationInfo verifyRealName(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.realNameUrl, params, AuthenticationInfo.class);
    }

    public static Allbackinfo verifyToken(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.verifyTokenUrl, params, Allbackinfo.class);
    }

    public static String obtainRedDotInfo(Map<String, String> params) throws UnsupportedEncodingException {
        // Returns the raw body unparsed, and it may be null. Callers do their own parsing and null
        // handling.
        return post(ApiUrls.baseUrl + "coupon/redDot", params);
    }

    public static Announcement obtainAnnouncement(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.noticeGetUrl, params, Announcement.class);
    }

    public static Allbackinfo uploadStep(Map<String, String> params) throws UnsupportedEncodingException {
        // parseResponse receives this concatenated url. If it maps the url to no Allbackinfo type,
        // request returns null.
        return request(ApiUrls.baseUrl + "log/step", params, Allbackinfo.class);
    }

    public static Allbackinfo scanVerify(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.baseUrl + "scan/verify", params, Allbackinfo.class);
    }

    public static SDKTimeBean getOnlineTime(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.getDurationUrl, params, SDKTimeBean.class);
    }

    public static Allbackinfo setOnlineTime(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.setDurationUrl, params, Allbackinfo.class);
    }

    public static Allbackinfo checkNoGrowPay(Map<String, String> params) throws UnsupportedEncodingException {
        return request(ApiUrls.checkAdultUrl, params, Allbackinfo.class);
    }

    public static Allbackinfo queryPayOrder(Map<String, String> params) {
        return request(ApiUrls.payQueryUrl, params, Allbackinfo.class);
    }

    /**
     * pay/wap 页面的查询串（含公共参数与签名）
     */
    public static String getPayUrlParams(Map<String, ?> params) throws UnsupportedEncodingException {
        // Values become text through String.valueOf. A null value turns into "null", and an int
        // price 600 into "600".
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Common fields are added before URL encoding, so they are encoded together with the
        // caller's values.
        return LeLanHttpUtils.urlParamsFormat(CommonParamsBuilder.buildCommonParams(map), "UTF-8");
    }
}
