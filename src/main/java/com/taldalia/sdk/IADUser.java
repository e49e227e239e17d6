/*
 * Contract for a reporting plugin of plugin type 7. Besides the IPlugin capability check, it
 * receives activation, registration, login, pay-start and pay-success reports. It also gets the
 * host activity's lifecycle and permission callbacks, role data submissions, and a generic
 * code-plus-message extension call.
 */
package com.taldalia.sdk;

public interface IADUser extends IPlugin{

    /**
     * 接口类型
     */
    int PLUGIN_TYPE = 7;

    /**
     * IAdUser接口函数：激活初始化
     */
    void initADConfig();

    /**
    * IAdUser接口函数：注册成功上报
    */
    void registerDataReport(String accountID);

    /**
    * IAdUser接口函数：登陆上报
    */
    void loginDataReport(String accountID);
    /**
     * IAdUser接口函数：点击开始支付触发
     */
    void payStartReport(String productID);
    /**
     * IAdUser接口函数：支付成功上报
     */
    void payDataReoprt(String entension);

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void exit();


    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * IAdUser接口函数：提交用户数据
     */
    void submitGameData(UserExtraData userExtraData);

    void onResume();

    /**
     * 额外接口预留，除其他情况扩展接口用。
     * @param code
     * @param message
     */
    void extendedFunctionInterface(int code,String message);
}
