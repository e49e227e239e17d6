/*
 * Translated text on success, or an error code and message.
 */
package com.fenlevo.neosdk.callback;

public interface TranslationCallBack {
    void onSuccess(String result);

    void onError(int code, String msg);
}
