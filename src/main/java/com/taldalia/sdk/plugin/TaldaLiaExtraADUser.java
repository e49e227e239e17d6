/*
 * Wraps an optional ad-reporting plugin, loaded from the plugin factory under id 7, behind a
 * lazily created shared instance. init() must run first: it loads the plugin and, when one is
 * returned, immediately runs initADConfig on it. The reporting, lifecycle and extension methods
 * forward their arguments to the plugin when it is set and do nothing otherwise, so calls made
 * before init() or with no plugin available are dropped. The plugin field is public and is shared
 * by every caller of getInstance().
 */
package com.taldalia.sdk.plugin;

import com.taldalia.sdk.IADUser;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.log.TaldaLiaLog;

public class TaldaLiaExtraADUser {

	/**
	 * Null until init() gets a plugin from the factory, and still null afterwards if the factory
	 * returns none; every forwarding method checks it first.
	 */
	public IADUser extraADPlugin; 
	/**
	 * Created on the first getInstance() call and reused after that.
	 */
	public static TaldaLiaExtraADUser instrance;
	
	/**
	 * 空构造方法
	 * */
	public TaldaLiaExtraADUser() {
	}
	
	/**
	 * Unlike the pay and user wrappers there is no default fallback, so a missing plugin leaves
	 * every ad call a no-op.
	 */
	public void init(){
		PluginFactory factory = PluginFactory.getInstance();
		extraADPlugin = (IADUser) factory.initPlugin(7);
		if(extraADPlugin==null){
			TaldaLiaLog.e("TaldaLiaExtraADUser init extraADPlugin=null extraADPlugin="+extraADPlugin);
		}
		if(extraADPlugin!=null){
			TaldaLiaLog.e("TaldaLiaExtraADUser init extraADPlugin!=null extraADPlugin="+extraADPlugin);
			/**
			 * 初始化广告事件配置
			 * */
			this.initADConfig();
		}
	}
	
	/**
	 * 单例对象实例化
	 * @return TaldaLiaExtraADUser
	 * */ 
	public static TaldaLiaExtraADUser getInstance(){
		if(instrance==null){
			instrance = new TaldaLiaExtraADUser();
		}
		return instrance;
	}
	
	/**
	 * Returns false rather than failing when no plugin was loaded.
	 */
	public boolean isSupport(String functionName){
		if(this.extraADPlugin==null){
			return false;
		}
		return this.extraADPlugin.isSupportMethod(functionName);
	}
	
	/**
	 * 初始化广告配置
	 * 插件在init()中加载，之前调用不会生效
	 * */
	public void initADConfig(){
		// Already run once by init(); calling it again asks the plugin to configure itself again.
		TaldaLiaLog.d("TaldaLiaExtraADUser initADConfig extraADPlugin=="+extraADPlugin);
		if(extraADPlugin==null){
			return ;
		}
		extraADPlugin.initADConfig();
	}
	
	/**
	 * 上报游戏角色登陆数据
	 * */
	public void loginDataReport(String reportKey){
		if(extraADPlugin==null){
			return ;
		}
		extraADPlugin.loginDataReport(reportKey);
	}
	
	/**
	 * 上报游戏角色注册数据
	 * */
	public void registerDataReport(String reportKey){
		if(extraADPlugin==null){
			return ;
		}
		extraADPlugin.registerDataReport(reportKey);;
	}
	
	/**
	 * 上报游戏角色支付数据
	 * */
	public void payDataReoprt(String reportKey){
		if(extraADPlugin==null){
			return ;
		}
		extraADPlugin.payDataReoprt(reportKey);;
	}
	
	/**
	 * 上报游戏角色拉起支付
	 * */
	public void payStartReport(String reportKey){
		if(extraADPlugin==null){
			return ;
		}
		extraADPlugin.payStartReport(reportKey);;
	}
	
	/**
	 * 上报游戏商务数据
	 * @param userExtraData 相关信息
	 * */
	public void submitGameData(UserExtraData userExtraData){
		if(extraADPlugin==null){
			return ;
		}
		extraADPlugin.submitGameData(userExtraData);;
	}
	
	/**
	 * 扩展功能接口
	 * 通过JSON字符串传入参数
	 * */
	public void extendedFunctionInterface(int type,String jsonString){
		// A null JSON string is dropped before the plugin check, so the plugin never receives null
		// from this method.
		if(jsonString == null){
			return;
		}
		if(extraADPlugin==null){
			return ;
		}
		extraADPlugin.extendedFunctionInterface(type, jsonString);
	}
	
	/**
	 * 退出SDK
	 * */
	public void exit(){
		if(extraADPlugin==null){
			return ;
		}
		extraADPlugin.exit();
	}
	
	/**
	 * 游戏Android生命周期方法
	 * 
	 * */
	
	public void onResume(){
		// Lifecycle hooks take no arguments and reach the plugin only if one was loaded.
		if(extraADPlugin==null){
			return ;
		}
		extraADPlugin.onResume();
	}
	
	public void onPause(){
		if(extraADPlugin==null){
			return ;
		}
		extraADPlugin.onPause();
	}
	
	public void onRestart(){
		if(extraADPlugin==null){
			return ;
		}
		extraADPlugin.onRestart();
	}
	
	public void onStop(){
		if(extraADPlugin==null){
			return ;
		}
		extraADPlugin.onStop();
	}
	
	public void onDestroy(){
		if(extraADPlugin==null){
			return ;
		}
		extraADPlugin.onDestroy();
	}
	
	//权限请求回调
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
    	// Passes the request code and both arrays to the plugin unchanged.
    	if(extraADPlugin==null){
			return ;
		}
		extraADPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
