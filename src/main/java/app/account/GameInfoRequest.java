/*
 * Fetches game info from the server during SDK init on a background thread. It builds a map of
 * ids, signing hashes, device id, versions and a timestamp, serializes it to JSON, encrypts it
 * with the configured key and iv, signs iv plus key with the public key, and posts it. The data
 * field of the response is decrypted with the same key and iv. On code 0 the decoded map goes to
 * GameInfoTask2 on the UI thread, on 118 the user is logged out, and any other code, a zero
 * timestamp or an exception posts an InitFailRunnable with an error code to the UI thread.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加载信息的http线程。
 * 
 *
 */
public final class GameInfoRequest implements Runnable {

	/**
	 * Init state whose activity field serves both as the Context for hashes and device id and as
	 * the target for runOnUiThread.
	 */
	public final SdkInitState activity;

	public GameInfoRequest(SdkInitState activity) {
		this.activity = activity;
	}

	/**
	 * 请求接口。
	 */
	@Override
	public void run() {
		try {
			// 获取时间戳
			long timestamp = NeoUtils.getTimes(false);
			// A zero timestamp counts as failure to get the time; init fails with 1901009 before
			// any request is built.
			if (timestamp == 0) {
				NeoLog.i("reGameInfoHttp", "reproductHttp########", "");
				activity.activity.runOnUiThread(new InitFailRunnable(activity, 1901009, "gameInfoHttp timeStamp error:getTimestamp is null"));
				return;
			}
			Map<String, Object> jsonMap = new HashMap<String, Object>();

			jsonMap.put("opId", NeoData.getInstance().getOpId());                            // 运营商编号
			jsonMap.put("gameId", NeoData.getInstance().getGameId());                        // 游戏编号
			jsonMap.put("hashValue", SignatureUtils.getSignatureHash(activity.activity));                            // 签名摘要

			jsonMap.put("md5Value",SignatureUtils.getSignMd5(activity.activity));
			jsonMap.put("deviceId", NeoUtils.getDEVICE_ID(activity.activity));
			jsonMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());   // SDK版本号
			jsonMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion()); // 资源版本号

			jsonMap.put("timestamp", timestamp);                                    // 时间戳

			String json = NeoUtils.getJson(jsonMap);

			// Line breaks are stripped from key, iv, ciphertext and signature so each value is a
			// single line when sent or reused for decryption.
			String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
			String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
			String originStr = NeoUtils.getData(json, key, iv).replaceAll("\r\n|\r|\n", "");
			// The RSA input is iv followed by key, in that order; swapping them changes the
			// signature sent.
			String sign = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

			// The outer map repeats ids and versions in plain form next to the encrypted data
			// field.
			Map<String, Object> requestMap = new HashMap<String, Object>();

			requestMap.put("opId", NeoData.getInstance().getOpId());						// 运营商编号
			requestMap.put("gameId", NeoData.getInstance().getGameId());					// 游戏编号
			requestMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());	// SDK版本号
			requestMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());		// 资源版本号
			requestMap.put("data", originStr);									// 数据

			String resultJson = new HttpResult().dataPost(NeoUrl.gameInfo(), requestMap, originStr, sign);

			NeoLog.i("gameInfoHttp","gameInfoHttp result:", resultJson);

			JSONObject resultObject = new JSONObject(resultJson);
			int resultCode = resultObject.getInt("code");
			String resultMsg = resultObject.getString("msg");
			// Decryption runs before the code is checked, so a response whose data field cannot be
			// decoded throws and ends in the generic exception branch with 1901009, whatever its
			// code.
			final String resultData = NeoUtils.decryptFromBase64(resultObject.getString("data"), key, iv).replaceAll("\r\n|\r|\n", "");

			NeoLog.i("gameInfoHttp","gameInfo:", resultData);
			if (resultCode == 0) {
				Map resultMap = NeoUtils.StringToMap(resultData);
				activity.activity.runOnUiThread(new GameInfoTask2(activity, resultMap));

			} else if (resultCode == 118) {
				// 用户退出
				NeoUtils.showToast(activity.activity, resultMsg, resultCode);
				LoginManager.getInstance().checkLogout();
			} else {
				// Code 101 gets a message built from the code and server text; other codes pass
				// the server message through unchanged.
				if (resultCode == 101) {
					String message = "gameInfoHttp error code:" +
							resultCode +
							" , msg" +
							resultMsg;
					NeoLog.i("reGameInfoHttp", "reproductHttp########", "");
					activity.activity.runOnUiThread(new InitFailRunnable(activity, resultCode, message));
				}else{
					activity.activity.runOnUiThread(new InitFailRunnable(activity, resultCode, resultMsg));
				}

			}
		} catch (SocketTimeoutException e) {
			// Timeouts are reported as 1900001, kept apart from the 1901009 used for every other
			// exception below.
			NeoLog.e("gameInfoHttp","gameInfoHttp SocketTimeoutException:", e.getLocalizedMessage());
			String message = "gameInfoHttp SocketTimeoutException:"+e.getMessage();
			NeoLog.i("reGameInfoHttp", "reproductHttp########", "");
			activity.activity.runOnUiThread(new InitFailRunnable(activity, 1900001, message));
		} catch (Exception e) {
			NeoLog.e("gameInfoHttp","gameInfoHttp Exception:", e.getLocalizedMessage());
			String message = "gameInfoHttp Exception:"+e.getMessage();
			NeoLog.i("reGameInfoHttp", "reproductHttp########", "");
			activity.activity.runOnUiThread(new InitFailRunnable(activity, 1901009, message));
		}
	}
}
