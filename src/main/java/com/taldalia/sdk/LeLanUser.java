/*
 * Adapts the channel SDK to the IUser interface: most calls are logged and then passed to the
 * LeLanSDKTransfer singleton, while channel ids come straight from the TaldaLiaSDK singleton. The
 * constructor starts the channel SDK with TaldaLiaSDK's channel info, so an instance should exist
 * before login or other transfer calls are made. Extended requests go to TaldaLiaPlugins first and
 * fall back to this class's own switch only when no plugin claims them. Several methods do nothing
 * or return fixed values such as null, an empty string or false.
 */
package com.taldalia.sdk;

import android.app.Activity;
import android.content.Context;

import com.taldalia.sdk.extension.plugin.TaldaLiaPlugins;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.Arrays;

import org.json.JSONObject;

public class LeLanUser implements IUser {

    private static final String TAG = "interfaceDebug";
    /**
     * isSupportMethod answers from this array alone, by exact name, so methods overridden below
     * but not listed here, such as showAccountCenter or getChannelDealer, are reported as
     * unsupported.
     */
    private String[] supportedMethods = {
            "login", "switchLogin", "logout", "exit",
            "submitExtraData", "getCurrChannel", "getSubChannel", "realName",
            "queryAge", "scanningFunction", "extendedFunctionInterface", "extEventFunc"
    };

    public LeLanUser(Activity activity) {
        // Any Exception from SDK initialization is printed and swallowed, so a failing initSDK
        // does not stop construction.
        try {
            TaldaLiaLog.e(TAG + ": 融合初始化调用成功");
            LeLanSDKTransfer.getInstance().initSDK(TaldaLiaSDK.getInstance().getChannelInfo());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSupportMethod(String name) {
        return Arrays.contain(supportedMethods, name);
    }

    @Override
    public void exit() {
        TaldaLiaLog.e(TAG + ": 融合exit接口调用成功");
        LeLanSDKTransfer.getInstance().exit();
    }


    @Override
    public void login() {
        TaldaLiaLog.e(TAG + ": 融合login接口调用成功");

        LeLanSDKTransfer.getInstance().login();
    }

    @Override
    public void logout() {
        TaldaLiaLog.e(TAG + ": 融合logout接口调用成功，还需要经过打包工具来打出最终的渠道包实现效果");
        LeLanSDKTransfer.getInstance().logout();
    }

    @Override
    public boolean showAccountCenter() {
        TaldaLiaLog.e(TAG + ": 融合showAccountCenter接口调用成功，还需要经过打包工具来打出最终的渠道包实现效果");
        LeLanSDKTransfer.showInfo("用户中心接口调用成功");
        // The only effect is the showInfo notice; the method returns false in every case.
        return false;
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        TaldaLiaLog.e(TAG + ": 融合submitExtraData接口调用成功");
        LeLanSDKTransfer.getInstance().submitGameData(data);
    }

    @Override
    public void switchLogin() {
        TaldaLiaLog.e(TAG + ": 融合switchLogin接口调用成功");
        LeLanSDKTransfer.getInstance().switchLgoin();
    }

    @Override
    public String getCurrChannel(Context activity) {
        TaldaLiaLog.e("融合接口调用成功getCurrChannel CurrChannel=" +  TaldaLiaSDK.getInstance().getCurrChannelId());
        // Appending an empty string turns the channel id into its text form, whatever type the SDK
        // returns it as.
        return TaldaLiaSDK.getInstance().getCurrChannelId()+"";
    }

    @Override
    public String getSubChannel(Context activity) {
        TaldaLiaLog.e("融合接口调用成功getSubChannel SubChannel=" +  TaldaLiaSDK.getInstance().getSubChannelId());
        return TaldaLiaSDK.getInstance().getSubChannelId() + "";
    }

    @Override
    public String getChannelDealer(Context activity) {
        TaldaLiaLog.e("融合接口调用成功getChannelDealer ChannelDealer=" +  TaldaLiaSDK.getInstance().getChannelDealer());
        return TaldaLiaSDK.getInstance().getChannelDealer();
    }

    @Override
    public void queryAge(int age) {
        TaldaLiaLog.e(TAG + ": 融合queryAge接口调用成功");
        LeLanSDKTransfer.getInstance().queryAge(age);
    }


    @Override
    public void userExtraMethodEntrance(int code) {
        TaldaLiaLog.d("userExtraMethodEntrance:code=" + code);
        // Only codes 1, 6 and 8 are acted on; any other code is just logged above and otherwise
        // ignored, with no result reported back.
        switch (code) {
            case 1:
                //打开客服
                TaldaLiaLog.e(TAG + ": 融合打开客服接口调用成功，还需要经过打包工具来打出最终的渠道包实现效果");
                LeLanSDKTransfer.showInfo("客服接口调用成功");
                                break;
            case 6:
                //打开论坛
                LeLanSDKTransfer.getInstance().openForum();
                                break;
            case 8:
                //转跳应用商店
                TaldaLiaLog.e(TAG + ": 融合转跳应用商店接口调用成功，还需要经过打包工具来打出最终的渠道包实现效果");
                LeLanSDKTransfer.showInfo("转跳应用商店接口调用成功");
                break;

        }
    }

    @Override
    public void realName() {
        TaldaLiaLog.e(TAG + ": 融合realName接口调用成功，还需要经过打包工具来打出最终的渠道包实现效果");
    }

    @Override
    public String parameterObtainInterface(Context activity, int code, String params) {
        // Returns null for every code and params, so callers must handle a null result.
        return null;
    }

    @Override
    public void scanningFunction(Context activity, String params) {
        TaldaLiaLog.e(TAG + ": 融合scanningFunction接口调用成功");
        TaldaLiaLog.d("scanningFunction " + params);
        // The cast requires the caller to pass an Activity; any other Context throws
        // ClassCastException here.
        LeLanSDKTransfer.getInstance().scan((Activity) activity, params);
    }

    @Override
    public void extendedFunctionInterface(Context activity, int code, String params) {
        TaldaLiaLog.d("LeLanUser.extendedFunctionInterface() code=" + code
                + " msg=" + params);
        // 扩展功能先交给插件处理
        if (TaldaLiaPlugins.getInstance().handleExtendedFunction(activity,
                code,
                params)) {
            // A plugin that returns true has fully handled the request, so neither the switch nor
            // the failure callback runs.
            return;
        }

        // Code 1005 hands params to setGameToken; every other code is reported back through
        // onExtendedFunctionInterfaceResult as failed, with the message "method not support".
        switch (code) {
            case 1005:
                TaldaLiaLog.d("setGameToken...");
                LeLanSDKTransfer.getInstance().setGameToken(params);
                break;
            default:
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(code, false, "method not support");
                break;
        }
    }

    @Override
    public String getADParams(Context activity) {
        TaldaLiaLog.e(TAG + ": 融合支付接口调用成功，还需要经过打包工具来打出最终的渠道包实现效果");
        // Returns an empty string rather than null, whatever the context.
        return "";
    }

    @Override
    public void queryProducts() {

    }

    @Override
    public void loginCustom(String s) {
    }

    @Override
    public void postGiftCode(String s) {

    }

    @Override
    public void extEventFunc(String eventId) {
        TaldaLiaLog.e(TAG + ": 融合extEventFunc接口调用成功");
        LeLanSDKTransfer.getInstance().extEventFunc(eventId);
    }

    /**
     * 特权核查
     */
    @Override
    public void SpecialPrivilegeDetection(int eventId) {
    }

    @Override
    public void queryBindPhone(int code) {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public String querySwitchStatus(JSONObject jsonObject) {
        // Returns null whatever jsonObject holds, so callers must check the result before using
        // it.
        return null;
    }
}
