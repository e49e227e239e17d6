/*
 * Groups two sets of integer constants: event codes in the 991001 to 991009 range, and plugin type
 * codes numbered 1 to 7.
 */
package com.taldalia.sdk.base;

/**
 * Holds only static final ints, so their values are inlined at compile time into any class that
 * reads them; changing a value means rebuilding those callers too.
 */
public class Constants {

	//获取utoken
	public static final int EVENT_GET_UTOKEN = 991001;
	//游戏数据上报
	public static final int EVENT_GAME_REPORT = 991002;
	//游戏时长上报
	public static final int EVENT_GAME_TIME_REPORT = 991003;
	//隐私政策同意
	public static final int EVENT_PRIVACY_AGREED = 991004;
	//设备信息获取
	public static final int EVENT_GET_DEVICE_STR = 991005;
	//激活成功
	public static final int EVENT_ACTIVE_SUCCESS = 991006;
	//第一次隐私政策弹窗
	public static final int EVENT_PRIVACY_FIRST_POPUP = 991007;
	//第二次隐私政策不同意
	public static final int EVENT_PRIVACY_SECOND_DISAGREED = 991008;
	//切后台回调
	public static final int EVENT_APP_SWITCH_BACKGROUND = 991009;



	// 以下常量为插件类型常量
	/**
	 * 用户组件
	 */
	public final static int PLUGIN_TYPE_USER = 1;
	/**
	 * 支付组件
	 */
	public final static int PLUGIN_TYPE_PAY = 2;
	/**
	 * 推送组件
	 */
	public final static int PLUGIN_TYPE_PUSH = 3;
	/**
	 * 分享组件
	 */
	public final static int PLUGIN_TYPE_SHARE = 4;
	/**
	 * 统计组件
	 */
	public final static int PLUGIN_TYPE_ANALYTICS = 5;
	/**
	 * 下载组件
	 */
	public final static int PLUGIN_TYPE_DOWNLOAD = 6;
	/**
	 * 广告组件
	 */
	public final static int PLUGIN_TYPE_EXTRAAD = 7;
}
