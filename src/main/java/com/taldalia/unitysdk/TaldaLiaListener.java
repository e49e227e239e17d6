/*
 * Converts each platform callback into a JSON string and sends it to the Unity Platform object's
 * OnMsg method through Utils.sendMsgToUnity. Every message carries an Id from ProtoCode, followed
 * by callback-specific fields with capitalized keys such as Code, Msg, Data, List, Age and Result.
 * UnityInterface.init creates the instance and registers it with the platform. Results of login,
 * payment, queries and extended calls therefore arrive here asynchronously rather than as return
 * values.
 */
package com.taldalia.unitysdk;

import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.platform.TaldaLiaInitListener;
import com.taldalia.sdk.verify.UToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds a fresh JSONObject. If a put throws, the error goes to Utils.error, which
 * prints only after showLog, and the message is still sent with whatever fields were added before
 * the failure.
 */
public class TaldaLiaListener implements TaldaLiaInitListener {
    /**
     * 初始化结果的回调
     */
    @Override
    public void onInitResult(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("Id", ProtoCode.initCode);
            json.put("Code", code);
            json.put("Msg", msg);
        } catch (JSONException e) {
            Utils.error(e.toString());
        }
        // Logging happens before sending and is a no-op until Utils.showLog is called, so the
        // message goes out either way.
        Utils.log("onInitResult : Code : "+code + " Msg : "+msg);
        Utils.sendMsgToUnity(json.toString());
    }

    /**
     * 登陆结果的回调
     */
    @Override
    public void onLoginResult(int code, UToken token) {
        JSONObject json = new JSONObject();
        try {
            json.put("Id", ProtoCode.loginCode);
            json.put("Code", code);
            // Msg holds the UToken object itself, not a string as in onInitResult and onPayResult.
            json.put("Msg", token);
        } catch (JSONException e) {
            Utils.error(e.toString());
        }
        Utils.log("onLoginResult : Code : "+code);
        Utils.sendMsgToUnity(json.toString());
    }

    /// 切换帐号回调
    @Override
    public void onSwitchAccount() {
        // This overload sends only the Id. The UToken overload sends the same switchAccountCode
        // plus Data, so Unity must check for Data to tell the two apart.
        JSONObject json = new JSONObject();
        try {
            json.put("Id", ProtoCode.switchAccountCode);
        } catch (JSONException e) {
            Utils.error(e.toString());
        }
        Utils.log("onSwitchAccount");
        Utils.sendMsgToUnity(json.toString());
    }

    /**
     * 切换帐号结果的回调
     */
    @Override
    public void onSwitchAccount(UToken token) {
        JSONObject json = new JSONObject();
        try {
            json.put("Id", ProtoCode.switchAccountCode);
            json.put("Data", token);
        } catch (JSONException e) {
            Utils.error(e.toString());
        }
        // A null token throws here, after the JSON is built but before it is sent, so Unity
        // receives nothing.
        Utils.log("onInitResult :  Msg : "+token.getMessage());
        Utils.sendMsgToUnity(json.toString());
    }

    /// 登出回调
    @Override
    public void onLogout() {
        JSONObject json = new JSONObject();
        try {
            json.put("Id", ProtoCode.logoutCode);
        } catch (JSONException e) {
            Utils.error(e.toString());
        }
        Utils.log("onLogout");
        Utils.sendMsgToUnity(json.toString());
    }

    @Override
    public void onPayResult(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("Id", ProtoCode.payCode);
            json.put("Code", code);
            json.put("Msg", msg);
        } catch (JSONException e) {
            Utils.error(e.toString());
        }
        Utils.log("onPayResult : Code : "+code + " Msg : "+msg);
        Utils.sendMsgToUnity(json.toString());
    }

    /**
     * 查询商品的回调
     */
    @Override
    public void onProductQueryResult(List<ProductQueryResult> productQueryResults) {
        JSONObject json = new JSONObject();
        try {
            json.put("Id", ProtoCode.productQueryCode);
            // The list object is stored as is under List; an empty list still produces a message.
            json.put("List", productQueryResults);
        } catch (JSONException e) {
            Utils.error(e.toString());
        }
        Utils.log("onProductQueryResult");
        Utils.sendMsgToUnity(json.toString());
    }

    /**
     * 实名认证的回调
     */
    @Override
    public void onRealNameResult(int age) {
        JSONObject json = new JSONObject();
        try {
            json.put("Id", ProtoCode.realNameCode);
            // Age here and in onQueryAgeResult uses the same key; only the Id separates real-name
            // results from age queries.
            json.put("Age", age);
        } catch (JSONException e) {
            Utils.error(e.toString());
        }
        Utils.log("onRealNameResult Age : "+age);
        Utils.sendMsgToUnity(json.toString());
    }

    /**
     * 绑定手机号的回调
     */
    @Override
    public void onBindPhoneResult(int code) {
        JSONObject json = new JSONObject();
        try {
            json.put("Id", ProtoCode.bindPhoneCode);
            // Bind and bind-query results share the Code key and differ only by Id, 1008 versus
            // 1009.
            json.put("Code", code);
        } catch (JSONException e) {
            Utils.error(e.toString());
        }
        Utils.log("onBindPhoneResult : Code : "+code );
        Utils.sendMsgToUnity(json.toString());
    }

    /**
     * 绑定手机号查询接口的回调
     */
    @Override
    public void onBindPhoneQueryResult(int code) {
        JSONObject json = new JSONObject();
        try {
            json.put("Id", ProtoCode.bindPhoneQueryCode);
            json.put("Code", code);
        } catch (JSONException e) {
            Utils.error(e.toString());
        }
        Utils.log("onBindPhoneQueryResult : Code : "+code );
        Utils.sendMsgToUnity(json.toString());
    }

    /**
     * 数美设备指纹信息的回调
     */
    @Override
    public void onStateRequestResult(String result) {
        JSONObject json = new JSONObject();
        try {
            json.put("Id", ProtoCode.stateRequestCode);
            json.put("Result", result);
        } catch (JSONException e) {
            Utils.error(e.toString());
        }
        Utils.log("onStateRequestResult : Result : "+result );
        Utils.sendMsgToUnity(json.toString());
    }

    /**
     * 查询用户年龄的回调
     */
    @Override
    public void onQueryAgeResult(int age) {
        JSONObject json = new JSONObject();
        try {
            json.put("Id", ProtoCode.queryAgeCode);
            json.put("Age", age);
        } catch (JSONException e) {
            Utils.error(e.toString());
        }
        Utils.log("onInitResult : Age : "+age);
        Utils.sendMsgToUnity(json.toString());
    }

    /**
     * 扩展功能的回调
     */
    @Override
    public void onExtendedFunctionInterface(int code, boolean result, String data) {
        JSONObject json = new JSONObject();
        try {
            // The Id is 1011, the same value UnityInterface passes as the function code in openUrl
            // and the page methods. The callback's own code goes in Code, so one message can carry
            // two different numbers.
            json.put("Id", ProtoCode.extendedFunctionInterfaceCode);
            json.put("Code", code);
            json.put("Result", result);
            json.put("Data", data);
        } catch (JSONException e) {
            Utils.error(e.toString());
        }
        Utils.log("onInitResult : Code : "+code + " Result : "+result + " Data : "+data);
        Utils.sendMsgToUnity(json.toString());
    }
}
