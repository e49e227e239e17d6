/*
 * Exposes instance methods that the game calls to drive the TaldaLia platform and SDK singletons
 * and to read device and channel data. Action methods such as init, login, pay and the share calls
 * return nothing. Their results come back later as JSON messages through the TaldaLiaListener that
 * init registers, or through the exit listener. Getters instead return their value directly from
 * ApplicationInformationUtils, the platform or the SDK. Most calls pass
 * UnityPlayer.currentActivity, and many features go through extendedFunctionInterface as a numeric
 * code plus a JSON string. Every method first logs its name via Utils.log, which prints nothing
 * until showLog is called.
 */
package com.taldalia.unitysdk;

import android.app.Activity;
import android.util.Base64;

import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.ShareParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.platform.TaldaLiaExitListener;
import com.taldalia.sdk.platform.TaldaLiaPlatform;
import com.fendavel.tools.ApplicationInformationUtils;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so any number of instances behave identically; all state lives in the
 * singletons and in Utils.
 */
public class UnityInterface {
    public void showLog() {
        Utils.showLog();
    }

    /**
     * Returns the platform singleton so callers can reach platform methods that have no wrapper
     * here.
     */
    public TaldaLiaPlatform getInstance() {
        return TaldaLiaPlatform.getInstance();
    }

    public Activity getCurtAct() {
        Utils.log("getCurrChannel");
        return UnityPlayer.currentActivity;
    }

    // 初始化接口
    public void init() {
        Utils.log("init");
        // A new TaldaLiaListener is registered on each call, and init's own result comes back
        // through it as a message with initCode.
        TaldaLiaPlatform.getInstance().init(UnityPlayer.currentActivity, new TaldaLiaListener());
    }

    // 登录接口
    public void login() {
        Utils.log("login");
        // The login result arrives later via TaldaLiaListener.onLoginResult with loginCode, not as
        // a return value.
        TaldaLiaPlatform.getInstance().login(UnityPlayer.currentActivity);
    }

    // 切换账号
    public void switchAccount() {
        Utils.log("switchAccount");
        TaldaLiaPlatform.getInstance().switchAccount();
    }

    /**
     * 支付接口
     */
    public void pay(String bParam) throws JSONException {
        Utils.log("pay : " + bParam);

        // Malformed bParam makes this constructor throw JSONException, which propagates to the
        // caller and stops the payment before anything is sent.
        JSONObject json = new JSONObject(bParam);

        // All sixteen keys are required, because getInt and getString throw when a key is missing.
        // A request lacking vip, for example, fails at that read after every earlier key was
        // parsed, and no PayParams is built.
        int buyNum = json.getInt("buyNum");
        int coinNum = json.getInt("coinNum");
        String extension = json.getString("extension");
        int price = json.getInt("price");
        String productId = json.getString("productId");
        String productName = json.getString("productName");
        String productDesc = json.getString("productDesc");
        String roleId = json.getString("roleId");
        int roleLevel = json.getInt("roleLevel");
        String roleName = json.getString("roleName");
        String serverId = json.getString("serverId");
        String serverName = json.getString("serverName");
        String payNotifyUrl = json.getString("payNotifyUrl");
        String currency = json.getString("currency");
        int vip = json.getInt("vip");
        String extData = json.getString("extData");

        // Declared final so the anonymous Runnable below can capture it; it is fully populated
        // before being handed to the main thread.
        final PayParams params = new PayParams();
        params.setBuyNum(buyNum);
        params.setCoinNum(coinNum);
        params.setExtension(extension);
        params.setPrice(price);
        params.setProductId(productId);
        params.setProductName(productName);
        params.setProductDesc(productDesc);
        params.setRoleId(roleId);
        params.setRoleLevel(roleLevel);
        params.setRoleName(roleName);
        params.setServerId(serverId);
        params.setServerName(serverName);
        params.setPayNotifyUrl(payNotifyUrl);
        params.setCurrency(currency);
        params.setVip(vip);
        params.setExtData(extData);

        // pay runs on the main thread via the SDK, so this method may return before the payment
        // starts; the outcome is reported through onPayResult with payCode.
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TaldaLiaPlatform.getInstance().pay(UnityPlayer.currentActivity, params);
            }
        });
    }

    /**
     * 调用扩展功能的接口
     */
    public void extEventFunc(String ext) {
        Utils.log("extEventFunc Json : " + ext);
        // The ext string goes to extEventFunc unchanged and without an activity argument, unlike
        // the extendedFunctionInterface calls.
        TaldaLiaPlatform.getInstance().extEventFunc(ext);
    }

    /**
     * 退出接口
     */
    public void exitSDK() {
        Utils.log("exitSDK");
        // Unity learns of the exit only when the platform calls onGameExit, which sends a message
        // holding just the exitCode Id.
        TaldaLiaPlatform.getInstance().exitSDK(new TaldaLiaExitListener() {
            @Override
            public void onGameExit() {
                JSONObject json = new JSONObject();
                try {
                    json.put("Id", ProtoCode.exitCode);
                } catch (JSONException e) {
                    Utils.error(e.toString());
                }
                Utils.log("onGameExit ");
                Utils.sendMsgToUnity(json.toString());
            }
        });
    }

    /**
     * 扫码接口
     */
    public void scanningFunc(String ext) {
        Utils.log("scanningFunc ext : " + ext);
        // ext is forwarded unchanged with currentActivity to scanningFunction.
        TaldaLiaPlatform.getInstance().scanningFunction(UnityPlayer.currentActivity, ext);
    }

    /**
     * 打开网页接口
     */
    public void openUrl(String url, String ext) {
        Utils.log("openUrl url : " + url + " json : " + ext);
        JSONObject json = new JSONObject();
        try {
            // The request names page other and carries the url, and is sent under code 1011.
            json.put("page", "other");
            json.put("url", url);
        } catch (JSONException e) {
            Utils.error(e.toString());
        }

        TaldaLiaPlatform.getInstance().extendedFunctionInterface(UnityPlayer.currentActivity, 1011,
                json.toString());
    }

    /**
     * 打开论坛
     */
    public void showCommunityCenter() {
        Utils.log("showCommunityCenter");
        // openUrl and the three page methods all use code 1011 and differ only in the page value:
        // other, forum, account or help.
        JSONObject json = new JSONObject();
        try {
            json.put("page", "forum");
        } catch (JSONException e) {
            Utils.error(e.toString());
        }

        TaldaLiaPlatform.getInstance().extendedFunctionInterface(UnityPlayer.currentActivity, 1011,
                json.toString());
    }

    /**
     * 打开账号中心
     */
    public void showAccountCenter() {
        Utils.log("showAccountCenter");
        JSONObject json = new JSONObject();
        try {
            json.put("page", "account");
        } catch (JSONException e) {
            Utils.error(e.toString());
        }

        TaldaLiaPlatform.getInstance().extendedFunctionInterface(UnityPlayer.currentActivity, 1011,
                json.toString());
    }

    /**
     * 打开服务中心
     */
    public void showHelpServiceCenter() {
        Utils.log("showHelpServiceCenter");
        JSONObject json = new JSONObject();
        try {
            json.put("page", "help");
        } catch (JSONException e) {
            Utils.error(e.toString());
        }

        TaldaLiaPlatform.getInstance().extendedFunctionInterface(UnityPlayer.currentActivity, 1011,
                json.toString());
    }

    /**
     * 打开积分墙
     */
    public void showNativeScore(String ext) {
        Utils.log("showNativeScore : " + ext);
        // Passes ext unchanged with code 1021, exactly as showScore does; only the log text
        // differs.
        TaldaLiaPlatform.getInstance().extendedFunctionInterface(UnityPlayer.currentActivity, 1021,
                ext);
    }

    /**
     * 扩展的获取渠道服字典接口
     */
    public void getSdkServiceDic(String ext) {
        Utils.log("getSdkServiceDic : " + ext);
        // Like openSdkServiceWithUrl and openThirdApp, it forwards ext untouched under a fixed
        // code, here 1006.
        TaldaLiaPlatform.getInstance().extendedFunctionInterface(UnityPlayer.currentActivity, 1006,
                ext);
    }

    /**
     * 获取渠道服字典中的类型为有效url
     */
    public void openSdkServiceWithUrl(String ext) {
        Utils.log("openSdkServiceWithUrl : " + ext);
        TaldaLiaPlatform.getInstance().extendedFunctionInterface(UnityPlayer.currentActivity, 1007,
                ext);
    }

    /**
     * 唤起第三方app
     */
    public void openThirdApp(String ext) {
        Utils.log("openThirdApp : " + ext);
        TaldaLiaPlatform.getInstance().extendedFunctionInterface(UnityPlayer.currentActivity, 1014,
                ext);
    }

    /**
     * SDK 额外方法定制回调接口
     */
    public void userExtraMethod(int channel) {
        Utils.log("userExtraMethod : " + channel);
        // The channel number goes to userExtraMethodEntrance unchanged; nothing is parsed or
        // checked here.
        TaldaLiaPlatform.getInstance().userExtraMethodEntrance(channel);
    }

    /**
     * 分渠道查询用户年龄
     */
    public void queryAge() {
        Utils.log("queryAge");
        // The argument 1 is passed to the platform unchanged. The result comes back through
        // TaldaLiaListener.onQueryAgeResult.
        TaldaLiaPlatform.getInstance().queryAge(1);
    }

    /**
     * 扩展接口
     */
    public void extFuncInterface(int code, String json) {
        // General form of the wrappers in this class: any code and JSON string reach
        // extendedFunctionInterface unchanged, with currentActivity as the activity.
        Utils.log(String.format("extFuncInterface code : %s json : %s", code, json));
        TaldaLiaPlatform.getInstance().extendedFunctionInterface(UnityPlayer.currentActivity, code,
                json);
    }

    /**
     * 显示积分墙
     */
    public void showScore(String json) {
        Utils.log("showScore : " + json);
        TaldaLiaPlatform.getInstance().extendedFunctionInterface(UnityPlayer.currentActivity, 1021,
                json);
    }

    /**
     * 校验分享配置
     */
    public void checkShareConfig() {
        Utils.log("checkShareConfig");
        // Routed through extFuncInterface, so with logging on it writes two lines:
        // checkShareConfig, then the line with code 8002.
        extFuncInterface(8002, "");
    }

    /**
     * 触发型分享
     */
    public void reportPurposeShare(String roleId, String gameScene) {
        Utils.log(
                String.format("reportPurposeShare roleId : %s gameSys : %s", roleId, gameScene));
        JSONObject json = new JSONObject();
        try {
            json.put("roleId", roleId);
            json.put("gameScene", gameScene);
        } catch (JSONException e) {
            // Unlike most methods here, a JSONException is rethrown unchecked instead of logged,
            // so the caller sees the failure and nothing is sent.
            throw new RuntimeException(e);
        }

        Utils.log("reportPurposeShare json : " + json.toString());
        TaldaLiaPlatform.getInstance().extendedFunctionInterface(UnityPlayer.currentActivity, 8003,
                json.toString());
    }

    /**
     * 分享图片
     */
    public void shareImg(byte[] imgData, String des, String roleId, String gameScene) {
        // The format arguments are evaluated before Utils.log checks its flag, so a null imgData
        // throws NullPointerException here even with logging off.
        Utils.log(String.format("shareImg imgData : %s des : %s  roleId : %s gameSys : %s",
                imgData.length, des, roleId, gameScene));

        JSONObject json = new JSONObject();
        try {
            json.put("roleID", roleId);
            json.put("gameScene", gameScene);
            // NO_WRAP keeps the Base64 text on one line with no line breaks. Every 3 input bytes
            // become 4 characters, so a 1000-byte image yields 4 × ceil(1000/3) = 1336 characters
            // inside the JSON.
            json.put("byteImg", Base64.encodeToString(imgData, Base64.NO_WRAP));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Sharing goes through TaldaLiaSDK.share rather than the platform. The description becomes
        // the summary, the role and image JSON becomes the extension, and share type 2 is passed
        // as is.
        ShareParams params = new ShareParams();
        params.setSummary(des);
        params.setExtension(json.toString());
        params.setShareType(2);
        TaldaLiaSDK.getInstance().share(params);
    }

    /**
     * 获取设备信息工具
     */
    public ApplicationInformationUtils getAppInfoUtils() {
        Utils.log("getAppInfoUtils");
        // Returns the utility singleton so callers can use members that have no wrapper here.
        return ApplicationInformationUtils.getInstance();
    }

    /**
     * 获取OAID
     */
    public String getOaid() {
        Utils.log("getOaid");
        // Each device getter in this class returns the ApplicationInformationUtils result
        // synchronously. getOaid and getOsVer take no argument, and the others receive
        // currentActivity.
        return ApplicationInformationUtils.getInstance().getOaid();
    }

    /**
     * 获取设备的IMEI
     */
    public String getImei() {
        Utils.log("getImei");
        return ApplicationInformationUtils.getInstance().getImei(UnityPlayer.currentActivity);
    }

    /**
     * 获取设备的AndroidId
     */
    public String getAndroidId() {
        Utils.log("getAndroidId");
        return ApplicationInformationUtils.getInstance().getAndroidId(UnityPlayer.currentActivity);
    }

    /**
     * 获取设备的标记
     */
    public String getDeviceStr() {
        Utils.log("getDeviceStr");
        return ApplicationInformationUtils.getInstance().getDevStr(UnityPlayer.currentActivity);
    }

    /**
     * 获取apk的包名
     */
    public String getPackageName() {
        Utils.log("getPackageName");
        return ApplicationInformationUtils.getInstance()
                .getPackageName(UnityPlayer.currentActivity);
    }

    /**
     * 获取Mac地址
     */
    public String getMac() {
        Utils.log("getMac");
        return ApplicationInformationUtils.getInstance().getMac(UnityPlayer.currentActivity);
    }

    /**
     * 获取apk的名字
     */
    public String getApkName() {
        Utils.log("getApkName");
        return ApplicationInformationUtils.getInstance().getApkName(UnityPlayer.currentActivity);
    }

    /**
     * 获取sdk版本
     */
    public String getSdkVer() {
        Utils.log("getSdkVer");
        return ApplicationInformationUtils.getInstance().getSdkVer(UnityPlayer.currentActivity);
    }

    /**
     * 获取apk版本
     */
    public String getApkVer() {
        Utils.log("getApkVer");
        return ApplicationInformationUtils.getInstance().getApkVer(UnityPlayer.currentActivity);
    }

    /**
     * 获取系统版本
     */
    public String getOsVer() {
        Utils.log("getOsVer");
        return ApplicationInformationUtils.getInstance().getOsVer();
    }

    /**
     * 获取当前联网方式
     */
    public String getNetwork() {
        Utils.log("getNetwork");
        return ApplicationInformationUtils.getInstance().getNetwork(UnityPlayer.currentActivity);
    }

    /**
     * 获取广告参数
     */
    public String getRHParams() {
        Utils.log("getRHParams");
        return ApplicationInformationUtils.getInstance().getRHParams(UnityPlayer.currentActivity);
    }

    /**
     * 获取渠道广告参数
     */
    public String getChannelADParams() {
        Utils.log("getChannelADParams");
        return ApplicationInformationUtils.getInstance()
                .getChannelADParams(UnityPlayer.currentActivity);
    }

    /**
     * 获取设备信息
     */
    public String getDeviceName() {
        Utils.log("getDeviceName");
        return ApplicationInformationUtils.getInstance().getDeviceName(UnityPlayer.currentActivity);
    }

    /**
     * 获取刘海高度
     */
    public int getNotchHeight() {
        // The three height getters return int, unlike the string getters above, and are read
        // directly from the utility.
        Utils.log("getNotchHeight");
        return ApplicationInformationUtils.getInstance()
                .getNotchHeight(UnityPlayer.currentActivity);
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        Utils.log("getScreenHeight");
        return ApplicationInformationUtils.getInstance()
                .getScreenHeight(UnityPlayer.currentActivity);
    }

    /**
     * 获取通知栏高度
     */
    public int getStatusBarHeight() {
        Utils.log("getStatusBarHeight");
        return ApplicationInformationUtils.getInstance()
                .getStatusBarHeight(UnityPlayer.currentActivity);
    }

    /**
     * 查询渠道
     */
    public String getCurrChannel() {
        Utils.log("getCurrChannel");
        // Channel, sub-channel, dealer and ad parameters come from the platform singleton, unlike
        // getRHParams and getChannelADParams, which come from ApplicationInformationUtils.
        return TaldaLiaPlatform.getInstance().getCurrChannel(UnityPlayer.currentActivity);
    }

    /**
     * 获取子渠道
     */
    public String getSubChannel() {
        Utils.log("getSubChannel");
        return TaldaLiaPlatform.getInstance().getSubChannel(UnityPlayer.currentActivity);
    }

    /**
     * 获取经销商
     */
    public String getChannelDealer() {
        Utils.log("getChannelDealer");
        return TaldaLiaPlatform.getInstance().getChannelDealer(UnityPlayer.currentActivity);
    }

    /**
     * 获取广告参数
     */
    public String getADParams() {
        Utils.log("getADParams");
        return TaldaLiaPlatform.getInstance().getADParams(UnityPlayer.currentActivity);
    }

    /**
     * 获取UID
     */
    public String getUID() {
        Utils.log("getUID");
        // Reads the UID from the token held by the TaldaLiaSDK singleton rather than from the
        // platform; nothing is cached in this class.
        return TaldaLiaSDK.getInstance().getUToken().getUID();
    }
}
