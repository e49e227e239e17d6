/*
 * Serves as the process-wide hub between the game, the channel plugins and the SDK server.
 * onAppAttachBaseContext loads the channel parameters, game parameters and metadata through
 * PluginFactory, creates the proxy application listeners by reflection and forwards each
 * application lifecycle call to them. Activity lifecycle calls are passed to every registered
 * IActivityCallback and to the ad and plugin modules. Login and switch-account results go to the
 * SDK listeners and, when an auth URL is configured, start a background AuthTask whose token is
 * stored and then sent back to the same listeners. In the shown code channelInfo and gameInfo are
 * assigned only in onAppAttachBaseContext, so every config getter returns its default until that
 * call, and init(Activity) sets the context used for key decoding and toasts.
 */
package com.taldalia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.taldalia.game.utils.NativeUtils;
import com.taldalia.sdk.analytics.UDAgent;
import com.taldalia.sdk.base.IActivityCallback;
import com.taldalia.sdk.base.ITaldaLiaSDKListener;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.extension.plugin.TaldaLiaPlugins;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.plugin.TaldaLiaAnalytics;
import com.taldalia.sdk.plugin.TaldaLiaDownload;
import com.taldalia.sdk.plugin.TaldaLiaExtraADUser;
import com.taldalia.sdk.plugin.TaldaLiaPay;
import com.taldalia.sdk.plugin.TaldaLiaPush;
import com.taldalia.sdk.plugin.TaldaLiaShare;
import com.taldalia.sdk.plugin.TaldaLiaUser;
import com.taldalia.sdk.verify.LoginParams;
import com.taldalia.sdk.verify.PaySign;
import com.taldalia.sdk.verify.TaldaLiaProxy;
import com.taldalia.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TaldaLiaSDK {
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static TaldaLiaSDK instance;

	/**
	 * Filled from PluginFactory in onAppAttachBaseContext and searched there for the proxy and
	 * game application class names.
	 */
	private Bundle metaData;

	/**
	 * Channel-level keys such as TALDALIA_CHANNEL, TALDALIA_SERVER_URL and the URL overrides;
	 * while it is null every getter below returns 0, "" or null.
	 */
	private SDKParams channelInfo;
	/**
	 * Game-level keys; only TALDALIA_APPKEY and TALDALIA_PUBLICKEY are read, and both pass through
	 * NativeUtils.hfuLfj before they are returned.
	 */
	private SDKParams gameInfo;
	/**
	 * Set only when server authentication succeeds in onAuthResult; it stays null until then.
	 */
	private String sdkUserID = null;
	private UToken tokenData = null;
	private static PaySign paySignData;

	/**
	 * The pool settings must stay declared above syExecutor, because field initialisers run in
	 * textual order and syExecutor reads them when it is built.
	 */
	private int corePoolSize = 10;
	private int maximumPoolSize = 20;
	private long keepAliveTime = 1 * 60;
	private TimeUnit unit = TimeUnit.SECONDS;
	/**
	 * With 10 core threads, a queue of 10 and at most 20 threads, the first 10 tasks start
	 * threads, the next 10 wait in the queue and only then are extra threads added; a task that
	 * arrives when 20 run and 10 wait is rejected by the executor's default policy.
	 */
	private BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(
			10);

	private Handler mainThreadHandler;
	/**
	 * Used only by startAuthTask, so authentication requests do not share the AsyncTask thread
	 * pool used by the sign and login-params tasks.
	 */
	private ThreadPoolExecutor syExecutor = new ThreadPoolExecutor(
			corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);

	private static String TAG = "TaldaLiaSDK";
	/**
	 * Game listeners that receive every result broadcast; setSDKListener keeps them free of nulls
	 * and duplicates.
	 */
	private List<ITaldaLiaSDKListener> listeners = null;
	private List<IActivityCallback> activityCallbacks = null;
	/**
	 * Rebuilt on each onAppAttachBaseContext call: the proxy applications come first and the game
	 * application last, and every application callback walks them in that order.
	 */
	private List<IApplicationListener> applicationListeners = null;
	private Activity context;
	private Application application;

	/**
	 * Metadata key whose value is a comma-separated list of proxy application class names.
	 */
	private final static String APP_PROXY_NAME = "TALDALIA_APPLICATION_PROXY_NAME";
	/**
	 * Metadata key holding a single game application class name, added after all proxies.
	 */
	private final static String APP_GAME_NAME = "TALDALIA_GAME_APPLICATION";

	/**
	 * Prefix for class names that start with ".", so ".Foo" becomes "com.taldalia.sdk.Foo".
	 */
	private final static String DEFAULT_PKG_NAME = "com.taldalia.sdk";
	public Map dataMap;
	public IGetPaySign iGetPaySignlistener;
	public IGetLoginParams iGetLoginParamslistener;
	public static String sign;
	public static String deviceId = "";
	public static int RH_READ_PHONE_STATE = 0xfffd;

	/**
	 * The main-looper handler made here is why runOnMainThread takes its handler branch for any
	 * instance built through this constructor; EventHandler.getInstance() is called here so its
	 * singleton exists before any event is fired.
	 */
	public TaldaLiaSDK() {
		mainThreadHandler = new Handler(Looper.getMainLooper());
		listeners = new ArrayList<ITaldaLiaSDKListener>();
		activityCallbacks = new ArrayList<IActivityCallback>(1);
		applicationListeners = new ArrayList<IApplicationListener>(2);
		EventHandler.getInstance();
	}

	/**
	 * Lazily creates the shared instance on first use; there is no locking around the null check.
	 */
	public static TaldaLiaSDK getInstance() {
		if (instance == null) {
			instance = new TaldaLiaSDK();
		}
		return instance;
	}

	public SDKParams getChannelInfo() {
		return channelInfo;
	}

	public Bundle getMetaData() {
		return metaData;
	}

	/**
	 * This and the other int getters return 0 when channel info is missing or the key is absent,
	 * so 0 means "not configured".
	 */
	public int getSubChannelId() {
		if (channelInfo != null
				&& channelInfo.contains("TALDALIA_SUB_CHANNEL"))
			return channelInfo.getInt("TALDALIA_SUB_CHANNEL");
		return 0;
	}

	public int getDefaultSDKInsideType() {
		if (channelInfo != null
				&& channelInfo.contains("TALDALIA_INNER_TYPE"))
			return channelInfo.getInt("TALDALIA_INNER_TYPE");
		return 0;
	}

	public int getCurrChannelId() {
		if (channelInfo != null
				&& channelInfo.contains("TALDALIA_CHANNEL"))
			return channelInfo.getInt("TALDALIA_CHANNEL");
		return 0;
	}

	public String getChannelDealer() {
		if (channelInfo != null
				&& channelInfo.contains("TALDALIA_CHANNEL_DEALER"))
			return channelInfo.getString("TALDALIA_CHANNEL_DEALER");
		return "";
	}

    public int getAppID() {
        if (channelInfo != null && channelInfo.contains("TALDALIA_APPID")) return channelInfo.getInt("TALDALIA_APPID");
        return 0;
    }

	public String getAppKey() {
		// The raw config value is passed through NativeUtils.hfuLfj with the current activity, so
		// the result depends on init or setContext having set context first.
		if (gameInfo != null && gameInfo.contains("TALDALIA_APPKEY"))
				return NativeUtils.hfuLfj(context, gameInfo.getString("TALDALIA_APPKEY"));
		return "";
	}

	public String getPayPrivateKey() {
		// Reads the key TALDALIA_PUBLICKEY but is exposed as getPayPrivateKey; it is decoded the
		// same way as getAppKey and returns "" when the key is absent.
		if (gameInfo != null
				&& gameInfo.contains("TALDALIA_PUBLICKEY"))
				return NativeUtils.hfuLfj(context, gameInfo.getString("TALDALIA_PUBLICKEY"));
		return "";
	}

	/**
	 * True exactly when getAuthURL is non-null; onLoginResult and onSwitchAccount use it to decide
	 * whether to start an AuthTask.
	 */
	public boolean isAuth() {
		return (getAuthURL() != null);
	}

	public boolean isGetOrder() {
		return (getOrderURL() != null);
	}

	public String getTaldaLiaExtension() {
		if (channelInfo != null
				&& channelInfo.contains("TALDALIA_EXTENSION"))
			return channelInfo.getString("TALDALIA_EXTENSION");
		return "";
	}

	/**
	 * Uses the explicit TALDALIA_ORDER_URL when the channel defines one, otherwise the server base
	 * plus a fixed path. Returns null when neither exists, and isGetOrder depends on that null.
	 */
	public String getOrderURL() {
		if (channelInfo == null)
			return null;

		if (channelInfo.contains("TALDALIA_ORDER_URL")) {
			return channelInfo.getString("TALDALIA_ORDER_URL");
		} else {
			String taldaLiaServer = getTaldaLiaServerURL();
			if (taldaLiaServer == null)
				return null;

			// With a server value of "X///", getTaldaLiaServerURL strips the trailing slashes, so
			// the result is "X/pay/getOrderID" with exactly one slash.
			return taldaLiaServer + "/pay/getOrderID";
		}
	}

	/**
	 * Same pattern as getOrderURL: the explicit PAY_SIGN_URL wins, otherwise the server base plus
	 * a fixed path, and null when neither exists.
	 */
	public String getPaySignURL() {
		if (channelInfo == null)
			return null;

		if (channelInfo.contains("PAY_SIGN_URL")) {
			return channelInfo.getString("PAY_SIGN_URL");
		} else {
			String taldaLiaServer = getTaldaLiaServerURL();
			if (taldaLiaServer == null)
				return null;

			return taldaLiaServer + "/pay/uc/getPaySign";
		}
	}

	/**
	 * An explicit LOGIN_PARAMS_URL wins; otherwise the server base plus a fixed path is used, and
	 * null is returned when no base is configured.
	 */
	public String getLoginParamsURL() {
		if (channelInfo == null)
			return null;

		if (channelInfo.contains("LOGIN_PARAMS_URL")) {
			return channelInfo
					.getString("LOGIN_PARAMS_URL");
		} else {
			String taldaLiaServer = getTaldaLiaServerURL();
			if (taldaLiaServer == null)
				return null;

			return taldaLiaServer + "/pay/samsung/getLoginSign";
		}
	}

	/**
	 * isAuth is true exactly when this returns non-null. Whether a login result triggers server
	 * authentication therefore depends only on channel config: either TALDALIA_AUTH_URL or
	 * TALDALIA_SERVER_URL must be present.
	 */
	public String getAuthURL() {
		if (channelInfo == null)
			return null;
		if (channelInfo.contains("TALDALIA_AUTH_URL")) {
			return channelInfo.getString("TALDALIA_AUTH_URL");
		} else {
			String taldaLiaServer = getTaldaLiaServerURL();
			if (taldaLiaServer == null)
				return null;
			return taldaLiaServer + "/user/getToken";
		}
	}

	/**
	 * Has no override key, so it always comes from the server base and is null whenever
	 * TALDALIA_SERVER_URL is missing or blank.
	 */
	public String getActiveURL() {
		if (channelInfo == null)
			return null;

		String taldaLiaServer = getTaldaLiaServerURL();
		if (taldaLiaServer == null)
			return null;

		return taldaLiaServer + "/upload/active";
	}

	/**
	 * An explicit TALDALIA_ANALYTICS_URL wins; otherwise the path "/user" is appended to the
	 * server base.
	 */
	public String getAnalyticsURL() {
		if (channelInfo == null)
			return null;

		if (channelInfo.contains("TALDALIA_ANALYTICS_URL")) {
			return channelInfo.getString("TALDALIA_ANALYTICS_URL");
		} else {
			String taldaLiaServer = getTaldaLiaServerURL();
			if (taldaLiaServer == null)
				return null;

			return taldaLiaServer + "/user";
		}
	}

	/**
	 * Every derived URL goes through here, so a missing or blank TALDALIA_SERVER_URL makes all of
	 * them null unless they have their own override key.
	 */
	public String getTaldaLiaServerURL() {
		if (channelInfo != null
				&& channelInfo.contains("TALDALIA_SERVER_URL")) {
			String url = channelInfo.getString("TALDALIA_SERVER_URL");
			// A value of only spaces counts as absent; a non-blank value is not trimmed, so
			// surrounding spaces stay in the returned URL.
			if (url == null || url.trim().length() == 0) {
				return null;
			}
			if (url != null && url.trim().length() != 0) {
				// the test server switches the SDK into develop mode
				if (url.equals("http://sdk-test.example/")) {
					SDKTools.isDevelop = true;
				}
			}
			// Strips every trailing slash, not just one, so the fixed paths appended by callers,
			// which all start with "/", never produce a double slash.
			while (url.endsWith("/")) {
				url = url.substring(0, url.length() - 1);
			}
			return url;
		}
		return null;
	}

	/**
	 * Only the string "true", in any case, turns this on; a missing key or any other value means
	 * false.
	 */
	public boolean isUseTaldaLiaAnalytics() {
		if (channelInfo != null
				&& channelInfo.contains("TALDALIA_ANALYTICS")) {
			return "true".equalsIgnoreCase(channelInfo
					.getString("TALDALIA_ANALYTICS"));
		}
		return false;
	}

	public boolean isSDKShowSplash() {
		if (channelInfo != null
				&& channelInfo.contains("TALDALIA_SDK_SHOW_SPLASH")) {
			return "true".equalsIgnoreCase(channelInfo
					.getString("TALDALIA_SDK_SHOW_SPLASH"));
		}
		return false;
	}

	public String getRHSDKVersionCode() {
		if (channelInfo != null
				&& channelInfo
						.contains("TALDALIA_SDK_VERSION_CODE")) {
			return channelInfo
					.getString("TALDALIA_SDK_VERSION_CODE");
		}
		return "";
	}

	public String getChannelSDKVersionCode() {
		if (channelInfo != null
				&& channelInfo
						.contains("CHANNEL_SDK_VERSION_CODE")) {
			return channelInfo
					.getString("CHANNEL_SDK_VERSION_CODE");
		}
		return "";
	}

	/**
	 * "rsa" is the default when the channel does not set TALDALIA_SIGN_TYPE.
	 */
	public String getSignType() {
		if (channelInfo != null
				&& channelInfo.contains("TALDALIA_SIGN_TYPE")) {
			return channelInfo.getString("TALDALIA_SIGN_TYPE");
		}
		return "rsa";
	}

	/**
	 * Ignores null and listeners already present, as judged by equals; listeners are never removed
	 * in this class.
	 */
	public void setSDKListener(ITaldaLiaSDKListener listener) {
		if (this.listeners.contains(listener) || listener == null)
			return;
		this.listeners.add(listener);
	}

	/**
	 * Same rule as setSDKListener: null and duplicates are ignored.
	 */
	public void setActivityCallback(IActivityCallback callback) {
		if (this.activityCallbacks.contains(callback) || callback == null)
			return;
		this.activityCallbacks.add(callback);
	}

	public Application getApplication() {
		return application;
	}

	public String getSDKUserID() {
		return sdkUserID;
	}

	public UToken getUToken() {
		return tokenData;
	}

	public PaySign getPaySignData() {
		return paySignData;
	}

	/* Application callbacks */
	public void onAppCreate(Application app) {
		this.application = app;
		for (IApplicationListener listener : this.applicationListeners) {
			listener.onProxyCreate();
		}
	}

	/**
	 * The loop returns on its first pass, so only the first listener's resources are used, and
	 * null comes back when the list is empty.
	 */
	public Resources onAppgetResources() {
		for (IApplicationListener listener : this.applicationListeners) {
			return listener.onProxyGetResource();
		}
		return null;
	}

	/**
	 * As with onAppgetResources, only the first listener answers, and the result is null when no
	 * listener is loaded.
	 */
	public Object onAppgetSystemService(String name) {
		for (IApplicationListener listener : this.applicationListeners) {
			return listener.onProxyGetSystemService(name);
		}
		return null;
	}

	public void onAppAttachBaseContext(Application base, Context context) {
		this.application = base;
		// MultiDex is installed before any plugin or listener class is loaded, so classes held in
		// secondary dex files can be found by the reflection calls below.
		MultiDex.install(context);
		// Clearing first keeps a repeated attach from registering the same proxies twice.
		this.applicationListeners.clear();
		// Plugin info is loaded before the three getters below, which read the data PluginFactory
		// keeps for this context.
		PluginFactory.getInstance().loadPluginInfo(context);
		channelInfo = PluginFactory.getInstance().getSDKChannelParams(context);
		gameInfo = PluginFactory.getInstance().getSDKGameParams(context);
		metaData = PluginFactory.getInstance().getMetaData(context);

		/* load proxy apps */
		if (metaData.containsKey(APP_PROXY_NAME)) {
			String names = metaData.getString(APP_PROXY_NAME);
			// TALDALIA_APPLICATION_PROXY_NAME is a comma-separated list, and empty entries are
			// skipped. A name starting with "." is resolved under com.taldalia.sdk, so ".Foo"
			// becomes "com.taldalia.sdk.Foo".
			for (String name : names.split(",")) {
				if (!TextUtils.isEmpty(name)) {
					Log.d(TAG, "add a new application listener:" + name);
					IApplicationListener app = newApplicationInstance(base,
							name);
					if (app != null)
						this.applicationListeners.add(app);
				}
			}
		}

		/* load game apps */
		if (metaData.containsKey(APP_GAME_NAME)) {
			String gameAppName = metaData.getString(APP_GAME_NAME);
			IApplicationListener app = newApplicationInstance(base, gameAppName);
			if (app != null) {
				Log.e(TAG, "add a game application listener:" + gameAppName);
				this.applicationListeners.add(app);
			}
		}

		// Listeners get onProxyAttachBaseContext only after the whole list has been built, so the
		// proxies and the game application all see the same context in list order.
		for (IApplicationListener listener : this.applicationListeners) {
			listener.onProxyAttachBaseContext(context);
		}
	}

	public void onAppConfigurationChanged(Application app,
			Configuration newConfig) {
		for (IApplicationListener listener : this.applicationListeners) {
			listener.onProxyConfigurationChanged(newConfig);
		}
	}

	public void onTerminate() {
		for (IApplicationListener listener : this.applicationListeners) {
			listener.onProxyTerminate();
		}
	}

	/**
	 * Returns null for a null or empty name, for a class that cannot be found, and for one that
	 * cannot be instantiated; a class that is found but does not implement IApplicationListener
	 * makes the cast throw instead.
	 */
	private IApplicationListener newApplicationInstance(Application app,
			String appname) {
		if (appname == null || SDKTools.isNullOrEmpty(appname))
			return null;
		String className;
		if (appname.startsWith(".")) {
			className = DEFAULT_PKG_NAME + appname;
		} else {
			className = appname;
		}
		try {
			IApplicationListener listener = (IApplicationListener) Class
					.forName(className).newInstance();
			return listener;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * All modules initialise inside one try block. An exception in any module skips every module
	 * after it, and is only printed. Analytics starts only when TALDALIA_ANALYTICS is "true",
	 * compared case-insensitively.
	 */
	public void init(Activity context) {
		// Stored before any module init, so modules that call getContext during init already see
		// this activity.
		this.context = context;
		try {
			if (isUseTaldaLiaAnalytics()) {
				UDAgent.getInstance().init(context);
			}

			TaldaLiaUser.getInstance().init();
			TaldaLiaPay.getInstance().init();

			TaldaLiaPush.getInstance().init();
			TaldaLiaShare.getInstance().init();

			TaldaLiaAnalytics.getInstance().init();

			TaldaLiaDownload.getInstance().init();
			TaldaLiaExtraADUser.getInstance().init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * checkSelfPermission is still called below API 23, but its result is ignored there: those
	 * versions grant permissions at install time, so this always returns true on them.
	 */
	public boolean isHadPermission(Context context, String permission) {
		int res = ContextCompat.checkSelfPermission(context, permission);
		boolean havePermission = false;
		if (android.os.Build.VERSION.SDK_INT < 23) {
			havePermission = true;
			return havePermission;
		}
		if (res == PackageManager.PERMISSION_GRANTED) {
			havePermission = true;
		} else {
			havePermission = false;
		}
		return havePermission;
	}

	/**
	 * 抛到主线程运行
	 * @param runnable
	 *            抛到主线程的任务
	 */
	public void runOnMainThread(Runnable runnable) {
		if (mainThreadHandler != null) {
			mainThreadHandler.post(runnable);
		} else if (context != null) {
			context.runOnUiThread(runnable);
		}
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public Activity getContext() {
		return context;
	}

	/**
	 * Generic result broadcast; onAuthResult uses it with code 6 to report a failed login.
	 */
	public void onResult(int result, String message) {
		for (ITaldaLiaSDKListener listener : this.listeners) {
			listener.onResult(result, message);
		}
	}

	/**
	 * The game listeners hear the raw channel login message before any server authentication; the
	 * verified token arrives later through onAuthResult.
	 */
	public void onLoginResult(String message) {
		for (ITaldaLiaSDKListener listener : this.listeners) {
			listener.onLoginResult(message);
		}
		Log.d("onLoginResult", "result=" + isAuth());
		if (isAuth()) {
			startAuthTask(message);
		}

	}

		public void onExtendedFunctionInterfaceResult(int action, boolean isSuc,
			String message) {
		for (ITaldaLiaSDKListener listener : this.listeners) {
			listener.onExtendedFunctionInterface(action, isSuc, message);
		}
	}

	public void onStateRequestResult(String message) {
		for (ITaldaLiaSDKListener listener : this.listeners) {
			listener.onStateRequestResult(message);
		}
	}

	public void onRealNameResult(int message) {
		for (ITaldaLiaSDKListener listener : this.listeners) {
			listener.onRealNameResult(message);
		}
	}

	public void onBindPhoneResult(int result) {
		for (ITaldaLiaSDKListener listener : this.listeners) {
			listener.onBindPhoneResult(result);
		}
	}

	public void onBindPhoneQueryResult(int result) {
		for (ITaldaLiaSDKListener listener : this.listeners) {
			listener.onBindPhoneQueryResult(result);
		}
	}

	public void onSwitchAccount(){
		for (ITaldaLiaSDKListener listener : this.listeners) {
			listener.onSwitchAccount();
		}
	}

	public void onQueryAgeResult(int result){
		for (ITaldaLiaSDKListener listener : this.listeners) {
			listener.onQueryAgeResult(result);
		}
	}

	/**
	 * Same flow as onLoginResult: listeners first, then an AuthTask when an auth URL is
	 * configured.
	 */
	public void onSwitchAccount(String message) {
		for (ITaldaLiaSDKListener listener : this.listeners) {
			listener.onSwitchAccount(message);
		}
		if (isAuth()) {
			startAuthTask(message);
		}
	}

	public void onLogout() {
		for (ITaldaLiaSDKListener listener : this.listeners) {
			listener.onLogout();
		}
	}

	/**
	 * Runs on the main thread from AuthTask.onPostExecute, which the Toast needs. On success it
	 * stores the user ID and token and fires event 991001; on failure it shows the extension text
	 * when there is any and sends result 6. In both cases every listener then receives the token.
	 */
	private void onAuthResult(UToken token) {

		if (token.isSuc()) {
			sdkUserID = token.getSdkUserID();
			tokenData = token;
			EventHandler.getInstance().onEvent(getInstance().getContext(),
					991001, true, "", token);
		} else {
			TaldaLiaLog.e("onAuthResult Fail,token.isSuc()="
							+ token.isSuc());

			String extension = token.getExtension();
			if (!TextUtils.isEmpty(extension)) {
				Toast.makeText(getInstance().getContext(),
						"登录失败: " + extension, Toast.LENGTH_LONG)
						.show();
			}
			TaldaLiaLog.d("回调登录失败透传字段：" + extension);
			// 6: login failed
			TaldaLiaSDK.getInstance().onResult(6,
					extension);
		}

		for (ITaldaLiaSDKListener listener : this.listeners) {
			listener.onAuthResult(token);
		}
	}

	public void onProductQueryResult(List<ProductQueryResult> results) {
		for (ITaldaLiaSDKListener listener : this.listeners) {
			listener.onProductQueryResult(results);
		}
	}

	/**
	 * The share module receives every activity result after the registered callbacks, whether or
	 * not any callback is registered.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (this.activityCallbacks != null)
			for (IActivityCallback callback : this.activityCallbacks) {
				callback.onActivityResult(requestCode, resultCode, data);
			}
		TaldaLiaShare.getInstance().onActivityResult(requestCode, resultCode,
				data);
	}

	public void onBackPressed() {
		if (this.activityCallbacks != null)
			for (IActivityCallback callback : this.activityCallbacks) {
				callback.onBackPressed();
			}
	}

	public void onCreate(Bundle savedInstanceState) {
		if (this.activityCallbacks != null)
			for (IActivityCallback callback : this.activityCallbacks) {
				callback.onCreate(savedInstanceState);
			}
	}

	public void onCreate() {
		if (this.activityCallbacks != null)
			for (IActivityCallback callback : this.activityCallbacks) {
				callback.onCreate();
			}
	}

	public void onStart() {
		if (this.activityCallbacks != null)
			for (IActivityCallback callback : this.activityCallbacks) {
				callback.onStart();
			}
	}

	/**
	 * The ad module is notified only inside the activityCallbacks check, while TaldaLiaPlugins is
	 * notified in every case; the same split applies in onResume.
	 */
	public void onPause() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : this.activityCallbacks) {
				callback.onPause();
			}
			TaldaLiaExtraADUser.getInstance().onPause();
		}

		TaldaLiaPlugins.getInstance().onPause();
	}

	public void onResume() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : this.activityCallbacks) {
				callback.onResume();
			}
			TaldaLiaExtraADUser.getInstance().onResume();
		}

		TaldaLiaPlugins.getInstance().onResume();
	}

	public void onNewIntent(Intent intent) {
		if (this.activityCallbacks != null)
			for (IActivityCallback callback : this.activityCallbacks) {
				callback.onNewIntent(intent);
			}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (this.activityCallbacks != null)
			for (IActivityCallback callback : this.activityCallbacks) {
				callback.onWindowFocusChanged(hasFocus);
			}
	}

	/**
	 * The ad module runs after all activity callbacks, and no plugin-wide notification is sent on
	 * stop, destroy or restart.
	 */
	public void onStop() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : this.activityCallbacks) {
				callback.onStop();
			}
			TaldaLiaExtraADUser.getInstance().onStop();
		}
	}

	public void onDestroy() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : this.activityCallbacks) {
				callback.onDestroy();
			}
			TaldaLiaExtraADUser.getInstance().onDestroy();
		}
	}

	public void onRestart() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : this.activityCallbacks) {
				callback.onRestart();
			}
			TaldaLiaExtraADUser.getInstance().onRestart();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : this.activityCallbacks) {
				callback.onConfigurationChanged(newConfig);
			}
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		if (this.activityCallbacks != null)
			for (IActivityCallback callback : this.activityCallbacks) {
				callback.onSaveInstanceState(outState);
			}
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (this.activityCallbacks != null)
			for (IActivityCallback callback : this.activityCallbacks) {
				callback.onRestoreInstanceState(savedInstanceState);
			}
	}

	public void attachBaseContext(Context newBase) {
		if (this.activityCallbacks != null)
			for (IActivityCallback callback : this.activityCallbacks) {
				callback.attachBaseContext(newBase);
			}
	}

	/**
	 * The ad module gets the permission result even when no activity callback is registered,
	 * because its call sits outside the null check.
	 */
	public void onRequestPermissionResult(int requestCode,
			String[] permissions, int[] grantResults) {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : this.activityCallbacks) {
				TaldaLiaLog.e("call onRequestPermissionResult callback");
				callback.onRequestPermissionsResult(requestCode, permissions,
						grantResults);
			}
		}
		TaldaLiaExtraADUser.getInstance().onRequestPermissionsResult(requestCode,
				permissions, grantResults);
	}

	/**
	 * On API 11 and later the task runs on syExecutor; older versions use AsyncTask's default
	 * execute.
	 */
	private void startAuthTask(String message) {
		SDKTools.showDevelopToast(context, "startAuthTask");
		AuthTask authTask = new AuthTask();
		if (Build.VERSION.SDK_INT >= 11)
			authTask.executeOnExecutor(syExecutor, message);
		else
			authTask.execute(message);

	}

	/**
	 * doInBackground fetches the token from the server, and onPostExecute hands it to onAuthResult
	 * on the main thread.
	 */
	class AuthTask extends AsyncTask<String, Void, UToken> {
		@Override
		protected UToken doInBackground(String... msg) {
			String message = msg[0];
			Log.d(TAG, "begin to auth...");
			UToken token = TaldaLiaProxy.auth(message);
			Log.d(TAG, "AuthTask return UToken="
					+ token);
			// The login report is built from the token and posted to the main thread before
			// doInBackground returns, so it is queued ahead of onPostExecute and reaches the ad
			// module before listeners hear onAuthResult.
			JSONObject data = new JSONObject();
			try {
				// 用户ID
				data.put("uid", token
						.getUID());
				// 用户名字
				data.put("name", token
						.getUsername());
				// 透传字段
				data.put("extension", token
						.getExtension());
			} catch (Exception e) {
				e.printStackTrace();
			}
			adLoginDataReport(data.toString());
			return token;
		}

		@Override
		protected void onPostExecute(UToken result) {
			onAuthResult(result);
		}
	}

	/* get signAPI task */
	public void startSignTask(Map<String, String> map, IGetPaySign iGetPaySignlistener) {
		this.iGetPaySignlistener = iGetPaySignlistener;
		SignTask task = new SignTask();
		if (Build.VERSION.SDK_INT >= 11)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map);
		else
			task.execute(map);
	}

	/**
	 * Runs on AsyncTask.THREAD_POOL_EXECUTOR rather than syExecutor, so sign requests do not queue
	 * behind authentication requests.
	 */
	class SignTask extends AsyncTask<Map<String, String>, Void, PaySign> {
		@Override
		protected PaySign doInBackground(Map<String, String>... objects) {
			Map map = objects[0];
			Log.d(TAG, "begin to sign...");
			Log.d(TAG, "map=" + map);
			PaySign result = TaldaLiaProxy.getPaySign(map);
			Log.d(TAG, "sign=" + result);
			return result;
		}

		@Override
		protected void onPostExecute(PaySign result) {
			TaldaLiaLog.d("****************");
			Log.d(TAG, "signTask signResult=" + result);
			Log.d(TAG, "signTask success=" + result.isSuc());
			Log.d(TAG, "signTask sign=" + result.getPaySign());
			TaldaLiaLog.d("****************");

			Log.d("shushushushushu", "SignTask onPostExecute PaySign = "
					+ result.getPaySign());

			// The sign and order_id are packed into one JSON string, and that string is what the
			// listener receives.
			JSONObject object = new JSONObject();

			try {
				object.put("sign", result.getPaySign());
				object.put("order_id", result.getOrder_id());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Only a successful sign reaches the listener; on failure the result is only logged
			// and no callback is made.
			if (result.isSuc()) {
				iGetPaySignlistener.onGetPaySignResult(object.toString());
			}
		}
	}

	/* get loginParams */
	public void getLoginParamsTask(Map<String, String> map, IGetLoginParams iGetLoginParamslistener) {
		this.iGetLoginParamslistener = iGetLoginParamslistener;
		TaldaLiaLog.d("startGetLoginParamsTask");
		LoginParamsTask task = new LoginParamsTask();
		if (Build.VERSION.SDK_INT >= 11)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map);
		else
			task.execute(map);

	}

	class LoginParamsTask extends AsyncTask<Map<String, String>, Void, LoginParams> {
		@Override
		protected LoginParams doInBackground(Map<String, String>... objects) {
			TaldaLiaLog.d("LoginParamsTask doInBackground");
			Map<String, String> map = objects[0];
			LoginParams loginParams = TaldaLiaProxy
					.getLoginParams(map);
			TaldaLiaLog.d("LoginParamsTask doInBackground loginParams =" + loginParams.toString());
			return loginParams;
		}

		@Override
		protected void onPostExecute(LoginParams result) {
			TaldaLiaLog.d("LoginParamsTask onPostExecute result =" + result);
			// Unlike SignTask there is no success check: the listener always receives
			// getLoginParams() from whatever the server call returned.
			iGetLoginParamslistener.onGetLoginParamsSuccess(result
					.getLoginParams());
			super.onPostExecute(result);
		}
	}

	/**
	 * This and the ad-report methods below all post their work to the main thread, so callers on
	 * any thread reach TaldaLiaExtraADUser only from the main looper, in the order they were
	 * posted.
	 */
	public void initADConfig() {
		TaldaLiaLog.d("TaldaLiaSDK initADConfig");
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaExtraADUser.getInstance().initADConfig();
			}
		});
	}

	/**
	 * Called from AuthTask on a background thread after each authentication, with a JSON string
	 * holding uid, name and extension.
	 */
	public void adLoginDataReport(final String loginData) {
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaExtraADUser.getInstance().loginDataReport(loginData);
			}
		});
	}

	public void adRegisterDataReport(final String regitsterData) {
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaExtraADUser.getInstance().registerDataReport(regitsterData);
			}
		});
	}

	public void adPayDataReoprt(final String payData) {
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaExtraADUser.getInstance().payDataReoprt(payData);
			}
		});
	}

	public void payStartReport(final String payData) {
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaExtraADUser.getInstance().payStartReport(payData);
			}
		});
	}

	public void submitGameData(final UserExtraData userExtraData) {
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaExtraADUser.getInstance().submitGameData(userExtraData);
			}
		});
	}

	public void extendedFunctionInterface(final int type,
			final String extraData) {
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaExtraADUser.getInstance().extendedFunctionInterface(type,
						extraData);
			}
		});
	}

	public void adExit() {
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaExtraADUser.getInstance().exit();
			}
		});
	}

	/**
	 * Runs on the caller's thread, unlike the ad methods above, which post to the main thread.
	 */
	public void share(ShareParams params) {
		TaldaLiaShare.getInstance().share(params);
	}

}
