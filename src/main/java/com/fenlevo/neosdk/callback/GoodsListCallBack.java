/*
 * Goods list result: items plus pre-registration value, or error code and message.
 */
package com.fenlevo.neosdk.callback;

import java.util.List;

public interface GoodsListCallBack {
    void onSuccess(List<String> goods, String preRegistration);

    void onError(int code, String msg);
}
