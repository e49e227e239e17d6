package com.taldalia.game.utils;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.listener.ILeLanSDKListener;
import com.taldalia.game.view.floatview.FloatingViewManager;

/**
 * 点击防抖与向游戏回调结果
 */
public class GeneralUtils {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * 4 登录，21 注册，12 实名成功，13 实名失败
     */
    public static void sendMessageToCallback(int type, Object result) {
        ILeLanSDKListener listener = LeLanSDK.getInstance().getListener();
        if (type == 4 || type == 21) {
            LoginData loginData = (LoginData) result;
            LoginData.DataBean data = loginData.getData();
            if (type == 4) {
                LeLanSDK.getInstance().setLoginData(loginData);
                FloatingViewManager.getInstance().show(LeLanSDK.getInstance().getContext());
            }
            if (listener == null) {
                return;
            }
            if (type == 4) {
                listener.onLoginSuccess(loginData.getCode(), loginData.getMessage(), data.getAccount_id(), data.getToken(), data.getName(), data.getTs());
            } else {
                listener.onRegisterSuccess(loginData.getCode(), data.getName(), data.getAccount_id());
            }
        } else if ((type == 12 || type == 13) && listener != null) {
            AuthenticationInfo info = (AuthenticationInfo) result;
            listener.onRealNameSuccess(info.getCode(), info.getMessage(), info.getData() == null ? 0 : info.getData().getAge());
        }
    }
}
