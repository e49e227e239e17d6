/*
 * Implements IUser without contacting any account service: most methods only show a developer
 * toast through SDKTools on the TaldaLiaSDK singleton's context and write an error-level log. The
 * channel getters read their values from that singleton and return them as strings.
 * querySwitchStatus, getADParams and parameterObtainInterface return empty strings, and
 * showAccountCenter returns true. No state is kept between calls, so the methods may be called in
 * any order.
 */
package com.taldalia.sdk.impl;

import android.content.Context;

import com.taldalia.sdk.IUser;
import com.taldalia.sdk.SDKTools;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.log.TaldaLiaLog;

import org.json.JSONObject;

/**
 * Has no fields; each method fetches the context afresh from TaldaLiaSDK.getInstance() at call
 * time.
 */
public class SimpleDefaultUser implements IUser {
    /**
    * Create a new instance
    */
    public SimpleDefaultUser() {
        // The try block logs and prints any exception thrown while fetching the context or showing
        // the toast, so such a failure does not abort construction; the other methods have no such
        // guard and pass exceptions on to their callers.
        try {
            TaldaLiaLog.d("SimpleDefaultSDK SimpleDefaultUser()");
            SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "登录渠道sdk初始化方法成功，请检查初始是否正确！");

        } catch (Exception e) {
            TaldaLiaLog.e("SimpleDefaultSDK Exception=" + e);
            e.printStackTrace();
        }

    }

    @Override
    public void login() {
        TaldaLiaLog.e("SimpleDefaultUser login()");
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "登录方法调用成功，请检查登录参数是否正确！");
    }

    @Override
    public void loginCustom(String data) {
        TaldaLiaLog.e("SimpleDefaultUser loginCustom()");
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "游客登录方法调用成功，请检查登录参数是否正确！");
    }

    @Override
    public void switchLogin() {
        TaldaLiaLog.e("SimpleDefaultUser switchLogin()");
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "切换账号方法调用成功，请检查切换逻辑是否正常！");
    }

    @Override
    public boolean showAccountCenter() {
        TaldaLiaLog.e("SimpleDefaultUser showAccountCenter()");
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "展示个人中心方法调用成功，请检查个人中心展示是否正常！");
        // Returns true unconditionally, though nothing beyond the toast is displayed.
        return true;
    }

    @Override
    public void logout() {
        TaldaLiaLog.e("SimpleDefaultUser logout()");
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "登出方法调用成功，请检查登出是否正常！");
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        TaldaLiaLog.e("SimpleDefaultUser submitExtraData() ");
        // Calls data.getDataType() without a null check, so a null data argument throws
        // NullPointerException before any toast appears.
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "额外数据提交方法调用成功，扩展类型为t" + "ype=" + data.getDataType());
    }

    @Override
    public void extEventFunc(String event) {
        // Only logs; unlike most methods here, it shows no toast.
        TaldaLiaLog.e("SimpleDefaultUser extEventFunc() ");
    }

    @Override
    public void exit() {
        TaldaLiaLog.e("SimpleDefaultUser  exit()");
        // Shows a toast and a log but does not finish any activity or stop the process.
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser exit()");

    }

    @Override
    public void realNameRegister() {
        TaldaLiaLog.e("SimpleDefaultUser realNameRegister()");
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "实名认证方法调用成功，请检查实名认证窗口展示是否正常！");
    }

    @Override
    public void queryAntiAddiction() {
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser queryAntiAddiction()");
        TaldaLiaLog.e("SimpleDefaultUser queryAntiAddiction()");
    }


    @Override
    public void postGiftCode(String giftCode) {
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser postGiftCode(String code)");
        TaldaLiaLog.e("SimpleDefaultUser postGiftCode(String code)");
    }

    @Override
    public void queryProducts() {
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser loginCustom()");
        TaldaLiaLog.e("SimpleDefaultUser  queryProducts()");
    }
    @Override
    public void userExtraMethodEntrance(int InterfaceType) {
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用扩展方法成功，扩展方法类型为：" + InterfaceType);
        TaldaLiaLog.e("SimpleDefaultUser userExtraMethodEntrance(int InterfaceType) InterfaceType=" + InterfaceType);
    }

    @Override
    public void SpecialPrivilegeDetection(int PermissionType) {
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser SpecialPrivilegeDetection(int PermissionType)");
        TaldaLiaLog.e("SimpleDefaultUser SpecialPrivilegeDetection(int PermissionType)");
    }

    @Override
    public void queryAge(int uid) {
        // The uid is concatenated into the toast text, so the developer sees which id was passed,
        // for example 1001.
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用年龄查询接口成功，查询的Uid为：" + uid);
        TaldaLiaLog.e("SimpleDefaultUser queryAge(int uid)");

    }

    @Override
    public void queryBindPhone(int uid) {
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用绑定手机号查询接口成功，查询的Uid为：" + uid);
        TaldaLiaLog.e("SimpleDefaultUser queryBindPhone(int uid)");
    }

    @Override
    public String getSubChannel(Context context) {
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用获取子渠道号方法成功！");
        TaldaLiaLog.e("SimpleDefaultUser getSubChannel(Context context)");
        // Appending an empty string turns the value into its string form, so 12 becomes "12"; if
        // the getter returns a null reference, the result is the four-character text null rather
        // than a null return.
        return TaldaLiaSDK.getInstance().getSubChannelId() + "";
    }

    @Override
    public String getCurrChannel(Context context) {
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用获取当前渠道号方法成功！");
        TaldaLiaLog.e("SimpleDefaultUser getCurrChannel(Context context)");
        // Same conversion as getSubChannel, applied here to the current channel id.
        return TaldaLiaSDK.getInstance().getCurrChannelId() + "";
    }

    @Override
    public String getChannelDealer(Context context) {
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用获取当前渠道商名称方法成功！");
        TaldaLiaLog.e("SimpleDefaultUser getChannelDealer(Context context)");
        // Same conversion again, so a null dealer name reaches the caller as the text null.
        return TaldaLiaSDK.getInstance().getChannelDealer() + "";
    }

    @Override
    public void realName() {
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用实名认证接口成功！");
        TaldaLiaLog.e("SimpleDefaultUser realName() ");
    }
    @Override
    public String querySwitchStatus(JSONObject json) {
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser querySwitchStatus(JSONObject json)");
        TaldaLiaLog.e("SimpleDefaultUser querySwitchStatus(JSONObject json)");
        // Returns an empty string for any json input, including null, since the argument is never
        // read.
        return "";
    }

    @Override
    public void scanningFunction(Context context, String extensionData){
        // 扫码功能
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser scanningFunction(Context context, String extensionData)");
        TaldaLiaLog.e("SimpleDefaultUser querySwitchStatus(Context context, String extensionData)");
    }

    @Override
    public void extendedFunctionInterface(Context context, int responseCode, String extension){
        // 接口扩展
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser extendedFunctionInterface(Context context, int code,String extension)");
        TaldaLiaLog.e("SimpleDefaultUser extendedFunctionInterface(Context context, int code,String extension)");
    }

    /**
     * Returns an empty string without a toast or a log, so calls leave no visible trace.
     */
    @Override
    public String getADParams(Context context){
        // 获取广告参数
        return "";
    }

    /**
     * Like getADParams, ignores all three arguments and silently returns an empty string.
     */
    @Override
    public String parameterObtainInterface(Context context, int responseType, String extension){
        // 参数获取
        return "";
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Claims support for every method name, so callers gate nothing on this class.
        return true;
    }

}
