/*
 * Singleton created lazily on the first getInstance call; init only logs the analytics URL.
 * submitUserInfo copies app, channel and role fields into a map and posts it from a new thread on
 * each call.
 */
package com.taldalia.sdk.analytics;

import android.app.Activity;

import com.taldalia.game.net.LeLanHttpUtils;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.log.TaldaLiaLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Built-in analytics, on when TALDALIA_ANALYTICS is "true": the role data the game submits goes to
 * the framework server's analytics URL.
 */
public class UDAgent {
	private static UDAgent instance;

	private UDAgent() {
	}

	public static UDAgent getInstance() {
		if (instance == null) {
			instance = new UDAgent();
		}
		return instance;
	}

	public void init(Activity context) {
		TaldaLiaLog.d("UDAgent init, analytics url=" + TaldaLiaSDK.getInstance().getAnalyticsURL());
	}

	public void submitUserInfo(Activity context, UserExtraData data) {
		// The map is filled on the caller's thread, so the values sent are those at call time.
		// Ints become strings, so serverID 3 is sent as "3", and null role strings go in as null.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("appID", TaldaLiaSDK.getInstance().getAppID() + "");
		params.put("channelID", TaldaLiaSDK.getInstance().getCurrChannelId() + "");
		params.put("dataType", data.getDataType() + "");
		params.put("roleID", data.getRoleID());
		params.put("roleName", data.getRoleName());
		params.put("roleLevel", data.getRoleLevel());
		params.put("serverID", data.getServerID() + "");
		params.put("serverName", data.getServerName());
		new Thread(new Runnable() {
			@Override
			public void run() {
				LeLanHttpUtils.LeLanHttpPost(TaldaLiaSDK.getInstance().getAnalyticsURL(), params);
			}
		}).start();
	}
}
