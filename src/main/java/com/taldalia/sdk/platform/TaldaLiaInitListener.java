package com.taldalia.sdk.platform;

import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.verify.UToken;

import java.util.List;

/**
 * SDK回调监听(包含支付回调和登录回调和初始化回调)
 */
public interface TaldaLiaInitListener {
    /*
     * 初始化回调:初始化成功,初始化失败。*/
    void onInitResult(int initCode, String initMsg);

    /*
    *注销账号*/
    void onLogout();

    /*
    *切换账号*/
    void onSwitchAccount();

    /*
     * 支付回调
     */
    void onPayResult(int payState, String msg);

    /*
    *普通登录回调

     */
    void onLoginResult(int code, UToken ctoken);
    /*
    * 切换账号回调
     */
    void onSwitchAccount(UToken ctoken);
    /*
    *商品查询结果
     */
    void onProductQueryResult(List<ProductQueryResult> list);

    /*
    *实名认证回调
     */
    void onRealNameResult(int code);
    /*
    *查询年龄回调
     */
    void onQueryAgeResult(int code);

    /*
    *绑定手机结果
     */
    void onBindPhoneResult(int code);
    /*
    *绑定手机查询结果
     */
    void onBindPhoneQueryResult(int code);

    /*
    *状态请求结果
     */
    void onStateRequestResult(String result);
    /*
    *延展功能接口结果
     */

    void onExtendedFunctionInterface(int code, boolean result, String extension);



}
