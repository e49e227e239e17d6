/*
 * Routes payment requests from the game to a payment plugin, falling back to a default
 * implementation when the factory returns none for id 2. pay() logs every parameter, rejects the
 * request through onResult code 12 if the detector reports any empty fields, and then either calls
 * the plugin directly or first fetches a server order on a background task. On success the task
 * copies the order id, optional extension and channel product id into the same PayParams before
 * calling the plugin; on failure it reports code 9. init() must run before pay(), otherwise pay()
 * returns without action.
 */
package com.taldalia.sdk.plugin;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.taldalia.sdk.IPay;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.impl.SimpleDefaultPay;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.ObjectParamDetectUtils;
import com.taldalia.sdk.verify.TaldaLiaProxy;
import com.taldalia.sdk.verify.UOrder;

import java.util.List;

public class TaldaLiaPay {
	
	/**
	 * Set by init(); once init() has run it cannot be null because of the default fallback.
	 */
	private IPay payPlugin;
	
	private static TaldaLiaPay instance;

	private TaldaLiaPay() {
	}

	public static TaldaLiaPay getInstance() {
		if (instance == null) {
			instance = new TaldaLiaPay();
		}
		return instance;
	}

	public void init() {
        TaldaLiaLog.d("taldaliaPay init");
		payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
		if (payPlugin == null) {
			payPlugin = new SimpleDefaultPay();
		}
	}

	public boolean isSupport(String functionName) {
		if (payPlugin == null) {
			return false;
		}
		boolean isSupport = payPlugin.isSupportMethod(functionName);
		return isSupport;
	}

	/**
	 * The null check only matters before init(); afterwards the fallback guarantees a plugin.
	 */
	public void pay(PayParams data) {
		if (payPlugin == null) {
            TaldaLiaLog.d("TaldaLiaLog pay() payPlugin=null");
			return;
		}

		Log.d("TaldaLiaSDK", "****PayParams Print Begin****");
		Log.d("TaldaLiaSDK", "productId=" + data.getProductId());
		Log.d("TaldaLiaSDK", "productName=" + data.getProductName());
		Log.d("TaldaLiaSDK", "productDesc=" + data.getProductDesc());
		Log.d("TaldaLiaSDK", "price=" + data.getPrice());
		Log.d("TaldaLiaSDK", "coinNum=" + data.getCoinNum());
		Log.d("TaldaLiaSDK", "serverId=" + data.getServerId());
		Log.d("TaldaLiaSDK", "serverName=" + data.getServerName());
		Log.d("TaldaLiaSDK", "roleId=" + data.getRoleId());
		Log.d("TaldaLiaSDK", "roleName=" + data.getRoleName());
		Log.d("TaldaLiaSDK", "roleLevel=" + data.getRoleLevel());
		Log.d("TaldaLiaSDK", "vip=" + data.getVip());
		Log.d("TaldaLiaSDK", "orderID=" + data.getOrderID());
		Log.d("TaldaLiaSDK", "extension=" + data.getExtension());
		Log.d("TaldaLiaSDK", "currency=" + data.getCurrency());
		Log.d("TaldaLiaSDK", "****PayParams Print End****");

		//检查接入方的传入值是否有空
		//如有空则回调提示接入方并中止支付
		List objectList = ObjectParamDetectUtils.detectObjectParam(data);
		StringBuilder sbrBuilder = new StringBuilder();
		// Example: if the detector returns two names A and B, the message becomes "A B  传入值为空"
		// (two spaces before the suffix) and payment stops before any order request.
		if(objectList.size()>0){
			for (int i = 0; i < objectList.size(); i++) {
				sbrBuilder.append(objectList.get(i)+" ");
			}
			sbrBuilder.append(" 传入值为空");
			TaldaLiaSDK.getInstance().onResult(12, sbrBuilder.toString());
			return ;
		}

		// 是否先从服务器获取订单号
		if (TaldaLiaSDK.getInstance().isGetOrder()) {
            Log.d("TaldaLiaSDK", "isGetOrder");
			startOrderTask(data);//获取订单号后再拉起支付
		} else {
            Log.d("TaldaLiaSDK", "noGetOrder");
			payPlugin.pay(data);
		}
	}

	private void startOrderTask(PayParams data) {
		GetOrderTask task = new GetOrderTask(data);
		// executeOnExecutor exists only from API 11, so older versions fall back to execute().
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			task.execute(new Void[0]);
		}
	}

	/**
	 * Inner class so onPostExecute can reach the enclosing payPlugin; doInBackground runs off the
	 * main thread and onPostExecute runs back on it.
	 */
	class GetOrderTask extends AsyncTask<Void, Void, UOrder> {

		private PayParams data;

		public GetOrderTask(PayParams data) {
			this.data = data;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected UOrder doInBackground(Void... params) {

            Log.d("TaldaLiaSDK",
					"begin to get order id from TaldaLiaServer...data = " + data);
			// Blocking server request, which is why it runs in the background step.
			UOrder uOrder =TaldaLiaProxy.getOrder(data);
			Log.d("TaldaLiaSDK",
					"doInBackground from TaldaLiaServer............. re");
			return uOrder;
		}

		@Override
		protected void onPostExecute(UOrder uOrder) {
			// A null order produces no onResult callback, so the game hears neither success nor
			// failure.
			if (uOrder != null) {
				// Only code 1 counts as success; any other code shows the server's extension text
				// as a toast when non-empty and reports code 9 with that text.
				if (uOrder.getCode() != 1) {

					Log.e("TaldaLiaSDK",
							"get order from TaldaLiaServer failed.");

					if (!TextUtils.isEmpty(uOrder.getExtension())) {
						Toast.makeText(TaldaLiaSDK.getInstance().getContext(),
								"下单失败: " + uOrder.getExtension(),
								Toast.LENGTH_LONG).show();
					}
					TaldaLiaLog.d("回调下单失败透传字段：" + uOrder.getExtension());
					TaldaLiaSDK.getInstance().onResult(
							9,
							uOrder.getExtension());

				} else {
					Log.e("TaldaLiaSDK",
							"get order from TaldaLiaServer successsss.");
					TaldaLiaLog.d("GetOrderTask onPostExecute **************");
					TaldaLiaLog.d("GetOrderTask onPostExecute orderId="
							+ uOrder.getOrder());
					TaldaLiaLog.d("GetOrderTask onPostExecute **************");

					Log.d("shushushushushu", "GetOrderTask onPostExecute orderId = " + uOrder.getOrder());
					// Mutates the caller's PayParams so the plugin sees the server order id; the
					// extension is replaced only when the server sent a non-empty one, while the
					// channel product id is always overwritten.
					data.setOrderID(uOrder.getOrder());
					if (!TextUtils.isEmpty(uOrder.getExtension())) {
						data.setExtension(uOrder.getExtension());
					}
					//设置服务器返回的渠道商品ID
					data.setChannelProductId(uOrder.getChannelProductId());
					payPlugin.pay(data);
				}

			}
		}
	}

}
