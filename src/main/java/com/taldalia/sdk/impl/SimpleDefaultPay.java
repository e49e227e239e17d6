/*
 * Implements IPay without charging anything: pay only shows a developer toast and writes an
 * error-level log.
 */
package com.taldalia.sdk.impl;

import com.taldalia.sdk.IPay;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.SDKTools;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;

public class SimpleDefaultPay implements IPay {

    @Override
    public void pay(PayParams params) {
        SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SDK支付方法调用成功，请检查支付信息以及进行到账测试！");
        TaldaLiaLog.e("SimpleDefaultPay pay SDK支付方法调用成功，请检查支付信息以及进行到账测试！");
        return;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports every method name as supported, null included.
        return true;
    }

}
