/*
 * Turns a raw response body into a typed bean by choosing a JsonConverter parser according to
 * which ApiUrls endpoint produced it. The action is compared with equals against each endpoint in
 * turn and the first match wins; any endpoint not listed falls through to the generic Allbackinfo
 * parser. Parsing failures are logged and swallowed, so callers receive null rather than an
 * exception and must check for it.
 */
package com.taldalia.game.net;

import com.taldalia.game.utils.log.LeLanLog;

/**
 * 处理请求返回的数据
 */
public final class ApiResponseFactory {

    /**
     * A null action throws NullPointerException inside the try and is caught like a parse error,
     * so it also yields null.
     */
    public static Object parseResponse(String action, String result) {
        Object object = null;
        try {
            if (action.equals(ApiUrls.initUrl)) {
                object = JsonConverter.parseLeLanInitInfo(result);
            } else if (action.equals(ApiUrls.createAccountUrl)) {
                object = JsonConverter.parseRegisterInfo(result);
            } else if (action.equals(ApiUrls.changePwdByNameUrl)) {
                LeLanLog.d( "ACTION_PASSWORD_RESET result="+result);
                object = JsonConverter.parseResetPwdInfo(result);
            }  else if (action.equals(ApiUrls.getDurationUrl)) {
                LeLanLog.d( "ACTION_GET_ONLINE_TIME initresult="+result);
                object = JsonConverter.parseSDKTimeBean(result);
            } else if (action.equals(ApiUrls.loginUrl)) {
                LeLanLog.d( "initresult="+result);
                object = JsonConverter.parseLoginData(result);
            }  else if (action.equals(ApiUrls.phoneRegLoginUrl)) {
                LeLanLog.d( "initresult="+result);
                object = JsonConverter.parseLoginData(result);
            } else if (action.equals(ApiUrls.oneKeyLoginUrl)) {
                LeLanLog.d( "ACTION_ONE_KEY_TO_LOGIN="+result);
                object = JsonConverter.parseLoginData(result);
            } else if (action.equals(ApiUrls.phoneRegUrl)) {
                LeLanLog.d( "initresult="+result);
                object = JsonConverter.parseLoginData(result);
            } else if (action.equals(ApiUrls.cardInfoUrl)) {
                LeLanLog.d( "initresult="+result);
                object = JsonConverter.parseRealName(result);
            } else if (action.equals(ApiUrls.cardGetAgeUrl)) {
                LeLanLog.d( "ACTION_GET_AGE="+result);
                object = JsonConverter.parseAntiaddiction(result);
            } else if (action.equals(ApiUrls.payInitUrl)) {
                object = JsonConverter.parseWebPayInit(result);
            }  else if (action.equals(ApiUrls.phoneRegLoginUrl)) {
                object = JsonConverter.parseLoginData(result);
            } else if (action.equals(ApiUrls.cardInfoUrl)) {
                object = JsonConverter.parseRealName(result);
            } else if (action.equals(ApiUrls.phoneBindUrl)) {
                object = JsonConverter.parseBindphone(result);
            } else if (action.equals(ApiUrls.loginByTokenUrl)) {
                object = JsonConverter.parseLoginData(result);
            } else if (action.equals(ApiUrls.refreshTokenUrl)) {
                object = JsonConverter.parseRefreshToken(result);
            } else if (action.equals(ApiUrls.resetPwdUrl)) {
                object = JsonConverter.parseResetPwdInfo(result);
            } else if (action.equals(ApiUrls.realNameUrl)) {
                object = JsonConverter.parseAuthenticationInfo(result);
            } else if (action.equals(ApiUrls.noticeGetUrl)) {
                object = JsonConverter.parseAnnouncement(result);
            } else if (action.equals(ApiUrls.monitorUrl)) {
                object = JsonConverter.parseUploadExBean(result);
            } else {
                LeLanLog.d( "initresult="+result);
                object = JsonConverter.parseAllbackInfo(result);
            }
        } catch (Exception e) {
            // Assignment happens only after a parser returns, so when a parser throws, object is
            // still null here and null is returned.
            LeLanLog.e( "ApiResponseFactory dataProcess jsonException "+e);
            e.printStackTrace();
        }
        return object;
    }
}
