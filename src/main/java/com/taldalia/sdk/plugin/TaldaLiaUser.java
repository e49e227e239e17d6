/*
 * Forwards account, channel and query requests from the game to a user plugin obtained from the
 * plugin factory under id 1, substituting a default implementation when none is returned.
 * getInstance() lazily creates one shared wrapper, and init() must be called on it before any
 * forwarding takes effect; until then each method does nothing and the String-returning ones give
 * an empty string. submitExtraData can also send the data to the analytics agent, and extEventFunc
 * raises event 991002 through the event handler even without a plugin. The three permission
 * methods have empty bodies.
 */
package com.taldalia.sdk.plugin;

import android.content.Context;

import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.IUser;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.analytics.UDAgent;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.impl.SimpleDefaultUser;

import org.json.JSONObject;

public class TaldaLiaUser {
	/**
	 * Null only before init(); the fallback in init() fills it otherwise.
	 */
	private IUser userPlugin;

	private static TaldaLiaUser instance;

	private TaldaLiaUser() {
	}

	/**
	 * Calling init() again reassigns the plugin with whatever the factory returns at that time.
	 */
	public void init() {
		userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
		if (userPlugin == null) {
			userPlugin = new SimpleDefaultUser();
		}
	}

	public static TaldaLiaUser getInstance() {
		if (instance == null) {
			instance = new TaldaLiaUser();
		}
		return instance;
	}

	public boolean isSupport(String functionName) {
		if (userPlugin == null) {
			return false;
		}
		boolean isSupport = userPlugin.isSupportMethod(functionName);
		return isSupport;
	}

	public void login() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.login();
	}

	/**
	 * The overload with custom parameters goes to loginCustom rather than login.
	 */
	public void login(String customParams) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.loginCustom(customParams);
    }
	
	public void realName() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.realName();
	}

	public void switchLogin() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.switchLogin();
	}

	public void showAccountCenter() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.showAccountCenter();
	}

	public void logout() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.logout();
	}

	/**
	 * 上传信息
	 * 
	 * @param data
	 *            上传信息 UserExtraData
	 */
	@Deprecated
	public void submitExtraData(UserExtraData data) {
		if (userPlugin == null) {
			return;
		}
		// The analytics copy is sent before the plugin call and only when the SDK reports
		// analytics enabled.
		if(TaldaLiaSDK.getInstance().isUseTaldaLiaAnalytics()){
			UDAgent.getInstance().submitUserInfo(TaldaLiaSDK.getInstance().getContext(), data);
		}
		userPlugin.submitExtraData(data);
	}

	/**
	 * 扩展方法
	 * 
	 * @param extandMsg
	 *            传人值
	 */
	public void extEventFunc(String extandMsg) {
		// The event is raised before the null check, so it fires even when no plugin is loaded.
		EventHandler.getInstance().onEvent(TaldaLiaSDK.getInstance()
				.getContext(), 991002, true,
				extandMsg, null);
		if (userPlugin == null) {
			return;
		}
		userPlugin.extEventFunc(extandMsg);
	}

	/**
	 * 扩展方法
	 * 
	 * @param code
	 */
	public void userExtraMethodEntrance(int code) {
		if (userPlugin == null) {
			return;
		}
		userPlugin.userExtraMethodEntrance(code);
	}

	/**
	 * 查询年龄
	 * 
	 * @param type
	 *            传人值类型
	 */
	public void queryAge(int type) {
		if (userPlugin == null) {
			return;
		}
		userPlugin.queryAge(type);
	}

	/**
	 * 查询开关配置
	 * 
	 * @param mSwitchConfigJSONObject
	 *            模块支持开关配置
	 * @return json
	 */
	public String querySwitchStatus(JSONObject mSwitchConfigJSONObject) {
		// Returns an empty string rather than null when no plugin is loaded; otherwise the
		// plugin's own result is passed through as is.
		if (userPlugin == null) {
			return "";
		}
		return userPlugin.querySwitchStatus(mSwitchConfigJSONObject);
	}

	/**
	 * 绑定手机
	 * 
	 * @param type
	 *            绑定手机类型
	 */
	public void queryBindPhone(int type) {
		if (userPlugin == null) {
			return;
		}
		userPlugin.queryBindPhone(type);
	}

	/**
	 * 获取子渠道
	 * 
	 * @param context
	 *            application
	 * @return 子渠道
	 */
	public String getSubChannel(Context context) {
		// Same empty-string fallback as the other getters.
		if (userPlugin == null) {
			return "";
		}
		return userPlugin.getSubChannel(context);
	}

	/**
	 * 获取当前渠道
	 * 
	 * @param context
	 *            application
	 * @return 当前渠道
	 */
	public String getCurrChannel(Context context) {
		if (userPlugin == null) {
			return "";
		}
		return userPlugin.getCurrChannel(context);
	}

	/**
	 * 获取渠道商code
	 * 
	 * @param context
	 *            application
	 */
	public String getChannelDealer(Context context) {
		if (userPlugin == null) {
			return "";
		}
		return userPlugin.getChannelDealer(context);
	}

	/**
	 * 退出sdk
	 */
	public void exit() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.exit();
	}

	//权限相关（空实现）
	public void checkPermissions(Context context,String []permission){
	}
	/**
	 * Accepts and ignores its input; permission results are not forwarded to the user plugin from
	 * here.
	 */
	public void onGrantedPermissions(String[] permissions){
	}
	public void onDeniedPermissions(String[] permissions){
	}
	
	/**
	 * 领取礼品码
     */
	public void postGiftCode(String gameCode) {
		if(userPlugin == null){
			return;
		}
		userPlugin.postGiftCode(gameCode);
	}

	/**
	 * 发送查询商品消息接口
     */
	public void queryProducts() {
		if(userPlugin == null){
			return;
		}
		userPlugin.queryProducts();
	}

	/**
	 * 渠道扫码登录
     */
	public void scanningFunction(Context context, String params) {
		if (this.userPlugin == null) {
			return;
		}
		this.userPlugin.scanningFunction(context, params);

	}

	/**
	 * 扩展功能接口
     */
	public void extendedFunctionInterface(Context context, int type, String params) {
		if (this.userPlugin == null) {
			return;
		}
		this.userPlugin.extendedFunctionInterface(context, type, params);

	}

	/**
	 * 用于获取某些数据返回给游戏端
     */
	public String parameterObtainInterface(Context context, int type, String params) {
		// Empty string when no plugin is loaded; otherwise whatever the plugin returns for this
		// type and params.
		if (this.userPlugin == null) {
			return "";
		}
		String str = this.userPlugin.parameterObtainInterface(context, type, params);
		return str;

	}

	/**
	 * Kept for older callers; it uses the same empty-string fallback before forwarding to the
	 * plugin.
	 */
	@Deprecated
	public String getADParams(Context context) {
		if (this.userPlugin == null) {
			return "";
		}
		String str = this.userPlugin.getADParams(context);
		return str;
	}
}
