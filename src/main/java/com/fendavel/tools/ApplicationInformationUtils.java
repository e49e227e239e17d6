package com.fendavel.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.taldalia.module_oaid.AsyncTaskUtils;
import com.taldalia.module_oaid.OaidOperateUtils;
import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.IEventListener;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.fendavel.tools.deviceStr.IDevStrListener;
import com.fendavel.tools.utils.ChannelADParameterRequestUtils;
import com.fendavel.tools.utils.CheckEmulatorUtils;
import com.fendavel.tools.utils.NetAssistUtils;
import com.fendavel.tools.utils.NotchTools;
import com.fendavel.tools.utils.ScreenUtil;
import com.fendavel.tools.utils.SyStemDataUtils;
import com.fendavel.tools.utils.net.AsynchronousOperationUtils;
import com.fendavel.tools.utils.util.DevStrUtil;
import com.taldalia.game.util.MobileInfoUtil;
import com.taldalia.game.utils.Util;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ApplicationInformationUtils {

	private final static String TAG = "ApplicationInformationUtils";
	private static final String APPINFO_VERSION = "1.1.0";
	private static ApplicationInformationUtils applicationInformationUtils;
	private static Context mContext;
	public static String expand = "";
	public static String webId = "";
	public static String ext = "";

	public static String customAndroidId = "";
	public static String customOaid = "";

	private String mGaid;
	private boolean privacyAgreed;
	private boolean isInit;
	private static final String CONFIG_FILE_NAME = "taldalia_channel_config.properties";


	private ApplicationInformationUtils() {
	}

	/**
	 * Double-checked locking without volatile, so a thread may see the instance before it is fully
	 * built.
	 */
	public static ApplicationInformationUtils getInstance() {
		if (applicationInformationUtils == null) {
			synchronized (ApplicationInformationUtils.class) {
				if (applicationInformationUtils == null) {
					applicationInformationUtils = new ApplicationInformationUtils();
				}
			}
		}
		return applicationInformationUtils;
	}

	/**
	 * Call from Application attach, before privacy consent. The certificate request and native
	 * library load are both optional, and any Throwable, including a missing library, is only
	 * logged.
	 */
	public void onAppAttach(Context context) {
		// 初始化证书
		try {
			if (context != null) {
				TaldaLiaLog.d("首次请求OAID证书......");
				AsyncTaskUtils.firstGetCertificateContent(context.getPackageName(),context);
			} else {
				TaldaLiaLog.d("当前context为空...");
			}
			System.loadLibrary("msaoaidsec");

			TaldaLiaLog.d("ApplicationInformationUtils.onAppAttach 已加载msaoaidsec");
		} catch (Throwable throwable) {
			TaldaLiaLog.d("msaoaidsec不存在");
		}

		// 添加用户隐私同意状态的监听器
		EventHandler.getInstance().addListener(new IEventListener() {
			@Override
			public void onEvent(Context context, int eventKey, boolean isSuccess, String sdkVersion, Object message) {
				// Event 991004 means the user accepted the privacy agreement; it unlocks the
				// getters and runs initUtils.
				switch (eventKey) {
					// 用户同意隐私协议
					case 991004: {
						try {
							EventHandler.getInstance().makeCallLog("ApplicationInformationUtils.privacyAgreed");
							privacyAgreed = true;
							getInstance().initUtils(TaldaLiaSDK.getInstance().getApplication());
						} catch (Exception e) {
							TaldaLiaLog.e("EventHandler onEvent error: " + e.toString());
						}
						break;
					}
				}
			}
		});
	}

	/**
	 * 同步初始化
	 */
	public void initUtils(Context context) {
		// Until consent, mContext is not set, so getOaid before consent passes a null context.
		if (checkBlock()) {
			TaldaLiaLog.d("ApplicationInformationUtils init failed: 请先同意协议");
			return;
		}
		mContext = context;
		// 获取渠道配置
		Properties configProperties = new Properties();
		String TALDALIA_CHANNEL_DEALER_ID;
		try{
			InputStreamReader inputStreamReader = new InputStreamReader(mContext.getAssets().open(CONFIG_FILE_NAME), StandardCharsets.UTF_8);
			configProperties.load(inputStreamReader);
			TALDALIA_CHANNEL_DEALER_ID = configProperties.getProperty("TALDALIA_CHANNEL_DEALER_ID");;
		}catch (Exception e){
			e.printStackTrace();
			// A missing or unreadable config file still starts OAID, because "-1" is non-null.
			// Only a file lacking the key skips OAID.
			TALDALIA_CHANNEL_DEALER_ID = "-1";
		}
		if (TALDALIA_CHANNEL_DEALER_ID != null){
			//初始化OAID
			TaldaLiaLog.d("ApplicationInformationUtils init oaid");
			OaidOperateUtils.getInstance(mContext).initOaid();
		}else {
			TaldaLiaLog.d("masterID is null....");
		}

	}


	/**
	 * 从服务器请求获取DEV_STR
	 *
	 * @param iDevStrListener
	 */
	public void initServerDevStr(Context context, IDevStrListener iDevStrListener) {
		TaldaLiaLog.d("initServerDevStr.......");
		AsynchronousOperationUtils.getDevStr(context, iDevStrListener);
	}

	/**
	 * OAID
	 */
	public String getOaid() {
		// Values set through setOaid or setAndroidId win and are returned even before consent.
		if (!TextUtils.isEmpty(customOaid)) {
			return customOaid;
		}
		return OaidOperateUtils.getInstance(mContext).getOaid();
	}

	/**
	 * get the Imei<br/>
	 *
	 * @param context The context
	 * @return the IMEI
	 */
	public String getImei(Context context) {
		if (checkBlock()) {
			// Most getters return this marker string instead of the real value while consent is
			// missing, so callers must not treat the result as an identifier.
			return "协议未被同意";
		}
		String imei = MobileInfoUtil.getIMEI(context);
		if (imei == null) {
			return "";
		}
		return imei;
	}

	/**
	 * getAndroidId
	 *
	 * @param context 获取context
	 * @return 返回当前的AndroidID
	 */
	public String getAndroidId(Context context) {
		if (!TextUtils.isEmpty(customAndroidId)) {
			return customAndroidId;
		}
		if (checkBlock()) {
			return "协议未被同意";
		}
		return DevStrUtil.getAndroidID(context);
	}

	/**
	 * get device mark
	 */
	public String getDevStr(Context context) {
		if (checkBlock()) {
			return "协议未被同意";
		}
		String androidId = Util.getDevId(context);
		if (androidId == null) {
			return "";
		}
		return androidId;
	}

	/**
	 * getPackName
	 *
	 * @param context 获取context
	 * @return 返回当前应用的包名
	 */
	public String getPackageName(Context context) {
		if (checkBlock()) {
			return "协议未被同意";
		}

		return DevStrUtil.getPackageName(context);
	}


	/**
	 * getMac
	 *
	 * @param context 获取context
	 * @return mac地址
	 */
	public String getMac(Context context) {
		if (checkBlock()) {
			return "协议未被同意";
		}

		return SyStemDataUtils.getInstance().getMac(context);
	}

	/**
	 * 获取APK名称
	 *
	 * @param context 获取context
	 * @return APK名称
	 */
	public String getApkName(Context context) {
		if (checkBlock()) {
			return "协议未被同意";
		}

		return DevStrUtil.getAppName(context);
	}

	/**
	 * @param context 获取context
	 * @return 返回当前SDK的版本名
	 */
	@Deprecated
	public String getSdkVer(Context context) {
		String sdkVerName = "";
		try {
			if (TaldaLiaSDK.getInstance().getChannelInfo().contains("CHANNEL_SDK_VERSION_NAME")) {
				sdkVerName = TaldaLiaSDK.getInstance().getChannelInfo().getString("CHANNEL_SDK_VERSION_NAME");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sdkVerName;
	}

	/**
	 * @param context 获取应用的context
	 * @return 返回当前APP的VersionName
	 */
	public String getApkVer(Context context) {
		if (checkBlock()) {
			return "协议未被同意";
		}
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		String versionName = "";

		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * @return 返回系统的版本信息
	 */
	public String getOsVer() {
		if (checkBlock()) {
			return "协议未被同意";
		}

		return SyStemDataUtils.getInstance().getSystemVersion();
	}

	public String getNetwork(Context context) {
		if (checkBlock()) {
			return "协议未被同意";
		}

		return String.valueOf(NetAssistUtils.getNetworkType(context));
	}

	/**
	 * 获取配置文件渠道号等信息
	 */
	public String getRHParams(Context context) {
		return ChannelADParameterRequestUtils.getAssetsProperties(context);
	}

	public String getChannelADParams(Context context) {
		return DevStrUtil.getSYADChannel(context);
	}


	/**
	 * 获取设备名称
	 */
	public String getDeviceName(Context context) {
		if (checkBlock()) {
			return "协议未被同意";
		}

		String deviceName;
		if (CheckEmulatorUtils.isEmulator(context)) {
			deviceName = "模拟器";
		} else {
			deviceName = SyStemDataUtils.getDeviceBrand() + " " + SyStemDataUtils.getSystemModel();
		}
		return deviceName;
	}

	/**
	 * 获取gaId
	 * @return gaId
	 */
	public String getGaid() {
		// Nothing in this class assigns mGaid, so this returns null unless it is set elsewhere.
		return mGaid;
	}

	public String getImsi(Context context) {

		// A null context returns the same marker text as missing consent.
		if (context == null) {
			return  "协议未被同意";
		}

		if (checkBlock()) {
			return "协议未被同意";
		}

		if (TextUtils.isEmpty(MobileInfoUtil.getIMSI(context))) {
			return "";
		}

		return MobileInfoUtil.getIMSI(context);
	}

	public int getStatusBarHeight(Activity activity) {
		if (checkBlock()) {
			// Size getters return -1 when blocked, which callers must tell apart from real sizes.
			return -1;
		}

		return NotchTools.getFullScreenTools().getStatusHeight(activity.getWindow());
	}

	public int getScreenWidth(Context context){
		if (checkBlock()) {
			return -1;
		}

		int[] screenSize = ScreenUtil.getScreenSize(context);
		return screenSize[0];
	}

	public int getScreenHeight(Context context){
		if (checkBlock()) {
			return -1;
		}

		int[] screenSize = ScreenUtil.getScreenSize(context);
		return screenSize[1];
	}

	public int getNotchHeight(Activity activity) {
		if (checkBlock()) {
			return -1;
		}

		return NotchTools.getFullScreenTools().getNotchHeight(activity.getWindow());
	}

	public String getExt() {
		TaldaLiaLog.d("ext=" + ext);
		if (TextUtils.isEmpty(ext)) {
			return "";
		}
		return ext;
	}


	public boolean isNotchScreen(Activity activity) {
		if (checkBlock()) {
			return false;
		}

		return NotchTools.getFullScreenTools().isNotchScreen(activity.getWindow());
	}

	public static void setAndroidId(String androidId) {
		customAndroidId = androidId;
	}

	public static void setOaid(String oaid) {
		customOaid = oaid;
	}

	public static void setExt(String ext0) {
		ext = ext0;
	}

	/**
	 * Returns true when data access must be refused, meaning consent has not been given through
	 * the event or ignorePrivacy.
	 */
	private boolean checkBlock() {
		if (!privacyAgreed) {
			TaldaLiaLog.e("ApplicationInformationUtils not agreed!");
			return true;
		} else {
			return false;
		}
	}

	// 忽略用户隐私同意
	public void ignorePrivacy() {
		privacyAgreed = true;
	}

}
