/*
 * Builds one performance sample from the values captured at construction plus live readings, wraps
 * it in JSON and queues an HTTP upload on TaskExecutor. The live readings are CPU temperature and
 * total usage, virtual memory, current tags and foreground state. The shared DataMakeTools session
 * gates each run: a missing session id or a switched-off session skips it. The first accepted run
 * stamps a start time, and once maxDuration seconds have passed the switch is turned off.
 * PerformanceUploadCallback handles the reply. Any exception while building is logged and the
 * sample is dropped.
 */
package app.perf;

import android.text.TextUtils;

import app.net.ApiConfig;

import com.sy.perfermence.PerformanceDataManager;
import com.sy.perfermence.utils.HttpRequestTask;
import com.sy.perfermence.utils.HttpUtils;
import com.sy.perfermence.utils.LogUtil;
import com.sy.perfermence.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PerformanceReportTask implements Runnable {
	
	public final DataMakeTools session;
	/**
	 * Index 0 is the level, 3 the temperature (divided by 10), 4 the current and 5 the power. A
	 * non-empty array therefore needs at least six entries, or the run ends in the catch.
	 */
	public final float[] batteryStats;
	public final float cpuUsage;
	public final float usedMemory;
	/**
	 * Index 0 is reported as down traffic and index 1 as up traffic; null leaves networkInfo
	 * empty.
	 */
	public final float[] trafficStats;
	public final int networkLatency;
	public final String gameInfo;

	public PerformanceReportTask(DataMakeTools session, float[] batteryStats, float cpuUsage, float usedMemory, float[] trafficStats, int networkLatency, String gameInfo) {
		this.session = session;
		this.batteryStats = batteryStats;
		this.cpuUsage = cpuUsage;
		this.usedMemory = usedMemory;
		this.trafficStats = trafficStats;
		this.networkLatency = networkLatency;
		this.gameInfo = gameInfo;
	}

	@Override
	public final void run() {
		try {
			if (TextUtils.isEmpty(session.sessionId))
				return;
			if (!session.switchOn) {
				return;
			}

			// Only the first accepted run sets lastRequestTime in this class, so the timeout below
			// counts from that run.
			if (session.firstTick) {
				session.lastRequestTime = System.currentTimeMillis();
				session.firstTick = false;
			}
			// maxDuration is in seconds. With 600, once more than 600,000 ms have passed the
			// switch goes off, and later runs stop at the switchOn check.
			if (session.lastRequestTime > 0 && (System.currentTimeMillis() - session.lastRequestTime) > session.maxDuration * 1000L) {
				LogUtil.log("DataMakeTools", "judge time", "no upload,because timeout");
				session.switchOn = false;
				return;
			}


			// switchRequestTimer must be at least 5, or the modulus divides by zero and the catch
			// drops every sample. With 60, checkSwitch runs on every 12th run.
			session.lastCheckTime++;
			if (session.lastCheckTime % (session.switchRequestTimer / 5L) == 0) {
				session.checkSwitch(session.extraAppId, session.devId);
			}

			JSONObject jsonMessage = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonData = new JSONObject();

			JSONObject jsonTempInfo = new JSONObject();
			// CPU and battery temperatures are included only when positive, so tempInfo may be an
			// empty object.
			if (CpuInfo.getInstance().getCpuTemp() > 0) {
				jsonTempInfo.put("cpuTemp", CpuInfo.getInstance().getCpuTemp());
			}
			JSONObject jsonBatteryInfo = new JSONObject();
			if (batteryStats.length > 0) {
				jsonBatteryInfo.put("batteryLevel", batteryStats[0]);
				if (batteryStats[3] > 0) {
					jsonTempInfo.put("batteryTemp", batteryStats[3] / 10.0);
				}
				jsonBatteryInfo.put("batteryPower", Math.abs(batteryStats[5]));
				jsonBatteryInfo.put("batteryCurrent", Math.abs(batteryStats[4]));
			}
			jsonData.put("batteryInfo", jsonBatteryInfo);
			jsonData.put("tempInfo", jsonTempInfo);


			JSONObject jsonCPUInfo = new JSONObject();
			jsonCPUInfo.put("cpuUsage", cpuUsage);
			jsonCPUInfo.put("cpuTotalUsage", CpuInfo.getInstance().getTotalUsage(PerformanceDataManager.getInstance().getContext()));
			jsonData.put("cpuInfo", jsonCPUInfo);
			jsonData.put("ts", System.currentTimeMillis());

			JSONObject jsonMemInfo = new JSONObject();
			jsonMemInfo.put("usedMemory", usedMemory);
			if (MemoryInfoUtils.instance == null) {
				synchronized (MemoryInfoUtils.class) {
					if (MemoryInfoUtils.instance == null) {
						MemoryInfoUtils.instance = new MemoryInfoUtils();
					}
				}
			}
			// The virtual size in bytes, read fresh from /proc/self/status on each run.
			jsonMemInfo.put("virtualMemory", MemoryInfoUtils.getVmSize());
			jsonData.put("memoryInfo", jsonMemInfo);

			JSONObject jsonNetworkInfo = new JSONObject();
			if (trafficStats != null) {
				jsonNetworkInfo.put("upTraffic", trafficStats[1]);
				jsonNetworkInfo.put("downTraffic", trafficStats[0]);
			}
			jsonData.put("networkInfo", jsonNetworkInfo);

			JSONObject networkDelayInfo = new JSONObject();
			networkDelayInfo.put("networkLatency", networkLatency);
			jsonData.put("networkDelayInfo", networkDelayInfo);

			jsonArray.put(jsonData);
			jsonMessage.put("perfData", jsonArray);

			// gameInfo must parse as a JSON array; any other non-empty text throws and drops the
			// whole sample.
			if (!TextUtils.isEmpty(gameInfo)) {
				JSONArray jsonObject = new JSONArray(gameInfo);
				if (!TextUtils.isEmpty(jsonObject.toString())) {
					jsonData.put("gameInfo", jsonObject);
				}
				jsonObject.length();
			}

			// Overwrites the earlier ts with a time taken after the payload was assembled.
			jsonData.put("ts", System.currentTimeMillis());


			//tag
			JSONArray tagsJson = new JSONArray();
			// Finished tags and any "#stop#" marker are sent too; they leave the list only when
			// pruneTags runs after a successful upload.
			ArrayList<String> tags = TagManager.getInstance().tags;
			if (tags.size() > 0) {
				for (int i = 0; i < tags.size(); i++) {
					tagsJson.put(tags.get(i));
				}
			}
			jsonData.put("tagsInfo", tagsJson);

			//appState
			jsonData.put("appState", PerformanceDataManager.getInstance().isFront() ? "1" : "2");
			// Any non-empty gameInfo forces appState to "1", whatever the foreground check said.
			if (!TextUtils.isEmpty(gameInfo)) {
				jsonData.put("appState", "1");
			}

			jsonMessage.put("userId", PerformanceDataManager.getInstance().getUserId());
			jsonMessage.put("sessionId", session.sessionId);

			if (!TextUtils.isEmpty(PerformanceDataManager.getInstance().getExtraAppid())) {
				jsonMessage.put("extraAppId", PerformanceDataManager.getInstance().getExtraAppid());
			}


			// The whole message goes as one form field. The request runs on TaskExecutor, so run()
			// returns before the upload completes.
			HashMap<String, String> params = new HashMap<>();
			params.put("performance_data", jsonMessage.toString());
			HttpUtils httpUtils = HttpUtils.getInstance();
			String url = ApiConfig.baseUrl + "collect/performance_data.gif";
			PerformanceUploadCallback callback = new PerformanceUploadCallback();
			TaskExecutor.getInstance().execute(new HttpRequestTask(httpUtils, url, params, callback));

		} catch (Exception e) {
			LogUtil.log("DataMakeTools", "makePerData json error", e.toString());
		}
	}
}
