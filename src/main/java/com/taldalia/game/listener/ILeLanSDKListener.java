/*
 * Top-level callback surface a game implements, with one method per SDK outcome plus onResult as a
 * generic per-action channel carrying a code and a JSON string. Most methods take an int status
 * code first; onPaySuccess instead leads with the order id, and onSwitch takes no arguments.
 * Identity values, including timestamps, arrive as strings for the implementer to parse.
 */
package com.taldalia.game.listener;

public interface ILeLanSDKListener {

    /**
     * 初始化成功回调
     */
    void onInitSuccess(int code, String msg);

    /**
     * 登录
     */
    void onLoginSuccess(int code, String msg, String uid, String token, String userName, String timeStamp);

    /**
     * 游客注册
     */
    void onRegisterSuccess(int code, String username, String password);

    /**
     * 游客绑定手机号成功
     */
    void onBindPhoneSuccess(int code, String msg);

    /**
     * 切换游戏账号
     */
    void onSwitchLoginSuccess(int code, String username, String password, String timestamp);

    /**
     * 切换游戏账号
     */
    void onSwitch();

    /**
     * 登出(退出登录回调)
     */
    void onLogout(int code, String msg);

    /**
     * 退出(退出游戏回调)
     */
    void exit(int code, String msg);

    /**
     * 支付成功回调
     */
    void onPaySuccess(String orderId, int code, String msg, String extra);

    /**
     * 实名认证回调
     */
    void onRealNameSuccess(int code, String msg, int age);

    /**
     * 每个action回调
     */
    void onResult(int code, String json);
}
