/*
 * Builds JSON reports about the device, app and install channel and posts them asynchronously to
 * three endpoints under ApiConfig.baseUrl: an init call that also returns session settings, a
 * switch check, and an extension submit. One shared instance holds the state, and init's success
 * response fills the session id and timing limits that later calls read. submitExpand sends
 * whatever sessionId holds at that moment, so it depends on a successful init having finished
 * first. Each request runs as an HttpPostTask on TaskExecutor, and its callback writes fields such
 * as switchOn and extendAccepted instead of returning a value to the caller.
 */
package app.perf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.net.ApiConfig;

import com.sy.perfermence.PerformanceDataManager;
import com.sy.perfermence.callback.Completion;
import com.sy.perfermence.utils.ChannelUtils;
import com.sy.perfermence.utils.ConfigLoader;
import com.sy.perfermence.utils.DeviceStateChecker;
import com.sy.perfermence.utils.EmulatorDetector;
import com.sy.perfermence.utils.HttpManager;
import com.sy.perfermence.utils.HttpPostTask;
import com.sy.perfermence.utils.LogUtil;
import com.sy.perfermence.utils.NetworkUtils;
import com.sy.perfermence.utils.ScreenUtils;
import com.sy.perfermence.utils.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataMakeTools {
    /**
     * Created lazily by getInstance; being public, other code can also read or replace it
     * directly.
     */
    public static DataMakeTools instance;
    public boolean enabled = true;

    public String extraAppId;
    public String devId;
    public String sessionId;
    /**
     * Filled from the init response's max_duration and switch_request_timer; both stay 0 until a
     * code 0 init response arrives, and a missing key also gives 0 because optLong defaults to 0.
     */
    public long maxDuration;
    public long switchRequestTimer;
    public long lastRequestTime = 0;
    public long lastCheckTime = 0;
    public boolean firstTick = true;

    /**
     * Starts true and only checkSwitch changes it, setting it false when the server answers with
     * code 7001; nothing in this class sets it back to true.
     */
    public boolean switchOn = true;
    /**
     * Only turned true, by a submitExpand response with code 7002.
     */
    public boolean extendAccepted = false;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static DataMakeTools getInstance() {
        if (instance == null) {
            synchronized (DataMakeTools.class) {
                if (instance == null) {
                    instance = new DataMakeTools();
                }
            }
        }
        return instance;
    }

    /**
     * Gathers device, app and channel fields into baseData, wraps it as {"baseData": ...,
     * "platform": "1"} and queues a post to performance/init, returning before the reply. The
     * caller learns the outcome only through callback: true with the server_time string on a code
     * 0 reply, otherwise false with an empty string. An exception while building the body, such as
     * a null context at getPackageName, is caught and reported as false without sending anything.
     */
    public final void init(String extraAppId, String devId, String gameVersion, Completion callback) {
        try {
            this.extraAppId = extraAppId;
            this.devId = devId;

            JSONObject json = new JSONObject();
            JSONObject baseData = new JSONObject();
            // MemoryInfoUtils is ensured the same double-checked way before its total memory is
            // read; appending "" sends the number as a string field.
            if (MemoryInfoUtils.instance == null) {
                synchronized (MemoryInfoUtils.class) {
                    if (MemoryInfoUtils.instance == null) {
                        MemoryInfoUtils.instance = new MemoryInfoUtils();
                    }
                }
            }
            baseData.put("totalMemory", MemoryInfoUtils.getTotalMemory() + "");
            baseData.put("devBrand", Build.BRAND.toUpperCase());
            baseData.put("cpuCount", Runtime.getRuntime().availableProcessors());
            baseData.put("devModel", Build.MODEL);
            // A null or empty devId falls back to the id DeviceStateChecker derives from the
            // context, so the devId key is present either way.
            if (TextUtils.isEmpty(devId)) {
                baseData.put("devId", DeviceStateChecker.getInstance().getDeviceId(PerformanceDataManager.getInstance().getContext()));
            } else {
                baseData.put("devId", devId);
            }
            baseData.put("packageName", PerformanceDataManager.getInstance().getContext().getPackageName());
            baseData.put("appName", DeviceStateChecker.getInstance().getAppName(PerformanceDataManager.getInstance().getContext()));
            // The context is fetched again for each package lookup; a null context or an unknown
            // package name yields an empty string rather than failing the init.
            Context context = PerformanceDataManager.getInstance().getContext();
            String versionName;
            if (context != null) {
                try {
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    versionName = "";
                }
            } else {
                versionName = "";
            }
            baseData.put("versionName", versionName);
            context = PerformanceDataManager.getInstance().getContext();
            String versionCode;
            if (context != null) {
                try {
                    // Sent as a string, so a versionCode of 42 becomes "42".
                    versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    versionCode = "";
                }
            } else {
                versionCode = "";
            }
            baseData.put("versionCode", versionCode);
            // Optional values are left out entirely when null or empty, instead of being sent as
            // empty strings.
            if (!TextUtils.isEmpty(extraAppId)) {
                baseData.put("extraAppId", extraAppId);
            }
            if (!TextUtils.isEmpty(gameVersion)) {
                baseData.put("gameVersion", gameVersion);
            }
            baseData.put("cpuModel", DeviceStateChecker.getInstance().getCpuModel());
            // ConfigLoader must exist before its gpuModel field is read directly below.
            if (ConfigLoader.instance == null) {
                synchronized (ConfigLoader.class) {
                    if (ConfigLoader.instance == null) {
                        ConfigLoader.instance = new ConfigLoader();
                    }
                }
            }
            baseData.put("gpuModel", ConfigLoader.instance.gpuModel);
            baseData.put("abi", DeviceStateChecker.getInstance().getAbi());
            baseData.put("networkType", NetworkUtils.getNetworkType(PerformanceDataManager.getInstance().getContext()));
            String osVersion = "";
            try {
                osVersion = Build.VERSION.RELEASE;
            } catch (Exception e) {
                // keeps the empty value
            }
            baseData.put("osVersion", osVersion);
            int isSimulator;
            // Read under the EmulatorDetector class lock; any non-null emulatorInfo counts as 1,
            // null as 0.
            synchronized (EmulatorDetector.class) {
                isSimulator = EmulatorDetector.emulatorInfo != null ? 1 : 0;
            }
            baseData.put("isSimulator", isSimulator);
            if (ScreenUtils.instance == null) {
                synchronized (ScreenUtils.class) {
                    if (ScreenUtils.instance == null) {
                        ScreenUtils.instance = new ScreenUtils();
                    }
                }
            }
            baseData.put("screenResolution", ScreenUtils.getScreenResolution(PerformanceDataManager.getInstance().getContext()));
            baseData.put("openGLESVersion", DeviceStateChecker.getInstance().getGlEsVersion(PerformanceDataManager.getInstance().getContext()));
            String channel = ChannelUtils.getChannel(PerformanceDataManager.getInstance().getContext());
            // Only for channel "taldalia", packageMark is app_id + "_" + sc_channel_id taken from
            // the channel config JSON, e.g. 12 and 3 give "12_3". optInt turns a missing key into
            // 0, giving "0_0", while config text that does not parse as JSON leaves that side
            // empty, down to just "_".
            if (channel.equals("taldalia")) {
                StringBuilder packageMark = new StringBuilder();
                String appId = "";
                try {
                    appId = "" + new JSONObject(ChannelUtils.getChannelConfig(PerformanceDataManager.getInstance().getContext())).optInt("app_id");
                } catch (JSONException e) {
                    // keeps the empty value
                }
                packageMark.append(appId).append("_");
                String channelId = "";
                try {
                    channelId = "" + new JSONObject(ChannelUtils.getChannelConfig(PerformanceDataManager.getInstance().getContext())).optInt("sc_channel_id");
                } catch (JSONException e) {
                    // keeps the empty value
                }
                baseData.put("packageMark", packageMark.append(channelId).toString());
            }
            baseData.put("channel", ChannelUtils.getChannel(PerformanceDataManager.getInstance().getContext()));
            baseData.put("sdkVer", "1.1.1");

            json.put("baseData", baseData);
            json.put("platform", "1");
            LogUtil.log("DataMakeTools", "init json", json.toString());
            HttpManager httpManager = HttpManager.getInstance();
            String url = ApiConfig.baseUrl + "performance/init";
            String body = json.toString();
            HttpManager.Callback responseCallback = new HttpManager.Callback() {
                @Override
                public void onSuccess(String response) {
                    LogUtil.log("DataMakeTools", "init success", response);
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // Only code 0 is a success; data holds a JSON string that is parsed a
                        // second time, so a data value that is not valid JSON lands in the catch
                        // below and reports false.
                        if (jsonResponse.optInt("code") == 0) {
                            JSONObject data = new JSONObject(jsonResponse.optString("data"));
                            sessionId = data.optString("session_id");
                            // the minimum duration is read but not kept
                            data.optLong("min_duration");
                            maxDuration = data.optLong("max_duration");
                            switchRequestTimer = data.optLong("switch_request_timer");
                            callback.callBack(true, data.optString("server_time"));
                        } else {
                            callback.callBack(false, "");
                        }
                    } catch (Exception e) {
                        LogUtil.log("DataMakeTools", "init error", e.toString());
                        callback.callBack(false, "");
                    }
                }

                @Override
                public void onFailure(String response) {
                    // The caller is told of the failure before the response is logged.
                    callback.callBack(false, "");
                    LogUtil.log("DataMakeTools", "init fail", response);
                }
            };
            TaskExecutor.getInstance().execute(new HttpPostTask(httpManager, url, body, responseCallback));
        } catch (Exception e) {
            callback.callBack(false, "");
            LogUtil.log("DataMakeTools", "init json error", e.toString());
        }
    }

    /**
     * Sends a smaller subset of init's baseData (ids, package, channel) to
     * performance/check_switch. Unlike init it does not store the ids it is given and takes no
     * callback; its only effect is clearing switchOn on code 7001. Any other code, a failed
     * request or an unparsable reply leaves switchOn unchanged, and errors while building the body
     * are dropped silently.
     */
    public final void checkSwitch(String extraAppId, String devId) {
        try {
            JSONObject json = new JSONObject();
            JSONObject baseData = new JSONObject();
            if (TextUtils.isEmpty(devId)) {
                baseData.put("devId", DeviceStateChecker.getInstance().getDeviceId(PerformanceDataManager.getInstance().getContext()));
            } else {
                baseData.put("devId", devId);
            }
            baseData.put("packageName", PerformanceDataManager.getInstance().getContext().getPackageName());
            if (!TextUtils.isEmpty(extraAppId)) {
                baseData.put("extraAppId", extraAppId);
            }
            String channel = ChannelUtils.getChannel(PerformanceDataManager.getInstance().getContext());
            // Same packageMark rule as in init, including the "0_0" and "_" cases.
            if (channel.equals("taldalia")) {
                StringBuilder packageMark = new StringBuilder();
                String appId = "";
                try {
                    appId = "" + new JSONObject(ChannelUtils.getChannelConfig(PerformanceDataManager.getInstance().getContext())).optInt("app_id");
                } catch (JSONException e) {
                    // keeps the empty value
                }
                packageMark.append(appId).append("_");
                String channelId = "";
                try {
                    channelId = "" + new JSONObject(ChannelUtils.getChannelConfig(PerformanceDataManager.getInstance().getContext())).optInt("sc_channel_id");
                } catch (JSONException e) {
                    // keeps the empty value
                }
                baseData.put("packageMark", packageMark.append(channelId).toString());
            }
            baseData.put("channel", ChannelUtils.getChannel(PerformanceDataManager.getInstance().getContext()));
            baseData.put("sdkVer", "1.1.1");
            json.put("baseData", baseData);
            json.put("platform", "1");
            LogUtil.log("DataMakeTools", "checkSwitch", json.toString());
            HttpManager httpManager = HttpManager.getInstance();
            String url = ApiConfig.baseUrl + "performance/check_switch";
            String body = json.toString();
            HttpManager.Callback responseCallback = new HttpManager.Callback() {
                @Override
                public void onSuccess(String response) {
                    LogUtil.log("DataMakeTools", "checkSwitch success", response);
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (jsonResponse.optInt("code") == 7001) {
                            switchOn = false;
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(String response) {
                    LogUtil.log("DataMakeTools", "checkSwitch error", response);
                }
            };
            TaskExecutor.getInstance().execute(new HttpPostTask(httpManager, url, body, responseCallback));
        } catch (Exception e) {
        }
    }

    /**
     * Posts the current sessionId with the caller's extendData string to performance/extend;
     * sessionId is whatever the last successful init stored and is still null before one
     * completes. The only visible result is extendAccepted becoming true on code 7002; other
     * codes, failures and build errors change nothing.
     */
    public final void submitExpand(String extendData) {
        try {
            JSONObject json = new JSONObject();
            json.put("sessionId", sessionId);
            json.put("extendData", extendData);
            LogUtil.log("DataMakeTools", "submitExpand", json.toString());
            HttpManager httpManager = HttpManager.getInstance();
            String url = ApiConfig.baseUrl + "performance/extend";
            String body = json.toString();
            HttpManager.Callback responseCallback = new HttpManager.Callback() {
                @Override
                public void onSuccess(String response) {
                    LogUtil.log("DataMakeTools", "submitExpand success", response);
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (jsonResponse.optInt("code") == 7002) {
                            extendAccepted = true;
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(String response) {
                    LogUtil.log("DataMakeTools", "submitExpand error", response);
                }
            };
            TaskExecutor.getInstance().execute(new HttpPostTask(httpManager, url, body, responseCallback));
        } catch (Exception e) {
        }
    }
}
