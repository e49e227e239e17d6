/*
 * IPay implementation that validates a PayParams and forwards it to the LeLanSDKTransfer singleton
 * only when every check passes. On failure it reports the collected reasons through
 * TaldaLiaSDK.onResult with code 11 and starts no payment.
 */
package com.taldalia.sdk;

import android.text.TextUtils;

import com.taldalia.sdk.log.TaldaLiaLog;

public class LeLanPay implements IPay {
    private static final String TAG = "interfaceDebug";
    @Override
    public void pay(PayParams payParams) {

        TaldaLiaLog.e(TAG + ": 融合支付接口调用成功");
        if (checkParams(payParams)) {
            LeLanSDKTransfer.getInstance().pay(payParams);
        }
    }
    /**
     * 对支付下单接口参数进行检测
     *
     * @param payParams
     * @return
     */
    private boolean checkParams(PayParams payParams) {
        StringBuilder sb = new StringBuilder();
        // All three checks run even after one fails, so the message lists every problem. For
        // example, an empty product id and a price of 0 give two lines under the header that is
        // inserted at the front.
        boolean b = true;

        if (TextUtils.isEmpty(payParams.getProductId())) {
            sb.append("ProductId 字段不能为空").append("\n");
            b = false;
        }
        if (payParams.getPrice() < 1) {
            sb.append("Price 字段要求 >= 1").append("\n");
            b = false;
        }
        // Only null fails here; an empty extension string passes, unlike the product id.
        if (payParams.getExtension() == null) {
            sb.append("Extension 字段不能为空").append("\n");
            b = false;
        }
        if (!b) {
            sb.insert(0, "支付下单调起失败，参数检测不通过: \n");
            String msg = sb.toString();
            TaldaLiaSDK.getInstance().onResult(11, msg);
        }
        return b;
    }

    @Override
    public boolean isSupportMethod(String s) {
        return true;
    }
}
