/*
 * Callbacks through which the SDK hands results to the game. There is a general onResult code with
 * extra text, plus separate methods for login, account switching, auth, product query, real name,
 * age, phone binding and permissions.
 */
package com.taldalia.sdk.base;

import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.verify.UToken;

import java.util.List;

/**
 * What the SDK reports to the game; DefaultTaldaLiaSDKListener gives empty bodies.
 */
public interface ITaldaLiaSDKListener {
	void onResult(int resultCode, String extra);
	void onLoginResult(String data);
	void onSwitchAccount();
	void onSwitchAccount(String data);
	void onLogout();
	void onAuthResult(UToken token);
	void onProductQueryResult(List<ProductQueryResult> results);
	void onStateRequestResult(String result);
	void onRealNameResult(int result);
	void onQueryAgeResult(int result);
	void onBindPhoneResult(int result);
	void onBindPhoneQueryResult(int result);
	void onExtendedFunctionInterface(int resultCode, boolean isSucess, String extra);
	void onGrantedPermissions(String[] permissions);
	void onDeniedPermissions(String[] permissions);
}
