/*
 * Holds the endpoint addresses for the SDK's network calls. Each no-argument method builds and
 * returns one URL string on every call, so a base changed at runtime is picked up by the next
 * request. Most endpoints pass a fixed path and a fresh StringBuilder to UrlBuilder.buildUrl,
 * which forms the full address. The rest either append a path to one of six base addresses
 * resolved here or return a fixed absolute address. Each base has a production value and a test
 * value in static fields, and its getter picks between them from envState. A base must be set
 * before any URL built on it is requested, or string concatenation puts "null" in its place.
 */
package com.fenlevo.neosdk.base;

import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import app.account.StringBuilders;
import app.account.UrlBuilder;

public class NeoUrl {

    /**
     * Selects the environment for every base getter. 1, the starting value, is production and 2 is
     * test. 3 is a preview address derived from the test value. Any other value falls back to
     * production.
     */
    private static int envState = 1;

    /**
     * True only for state 2. State 3 also reads the test bases but reports false here.
     */
    public static boolean getIsTest(){
        return envState == 2;
    }
    /**
     * Production bases, null until setMslUrl, setServerUrl, setCustomUrl, setSupportUrl, setApiUrl
     * or setCommonUrl stores them.
     */
    private static String mslBaseUrl;
    private static String serverUrl;
    private static String customUrl;
    private static String support;
    private static String apiBaseUrl;
    private static String commonUrl;
    /**
     * Test bases, stored by the set...TestUrl methods and read in states 2 and 3.
     */
    private static String commonUrlTest;
    private static String mslBaseUrlTest;
    private static String serverUrlTest;
    private static String supportTest;
    private static String customUrlTest;
    private static String apiBaseUrlTest;

    /**
     * No base getter of this class is called for relative paths like this one; the full address
     * comes from UrlBuilder.buildUrl.
     */
    public static String verifySecureEmail() {
        return UrlBuilder.buildUrl(new StringBuilder(), "/v3/sdk/verify-secure-email");
    }

    /**
     * 测试地址
     */
    public static void setMslTestUrl(String url){
        // Test setters only store the value. Unlike the production setters, they do not pass it to
        // NeoData.addDnsUrl.
        mslBaseUrlTest = url;
    }
    public static void setServerTestUrl(String url){
        serverUrlTest = url;
    }
    public static void setSupportTestUrl(String url){
        supportTest = url;
    }
    public static void setCustomTestUrl(String url){
        customUrlTest = url;
    }
    public static void setApiTestUrl(String url){
        apiBaseUrlTest = url;
    }
    public static void setCommonTestUrl(String url){
        commonUrlTest = url;
    }


    /**
     * 注册
     * @return
     */
    public static String signUp(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/sign-up");
    }


    /**
     * Sits under /client rather than /v3/sdk, as sdkOauthUrl does.
     */
    public static String checkReview(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/client/check-status");
    }


    /**
     * 登录
     * @return
     */
    public static String loginVerfiy() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/sign-in");
    }

    public static String loginCommon(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/login-common");
    }

    /**
     * 找回密码
     * @return
     */
    public static String getForgotSendCode() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/forgot-password-send-code");
    }

    public static String getForgotNew() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/forgot-password-new");
    }


    public static String getRoleListNew() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/forgot-password-verify-code");
    }

    public static String getRePassWord() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/forgot-password-reset");
    }

    public static String setSecureLoginName() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/set-secure-login-name");
    }


    /*获取用户信息*/
    public static String getUserInfo() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-user-info");
    }

    /*获取密保信息*/
    public static String getSensitiveUrl() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-sensitive-info");
    }



    /*支付成功回调url*/
    public static String paySuccess(){
        // Returns a page on the common base rather than an API path. If the common base for the
        // current state is unset, the result begins with "null".
        return getCommonUrl() + "/success.html";
    }

    /*获取角色列表*/
    public static String getRoleList(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-role-list-new");
    }

    public static String getRoleListByGameId(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-role-list-by-game-id");
    }

    public static String getServerUrl(){
        if(envState == 1){
            return serverUrl;
        }else if(envState == 2){
            return serverUrlTest;
        }else if(envState == 3){
            return serverUrlTest.replace("test", "preview");
        }else{
            return serverUrl;
        }
    }
    /**
     * Base for the four server-list endpoints addMyServers, myServer, serverList and getdelUrl.
     */
    public static String getMslBaseUrl(){
        if(envState == 1){
            return mslBaseUrl;
        }else if(envState == 2){
            return mslBaseUrlTest;
        }else if(envState == 3){
            return mslBaseUrlTest.replace("test", "preview");
        }else{
            return mslBaseUrl;
        }
    }
    public static String getVerifyCode(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-verify-code");
    }
    /**
     * Base for supportUrl, which appends "/home" to whatever this returns.
     */
    public static String getSupport(){
        if(envState == 1){
            return support;
        }else if(envState == 2){
            return supportTest;
        }else if(envState == 3){
            return supportTest.replace("test", "preview");
        }else{
            return support;
        }
    }

    /**
     * In state 1 with no support base set, this yields "null/home". In state 3 with no test value
     * set, getSupport throws instead.
     */
    public static String supportUrl(){
        return getSupport() + "/home";
    }

    public static String getStatusUrl(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/check-update");
    }

    public static String initUrl(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/init");
    }

    public static String getIPUrl(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-client-ip");
    }

    /**
     * Base for the web pages: paySuccess, the fallback privacy and terms pages, the bind tips
     * pages and getDelUserUrl.
     */
    public static String getCommonUrl(){
        if(envState == 1){
            return commonUrl;
        }else if(envState == 2){
            return commonUrlTest;
        }else if(envState == 3){
            return commonUrlTest.replace("test", "preview");
        }else{
            return commonUrl;
        }
    }

    /**
     * Base for endpoints that join their path directly instead of going through UrlBuilder, such
     * as the inviter, upload-log, bind-exchange and udp-methods addresses.
     */
    public static String getApiBaseUrl(){
        if(envState == 1){
            return apiBaseUrl;
        }else if(envState == 2){
            return apiBaseUrlTest;
        }else if(envState == 3){
            return apiBaseUrlTest.replace("test", "preview");
        }else{
            return apiBaseUrl;
        }
    }

    public static String getUserBindInfo() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-account-bind-list");
    }

    public static String getUdpKey() {
        return getApiBaseUrl() + "/v3/sdk/udp-methods";
    }

    /**
     * Sits at /translator/v3 on the API base, outside the /v3/sdk tree.
     */
    public static String translator() {
        return getApiBaseUrl() + "/translator/v3";
    }

    public static String getBindInfo() {
        return getApiBaseUrl() + "/v3/sdk/get-bind-info";
    }

    /**
     * getQuestionnaire is the only method here that builds on this base.
     */
    public static String getCustomUrl() {
        if(envState == 1){
            return customUrl;
        }else if(envState == 2){
            return customUrlTest;
        }else if(envState == 3){
            return customUrlTest.replace("test", "preview");
        }else{
            return customUrl;
        }
    }

    public static String getNotifyMessageList() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-notify-message-list");
    }

    public static String updateMessageList() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/update-message-list");
    }

    public static String delMessage() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/del-message");
    }

    public static String videoIncentive() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/order/video-incentive");
    }

    public static String videoNotify() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/order/video-incentive-notify");
    }

    public static String changeGoogleAuthorize() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/change-google-authorize");
    }

    public static String bindGoogleAuthorize() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/bind-google-authorize");
    }

    public static String unbindGoogleAuthorize() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/unbind-google-authorize");
    }

    public static String loginVerifyGoogleAuthorize() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/login-verify-google-authorize");
    }

    public static String getUserGoogleAuthorize() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-user-google-authorize");
    }

    public static String verifyGoogleAuthorize() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/verify-google-authorize");
    }

    public static String bindPlayGame() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/bind-play-game");
    }

    /**
     * Not the same as getCommonUrl. This is the relative /v3/sdk/common endpoint, not the web
     * base.
     */
    public static String commonUrl() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/common");
    }

    public static String getUserDetailInfo() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-user-detail-info");
    }

    public static String bindExchangePhoneUrl(){
        return getApiBaseUrl() + "/v3/sdk/bind-mobile-exchange";
    }

    public static String bindExchangeUrl() {
        return getApiBaseUrl() + "/v3/sdk/bind-exchange";
    }

    public static String refreshCode() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-refreshcode");
    }

    /**
     * Tries the NeoData region flags in a fixed order, and the first true flag wins. A config with
     * both isVnCoi and isJP true gets the first address. With none set, the page falls back to the
     * common base.
     */
    public static String privacy(){
        if (NeoData.getInstance().isVnCoi()){
            return "https://regional-partner.example/bao-mat";
        }else if (NeoData.getInstance().isZD()){
            return "https://privacy.mena-partner.example";
        }else if (NeoData.getInstance().isJP()) {
            return "https://www.vendor-portal.example/%E3%83%97%E3%83%A9%E3%82%A4%E3%83%90%E3%82%B7%E3%83%BC%E3%83%9D%E3%83%AA%E3%82%B7%E3%83%BC.html";
        }else {
            return getCommonUrl() + "/privacy";
        }
    }

    /**
     * Checks the flags in the same order as privacy, so for a given config both links come from
     * the same branch.
     */
    public static String terms(){
        if (NeoData.getInstance().isVnCoi()){
            return "https://regional-partner.example/dieu-khoan";
        }else if (NeoData.getInstance().isZD()){
            return "https://terms.mena-partner.example";
        }else if (NeoData.getInstance().isJP()) {
            return "https://www.vendor-portal.example/%E5%88%A9%E7%94%A8%E8%A6%8F%E7%B4%84.html";
        }else{
            return getCommonUrl() + "/terms";
        }


    }

    public static String bindEmailTips(){
        return getCommonUrl() + "/bind-email-tips";
    }

    public static String bindMobileTips(){
        return getCommonUrl() + "/bind-mobile-tips";
    }

    public static String checkMobileCode(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/check-mobile-code");
    }
    public static String emailCode(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/send-code");
    }
    public static String phoneCode(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/send-message");
    }

    /**
     * Uses the same path as phoneCode, but joins it to the API base directly instead of passing it
     * to UrlBuilder.
     */
    public static String phoneCodeApi(){
        return getApiBaseUrl() + "/v3/sdk/send-message";
    }
    public static String bindEmail(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/bind-email");
    }
    public static String bindPhone(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/bind-mobile");
    }
    public static String newBindThird(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/new-bind-third");
    }

    public static String discordRefreshToken(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-discord-user-refresh-token");
    }

    public static String getDiscordSignInUrl() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-discord-user");
    }

    public static String resetPassword(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/reset-password");
    }
    public static String fastLogin(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/fast-login");
    }
    public static String updateUserInfo(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk//update-user-info");
    }
    public static String rePhoneApi(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/update-mobile");
    }
    public static String changeEmail(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/change-email");
    }
    public static String forgot(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/forgot-password");
    }
    public static String forgotMobile(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/reset-password-by-mobile");
    }

    public static String createOrder(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/order/create-order");
    }

    public static String getOrderStatus(){
        // Order status sits under /v3/sdk, while creating and cancelling an order use /v3/order.
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-order-status");
    }
    public static String calcelOrder(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/order/cancel-order");
    }
    public static String verifySecure(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/verify-secure");
    }

    public static String checkSecureSetting(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/check-secure-setting");
    }

    public static String sendCode(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/del-user-send-message");
    }

    public static String delAccount(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/del-user-commit");
    }

    public static String cancelDelAccount(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/del-user-cancel");
    }

    public static String checkDelAccount(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/check-del-user-history");
    }
    public static String checkDelUserList(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/del-user-check");
    }
    public static String delUserCodeVerify(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/del-user-code-verify");
    }

    public static String getProducts(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/product/product-list");
    }

    public static String getProductsNew(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/product/product-list-by-location");
    }

    public static String getProduct(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/product/get-products");
    }

    public static String gameInfo(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-game-info");
    }

    public static String getQuestionnaire(){
        return getCustomUrl() + "/questionnaire";
    }
    public static String getDaiChongNoticeUrl(){
        // Appends the current NeoManager language as the language query value. The language is
        // read on each call.
        return StringBuilders.newBuilder("https://www.vendor-portal.example/announcement?language=")
                .append(NeoManager.getInstance().getLanguage()).toString();
    }


    public static String logPort(){
        return getApiBaseUrl() + "/v3/sdk/index";
    }


    /**
     * Production setters store the base and pass it to NeoData.addDnsUrl. The getters read it only
     * while envState is 1 or an unknown value.
     */
    public static void setApiUrl(String url){
        NeoUrl.apiBaseUrl = url;
        NeoData.getInstance().addDnsUrl(NeoUrl.apiBaseUrl);
    }

    public static void setCommonUrl(String url){
        NeoUrl.commonUrl = url;
        NeoData.getInstance().addDnsUrl(NeoUrl.commonUrl);
    }

    public static void setCustomUrl(String url){
        NeoUrl.customUrl = url;
        NeoData.getInstance().addDnsUrl(NeoUrl.customUrl);
    }

    public static void setMslUrl(String url){
        NeoUrl.mslBaseUrl = url;
        NeoData.getInstance().addDnsUrl(NeoUrl.mslBaseUrl);
    }

    public static void setServerUrl(String url){
        NeoUrl.serverUrl = url;
        NeoData.getInstance().addDnsUrl(NeoUrl.serverUrl);
    }

    public static void setSupportUrl(String url){
        NeoUrl.support = url;
        NeoData.getInstance().addDnsUrl(NeoUrl.support);
    }

    public static String giftCode(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/gift");
    }

    public static String getNewMobileList() {
        return getApiBaseUrl() + "/v3/sdk/get-new-mobile-list";
    }

    public static String getUserGameIcon() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-user-game-icon");
    }
    public static String getGameInfo() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-user-game-info");
    }

    public static String getDelUserUrl(){
        // Puts the language into the lang query parameter as NeoManager returns it, read on each
        // call.
        return getCommonUrl() + "/site/delete-user-desc?lang=" + NeoManager.getInstance().getLanguage();
    }

    public static String checkUserGoogleAuthorize(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/check-user-google-authorize");
    }




    public static String checkPassword() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/del-user-check-password");
    }



    public static String getDelUserList() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/del-user-questionnaire");
    }


    /*刷新hot_fix*/
    public static String checkHotFix() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/check-hot-update");
    }
    /*hw支付回调*/
    public static String payHwNotifyUrl() {
        // Sits outside /v3, under /sdk/default.
        return UrlBuilder.buildUrl(new StringBuilder(),"/sdk/default/huawei-notify");
    }

    /*google 支付回调*/
    public static String payNotifyUrl() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/order/google-notify");
    }

    /**
     * The server-list endpoints build on the MSL base, not through UrlBuilder.
     */
    public static String addMyServers() {
        return getMslBaseUrl() + "/v3/servers/add-my-servers";
    }


    public static String myServer() {
        return getMslBaseUrl() + "/v3/servers/my-servers";
    }

    public static String serverList() {
        return getMslBaseUrl() + "/v3/servers/list";
    }
    public static String getdelUrl() {
        return getMslBaseUrl() + "/v3/servers/del-my-server";
    }
    public static String upgrade() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/upgrade");
    }

    public static String sdkOauthUrl() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/client/sdk-oauth-url");
    }

    public static String getTimeUrl() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-timestamp");
    }
    /*deductionNeoCoin*/
    public static String deductionNeoCoin(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/deduction-neo-coin");
    }
    public static String getNeoCoinBalance(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-neo-coin-balance");
    }

    public static String getNeoCoinOrderFlog(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-neo-coin-order-flog");
    }


    /**
     * The inviter endpoints join their paths to the API base, so they follow envState through
     * getApiBaseUrl.
     */
    public static String getInvCodeUrl(){
        return getApiBaseUrl() + "/v3/inviter/add-data";
    }
    public static String getInvListUrl(){
        return getApiBaseUrl() + "/v3/inviter/list";
    }
    /*getInvDownloadUrl*/
    public static String getInvDownloadUrl(){
        return getApiBaseUrl() + "/v3/inviter/download";
    }
    /*getInvChargeUrl*/
    public static String getInvCHargeUrl(){
        return getApiBaseUrl() + "/v3/inviter/charge";
    }
    public static String uploadFile(){
        return getApiBaseUrl() + "/v3/sdk/upload-log";
    }
    public static String uploadS3(){
        // This is the only fixed address here that passes through onHost, so a configured
        // fixedHostUrl redirects it.
        return onHost("https://upload.vendor-portal.example/uploadObjForSDK");
    }

    /** The Neo config's fixedHostUrl, where it is set, takes the place of a host the code names. */
    public static String onHost(String url) {
        // Uses an empty host when getNeoData returns null or has no fixedHostUrl key, since
        // optString gives "" for a missing key.
        String host = NeoData.getInstance().getNeoData() == null ? "" : NeoData.getInstance().getNeoData().optString("fixedHostUrl");
        return host.isEmpty() ? url : url.replaceFirst("^https?://[^/]+", host);
    }

    /*getUpdateVerify*/
    public static String getUpdateVerify(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-update-verify");
    }
    public static String getBindCode() {
        return getApiBaseUrl() + "/v3/sdk/get-mobile-list";
    }
    public static String getContactUrl() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-contact");
    }
    public static String payMentWallUrl() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/payment/gateway/index");
    }

    public static String getDeviceHistory(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-device-history");
    }

    public static String showSafetyScore(){
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/show-safety-score");
    }


    /*获取商品信息*/
    public static String getProductsUrl() {
        // Sits under /v3/sdk/default, unlike getProduct's /v3/product/get-products.
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/default/get-products");
    }


    public static String getRoleBySecurePhone() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/get-role-by-secure-phone");
    }

    public static String getVipUrl() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/user-level");
    }

    public static String sendMessageByVerifyLogin() {
        return UrlBuilder.buildUrl(new StringBuilder(),"/v3/sdk/send-message-by-verify-login");
    }

}
