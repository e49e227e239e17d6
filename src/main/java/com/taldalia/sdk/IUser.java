/*
 * Contract that a channel's user plugin implements. Most methods return void, so their outcome has
 * to reach the game by some other path; only the String-returning ones answer the caller directly.
 */
package com.taldalia.sdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * User plugin, type 1; login, account and channel queries of the channel SDK.
 */
public interface IUser extends IPlugin {
	/**
	 * Plugin-type number, the same kind of key that PluginFactory.initPlugin looks up in the
	 * plugin list.
	 */
	int PLUGIN_TYPE = 1;//接口类型
	void login();
	void loginCustom(String customData);
	void switchLogin();
	boolean showAccountCenter();
	void logout();
	void submitExtraData(UserExtraData extraData);
	void extEventFunc(String event);
	void exit();
	void realName();
	void realNameRegister();
	void queryAntiAddiction();
	void postGiftCode(String giftCode);
	void queryProducts();
	void userExtraMethodEntrance(int interfaceType);
	void SpecialPrivilegeDetection(int permissionType);
	void queryAge(int uid);
	void queryBindPhone(int uid);
	String getSubChannel(Context context);
	String getCurrChannel(Context context);
	String getChannelDealer(Context context);
	String querySwitchStatus(JSONObject json);
	void scanningFunction(Context context, String extensionData);
	void extendedFunctionInterface(Context context, int responseCode, String extension);
	String getADParams(Context context);
	String parameterObtainInterface(Context context, int responseType, String extension);
}
