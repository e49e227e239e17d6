/*
 * Deprecated bind callback: success reports a code plus phone and email flags.
 */
package com.fenlevo.neosdk.callback;

@Deprecated
public interface BindCallBack extends IBind {

    @Deprecated
    void onSuccess(String code, boolean hasPhone, boolean hasEmail);
}
