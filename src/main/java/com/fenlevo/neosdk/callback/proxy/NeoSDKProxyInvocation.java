/*
 * Wraps a callback object in a dynamic proxy so each call on its interfaces passes through invoke,
 * which runs side effects before and after forwarding to the target. Methods are recognised by
 * stripping a fixed prefix from Method.toString() and comparing the remainder, so renaming a
 * callback method or changing its parameters stops the match without any error. Pre-call work logs
 * through NeoLog.aMO and handles logout and login; post-call work applies only to login success.
 * Exceptions in both side blocks are caught, so the wrapped callback is still invoked.
 */
package com.fenlevo.neosdk.callback.proxy;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.contract.udp.UdpUtil;
import com.fenlevo.neosdk.module.NeoManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.account.RedDotManager;

/**
 * 代理SDK回调：在回调前后记录日志并处理登录、登出等附加逻辑
 */
public class NeoSDKProxyInvocation implements InvocationHandler {
    public final String TAG = "NeoSDKProxyInvocation";
    /**
     * The real callback that every proxied call is forwarded to.
     */
    private Object target;

    public NeoSDKProxyInvocation(Object target) {
        this.target = target;
    }

    public Object getProxy() {
        // Uses only interfaces the target's own class declares directly, so interfaces inherited
        // from a superclass are not proxied; callers cast the result to one of them.
        return Proxy.newProxyInstance(this.getClass().getClassLoader(), target.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            // E.g. "public abstract void
            // com.fenlevo.neosdk.callback.InitCallBack.onLogoutSuccess()" becomes
            // "InitCallBack.onLogoutSuccess()"; non-void methods keep the prefix and reach only
            // the default log branch.
            String methodStr = method.toString().replace("public abstract void com.fenlevo.neosdk.callback.", "");
            if ("InitCallBack.onLogoutSuccess()".equals(methodStr)) {
                try {
                    // Reports online data for the last stored account; any failure is ignored so
                    // the logout callback still reaches the target.
                    if (!TextUtils.isEmpty(NeoPreferencesUtils.getLastLoginAccount())) {
                        UdpMsgUtil.sendOnlineData(NeoPreferencesUtils.getLastLoginAccount());
                    }
                } catch (Exception e) {
                }
            } else if ("InitCallBack.onLoginSuccess(java.lang.String)".equals(methodStr)) {
                // Timing and request id are reset and red dots refreshed before the game sees the
                // login.
                UdpUtil.udpInterface.resetInitTime();
                NeoLog.aMO("neosdk_login_success", "", args);
                UdpUtil.udpInterface.resetUserRequestId();
                RedDotManager.refreshRedDots(true);
            } else if ("InitCallBack.onInitSuccess(java.lang.String)".equals(methodStr)) {
                NeoLog.aMO("neosdk_init_success", "", args);
            } else if ("EnterServersCallBack.onServersListSuccess(java.lang.String)".equals(methodStr)) {
                NeoLog.aMO("neosdk_enter_server_success", "", args);
            } else if (methodStr.contains("EnterServersCallBack.onServersListFail")) {
                NeoLog.aMO("neosdk_enter_server_fail", "", args);
            } else if (methodStr.contains("InitCallBack.onbindEmailSuccess")) {
                RedDotManager.refreshRedDots(true);
                NeoLog.aMO(methodStr, "", args);
            } else if (methodStr.contains("InitCallBack.onclaimRewardSuccess")) {
                RedDotManager.refreshRedDots(true);
                NeoLog.aMO(methodStr, "", args);
            } else {
                NeoLog.aMO(methodStr, "", args);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after the pre-call block; exceptions thrown by the target propagate wrapped in
        // InvocationTargetException.
        final Object result = method.invoke(target, args);
        try {
            String methodStr = method.toString().replace("public abstract void com.fenlevo.neosdk.callback.", "");
            if ("InitCallBack.onLoginSuccess(java.lang.String)".equals(methodStr)) {
                // After the game has handled login, red dots are refreshed again and the product
                // list is requested.
                RedDotManager.refreshRedDots(true);
                NeoManager.getInstance().getProductListBySelf();
            }
        } catch (Exception ex) {

        }
        return result;

    }
}
