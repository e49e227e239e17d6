/*
 * Reports activation in the background by calling TaldaLiaProxy.active until a reply carries code
 * 1 or the retries run out. On success it may store the ad click time in shared preferences.
 * onPostExecute then notifies IntegratedataSDK and fires event 991006 through EventHandler.
 */
package com.taldalia.sdk.utils;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.IntegratedataSDK;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.verify.TaldaLiaProxy;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AsyncTaskUtils {
	private static int corePoolSize = 10;
	private static int maximumPoolSize = 20;
	private static long keepAliveTime = 60;
	private static TimeUnit unit = TimeUnit.SECONDS;
	private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10);
	private static ThreadPoolExecutor syExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);

	public static void activeRetryAsyncTask(int active_max_retries) {
		try {
			// From Honeycomb on, executeOnExecutor with the shared pool lets this task run
			// alongside other AsyncTasks instead of waiting in the default serial queue.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new ActiveRetryAsyncTask(active_max_retries).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} else {
				new ActiveRetryAsyncTask(active_max_retries).execute(new String[0]);
			}
		} catch (Exception e) {
			TaldaLiaLog.e("activeRetryAsyncTask error: " + e.getMessage());
		}
	}

	static class ActiveRetryAsyncTask extends AsyncTask<String, Void, String> {
		private static final int ACTIVATE_RETRY_DELAY_MS = 10000;

		private int active_max_retries;
		private int retryCount = 0;

		public ActiveRetryAsyncTask(int active_max_retries) {
			this.active_max_retries = active_max_retries;
		}

		@Override
		protected String doInBackground(String... params) {
			Log.d("TaldaLiaSDK", "begin to active");
			String result = "";
			// Because the test is <=, active_max_retries counts extra attempts: a limit of 3
			// allows up to 4 calls to active.
			while (retryCount <= active_max_retries) {
				result = TaldaLiaProxy.active();
				Log.d("TaldaLiaSDK", "ActiveTask return result=" + result);

				retryCount++;

				try {
					// A reply that is not valid JSON throws into the catch below. That catch logs
					// and loops again without the 10-second pause.
					JSONObject obj = new JSONObject(result);
					int repCode = obj.optInt("code");
					String repMsg = obj.optString("message");
					int success_code = 1;
					Log.d("TaldaLiaSDK", "Active success code = " + repCode + ", msg = " + repMsg);
					if (repCode == success_code) {
						// The click time is saved only when the channel flag QUERY_CLICK_TIME is
						// exactly "true". A missing data object leaves the stored value untouched,
						// and a missing ad_click_time field stores 0.
						String isQueryClickTime = TaldaLiaSDK.getInstance().getChannelInfo().getString("QUERY_CLICK_TIME");
						if (isQueryClickTime != null && isQueryClickTime.equals("true")) {
							JSONObject dataJson = obj.optJSONObject("data");
							if (dataJson != null) {
								int ad_click_time = dataJson.optInt("ad_click_time", 0);
								SharedPreferencesUtils.setParam(TaldaLiaSDK.getInstance().getContext(), "adClickTime", ad_click_time);
								TaldaLiaLog.d("ad_click_time update: " + ad_click_time);
							}
						}
						return result;
					} else {
						// Any other code waits 10 seconds before the next attempt, even after the
						// final one.
						Thread.sleep(ACTIVATE_RETRY_DELAY_MS);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("taldalia:escalation:active:fail", "激活失败！");
				}
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// An empty string comes back only when no attempt got code 1, so empty means total
				// failure.
				if (TextUtils.isEmpty(result)) {
					Log.i("taldalia:escalation:active:fail", "已完成4次激活上报的请求，仍然激活失败！");
				} else {
					IntegratedataSDK.getInstance().actSuccess(TaldaLiaSDK.getInstance().getContext());
					EventHandler.getInstance().onEvent(TaldaLiaSDK.getInstance().getContext(), 991006, true, null, null);
				}
			} catch (Exception e) {
				Log.i("taldalia:escalation:active:fail", "激活失败！");
				e.printStackTrace();
			}
		}
	}

}
