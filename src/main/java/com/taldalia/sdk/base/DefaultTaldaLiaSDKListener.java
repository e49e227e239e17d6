/*
 * Implements ITaldaLiaSDKListener with an empty body for every callback, so a subclass overrides
 * only the events it cares about and silently ignores the rest.
 */
package com.taldalia.sdk.base;

import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.verify.UToken;

import java.util.List;

/**
 * Not abstract, so it can also be instantiated directly as a listener that discards every result.
 */
public class DefaultTaldaLiaSDKListener implements ITaldaLiaSDKListener{

    @Override
    public void onProductQueryResult(List<ProductQueryResult> listPrdInfo) {}

    @Override
    public void onStateRequestResult(String _jsStsReqArg) {}

    @Override
    public void onLoginResult(String data) {}

    @Override
    public void onAuthResult(UToken token) {}

    @Override
    public void onSwitchAccount() {}

    /**
     * Overloads the no-argument onSwitchAccount; both bodies are empty, so overriding one does not
     * route calls from the other.
     */
    @Override
    public void onSwitchAccount(String openId) {}

    @Override
    public void onRealNameResult(int result) {}

    @Override
    public void onQueryAgeResult(int result){}

    @Override
    public void onBindPhoneQueryResult(int result){}

    @Override
    public void onBindPhoneResult(int result){}

    @Override
    public void onExtendedFunctionInterface(int resultCode, boolean isSucess, String extra) {}

    @Override
    public void onGrantedPermissions(String[] Permissions) {}

    @Override
    public void onDeniedPermissions(String[] Permissions) {}

    @Override
    public void onLogout() {}

    @Override
    public void onResult(int resultCode, String extra) {}
}
