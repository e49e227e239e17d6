/*
 * Builds signed HTTP requests to the SDK server for activation, login, channel login parameters,
 * order creation and payment signatures, and turns the JSON replies into LoginParams, PaySign,
 * UToken and UOrder objects. App id, channel id, app key, sign type and keys are read from the
 * TaldaLiaSDK singleton. The UToken held there must be set before getOrder or getAdParams can
 * work. active, auth, getLoginParams, getOrder and getPaySign catch their own exceptions and
 * return a failure value instead of throwing. A reply counts as a success only when its state
 * field equals 1, and the payload is read from its data object.
 */
package com.taldalia.sdk.verify;

import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.IntegratedataSDK;
import com.taldalia.game.net.LeLanHttpUtils;
import com.taldalia.game.utils.encryption.RSAUtils;
import com.taldalia.game.utils.encryption.URLSortAndEncode;
import com.taldalia.game.utils.NativeUtils;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.EncryptUtils;
import com.taldalia.sdk.utils.FusionDevicesUtils;
import com.taldalia.sdk.utils.MapKeyComparator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TaldaLiaProxy {
	/**
	 * 获取支付签名串
	 */
	public static PaySign getPaySign(Map<String, String> params) {
		try {
			TaldaLiaLog.d("TaldaLiaProxy getPaySign() params=" + params);
			UToken tokenInfo = TaldaLiaSDK.getInstance().getUToken();
			// The signature covers only the keys the caller passed in. channelID, rhsdkSignType
			// and rhsdkSign are put into that same caller-owned map afterwards, so they are sent
			// but are not signed.
			String sign;
			// Any sign type other than "md5" takes the RSA path, which sorts keys first. The md5
			// path signs the pairs in the map's own iteration order.
			if (TaldaLiaSDK.getInstance().getSignType().equals("md5")) {
				sign = generateMd5Sign(tokenInfo, params);
			} else {
				sign = generateRsaSign(tokenInfo, params);
			}
			//渠道id 赋值
			params.put("channelID", TaldaLiaSDK.getInstance().getCurrChannelId() + "");
			//签名类型 signType
			params.put("rhsdkSignType", TaldaLiaSDK.getInstance().getSignType());
			//签名 sign
			params.put("rhsdkSign", sign);

			String signResult = LeLanHttpUtils.LeLanHttpGet(TaldaLiaSDK.getInstance().getPaySignURL(), params);
			TaldaLiaLog.d("TaldaLiaProxy getPaySign result=" + signResult);
			PaySign checkPayServerSign;
			// Both a null reply and an empty reply give the unsuccessful default PaySign without
			// parsing.
			if (signResult != null && !signResult.equals("")) {
				checkPayServerSign = parseSignResult(signResult);
			} else {
				checkPayServerSign = new PaySign();
			}
			return checkPayServerSign;
		} catch (Exception e) {
			TaldaLiaLog.d("getPaySign error");
			e.printStackTrace();
			return new PaySign();
		}
	}

	/**
	 * 获取渠道登录参数
	 */
	public static LoginParams getLoginParams(Map<String, String> params) {
		try {
			TaldaLiaLog.d("TaldaLiaProxy getLoginParams params =" +  params);
			// The caller's map is sent unchanged and unsigned, and parseLoginParams alone decides
			// success.
			String loginParams = LeLanHttpUtils.LeLanHttpGet(TaldaLiaSDK.getInstance().getLoginParamsURL(), params);
			TaldaLiaLog.d("getLoginParams loginParam =" + loginParams);
			return parseLoginParams(loginParams);
		} catch (Exception e) {
			TaldaLiaLog.e("Exception =" +  e);
			e.printStackTrace();
			return new LoginParams();
		}
	}

	/**
	 * 登录请求
	 */
	public static UToken auth(String extension) {
		try {
			// subChannelID, sdkVersionCode and deviceID are sent with the request but are left out
			// of the sign string built below.
			Map<String, String> params = new HashMap<String, String>();
			params.put("appID", TaldaLiaSDK.getInstance().getAppID() + "");
			params.put("channelID", TaldaLiaSDK.getInstance().getCurrChannelId()
					+ "");
			params.put("subChannelID", TaldaLiaSDK.getInstance()
					.getSubChannelId()
					+ "");
			params.put("extension", extension);
			params.put("sdkVersionCode", TaldaLiaSDK.getInstance()
					.getRHSDKVersionCode());
			params.put("deviceID", FusionDevicesUtils.getFusionIMEI(TaldaLiaSDK.getInstance()
					.getContext()));

			// The fields are joined with no separators and the app key is appended. For example,
			// appID 5, channel 10 and extension "x" give "appID=5channelID=10extension=x" followed
			// by the key, whose MD5 is then lower-cased.
			StringBuilder sb = new StringBuilder();
			sb.append("appID=")
					.append(TaldaLiaSDK.getInstance().getAppID() + "")
					.append("channelID=")
					.append(TaldaLiaSDK.getInstance().getCurrChannelId())
					.append("extension=")
					.append(extension)
					.append(TaldaLiaSDK.getInstance().getAppKey());
			String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
			params.put("sign", sign);
			// ad_param is added after the sign is computed, so the sign does not cover it.
			params.put("ad_param", IntegratedataSDK.getInstance()
					.getUploadParamstoJson(TaldaLiaSDK.getInstance().getContext(), null));

			String authResult = LeLanHttpUtils.LeLanHttpGet(TaldaLiaSDK
					.getInstance().getAuthURL(), params);

			Log.d("TaldaLiaSDK", "The sign is " + sign + " The auth result is "
					+ authResult);
			
			Log.d("TaldaLiaSDK", "Utoken=" + parseAuthResult(authResult));
			
			// Every return path of parseAuthResult yields a UToken, and failures carry a message
			// instead of user data.
			return parseAuthResult(authResult);
		} catch (Exception e) {
			Log.e("TaldaLiaSDK", "u8server auth exception.", e);
			e.printStackTrace();
			return new UToken("请检查网络！");
		}
	}

	/**
	 * 获取订单号
	 */
	public static UOrder getOrder(PayParams params) {
		try {
			UToken tokenInfo = TaldaLiaSDK.getInstance().getUToken();
			Log.d("TaldaLiaSDK", "getOrder UToken");
			// An order needs a logged-in user. With no UToken nothing is sent and a UOrder holding
			// a login prompt is returned.
			if (tokenInfo == null) {
				Log.e("TaldaLiaSDK", "The user not logined. the token is null");
				return new UOrder("当前用户未登录，请登录后再下单！");
			} else {
				Map<String, String> Orderparams = new HashMap<String, String>();
				Orderparams
						.put("appID", TaldaLiaSDK.getInstance().getAppID() + "");
				Orderparams.put("channelID", TaldaLiaSDK.getInstance()
						.getCurrChannelId()
						+ "");
				Orderparams.put("userID", tokenInfo.getUserID() + "");
				Log.d("TaldaLiaSDK", "tokenInfo.getUserID(): "
						+ tokenInfo.getUserID());
				Orderparams.put("productID", params.getProductId());
				Log.d("TaldaLiaSDK", "productID: " + params.getProductId());
				Orderparams.put("productName", params.getProductName());
				Log.d("TaldaLiaSDK",
						"ProductName=: " + params.getProductName());
				Orderparams.put("productDesc", params.getProductDesc());
				Log.d("TaldaLiaSDK",
						"getOrder ProductDest: " + params.getProductDesc());
				// The price is sent as text here, and generateSign appends the same value as money
				// in the sign string.
				Orderparams.put("money", params.getPrice() + "");
				Log.d("TaldaLiaSDK", "getOrder price: " + params.getPrice());
				Orderparams.put("roleID", params.getRoleId() + "");
				Log.d("TaldaLiaSDK", "getOrder RoleId: " + params.getRoleId());
				Orderparams.put("roleName", params.getRoleName());
				Log.d("TaldaLiaSDK", "getOrder RoleName: " + params.getRoleName());
				Orderparams.put("roleLevel", params.getRoleLevel() + "");
				Log.d("TaldaLiaSDK",
						"getOrder RoleLevel: " + params.getRoleLevel());
				Orderparams.put("serverID", params.getServerId());
				Log.d("TaldaLiaSDK",
						"getOrder ServerId: " + params.getServerId());
				Orderparams.put("serverName", params.getServerName());
				Log.d("TaldaLiaSDK",
						"getOrder ServerName: " + params.getServerName());
				Orderparams.put("extension", params.getExtension());
				Log.d("TaldaLiaSDK",
						"getOrder Extensiong: " + params.getExtension());
				Orderparams.put("notifyUrl", params.getPayNotifyUrl());
				Log.d("TaldaLiaSDK",
						"getOrder notifiUrl: " + params.getPayNotifyUrl());
				Orderparams.put("signType", TaldaLiaSDK.getInstance().getSignType());
				// EXTRA_PRODUCT_ID is optional channel config, forwarded as isNeedChannelProductID
				// only when non-empty. Separately, parseOrderResult keeps any channelProductID
				// found in the reply.
				String extraId = TaldaLiaSDK.getInstance().getChannelInfo().getString("EXTRA_PRODUCT_ID");
				if(!TextUtils.isEmpty(extraId)) {
					Orderparams.put("isNeedChannelProductID", extraId);
					Log.d("TaldaLiaSDK",
							"getOrder isNeedChannelProductID: " + extraId);
				}
				// An empty currency is sent as CNY. Currency is not part of the sign string.
				if (params.getCurrency().equals("")) {
					Orderparams.put("currency", "CNY");
				} else {
					Orderparams.put("currency", params.getCurrency());
				}

				Log.d("TaldaLiaSDK",
						"getOrder Currency" + params.getCurrency());

				// The sign is built from the PayParams, not from Orderparams. As a result,
				// signType, currency, isNeedChannelProductID, ad_param and sdkVersionCode travel
				// unsigned.
				String sign = generateSign(tokenInfo, params);
				Log.d("TaldaLiaSDK", "getOrder generateSign=" + generateSign(tokenInfo, params));
				Orderparams.put("sign", sign);
				Orderparams.put("ad_param", getAdParams(params));
				Orderparams.put("sdkVersionCode", TaldaLiaSDK.getInstance().getRHSDKVersionCode());
				TaldaLiaLog.d("sekVersionCode = " + TaldaLiaSDK.getInstance().getRHSDKVersionCode());

				Log.d("TaldaLiaSDK", "OrderURL="
						+ TaldaLiaSDK.getInstance().getOrderURL());
				Log.d("TaldaLiaSDK", "params=" + Orderparams);

				// Order creation is the only request here sent as POST; the others use GET.
				String result = LeLanHttpUtils.LeLanHttpPost(TaldaLiaSDK
						.getInstance().getOrderURL(), Orderparams);
				Log.d("TaldaLiaSDK", "The order result is " + result);
				return parseOrderResult(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			TaldaLiaLog.d("getOrder Exception = " + e);
			return new UOrder("请求检查网络！");
		}

	}

	/**
	 * Builds the order signature from fields in a fixed order joined by &. A null text field is
	 * written empty, notifyUrl is added only when non-empty, and appID or channelID is left empty
	 * when 0. The whole string is URL-encoded as UTF-8, then hashed with MD5 (lower-case) or
	 * signed with SHA1withRSA using the pay private key.
	 */
	private static String generateSign(UToken tokenInfo, PayParams params)
			throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();

		sb.append("userID=").append(tokenInfo.getUserID()).append("&");
		sb.append("productID=")
				.append(params.getProductId() == null ? "" : params
						.getProductId()).append("&");
		sb.append("productName=")
				.append(params.getProductName() == null ? "" : params
						.getProductName()).append("&");
		sb.append("productDesc=")
				.append(params.getProductDesc() == null ? "" : params
						.getProductDesc()).append("&");
		// money and roleLevel are appended as they are. A null in the other text fields becomes an
		// empty value, so a null roleName gives "roleName=&".
		sb.append("money=").append(params.getPrice()).append("&");
		sb.append("roleID=")
				.append(params.getRoleId() == null ? "" : params.getRoleId())
				.append("&");
		sb.append("roleName=")
				.append(params.getRoleName() == null ? "" : params.getRoleName())
				.append("&");
		sb.append("roleLevel=").append(params.getRoleLevel()).append("&");
		sb.append("serverID=")
				.append(params.getServerId() == null ? "" : params
						.getServerId()).append("&");
		sb.append("serverName=")
				.append(params.getServerName() == null ? "" : params
						.getServerName()).append("&");
		sb.append("extension=")
				.append(params.getExtension() == null ? "" : params
						.getExtension());

		if (!TextUtils.isEmpty(params.getPayNotifyUrl())) {
			sb.append("&notifyUrl=").append(params.getPayNotifyUrl());
		}

		// A zero id is written empty: appID 0 gives "&appID=", while appID 5 gives "&appID=5".
		sb.append("&appID=")
				.append(TaldaLiaSDK.getInstance().getAppID() == 0 ? "" : TaldaLiaSDK
						.getInstance().getAppID() + "");
		sb.append("&channelID=").append(
				TaldaLiaSDK.getInstance().getCurrChannelId() == 0 ? "" : TaldaLiaSDK
						.getInstance().getCurrChannelId()
						+ "");
		// Encoding the whole string turns each & and = into %26 and %3D, so the digest or
		// signature is taken over that encoded form.
		String enSb = URLEncoder.encode(sb.toString(), "UTF-8");
		Log.d("TaldaLiaSDK", "TaldaLiaProxy The encoded getOrderID sign is " + enSb);
		String sign;
		if (TaldaLiaSDK.getInstance().getSignType().equals("md5")) {
			sign = EncryptUtils.md5(enSb).toLowerCase();
		} else {
			String privateKey = TaldaLiaSDK.getInstance().getPayPrivateKey();
			sign = RSAUtils.sign(enSb, privateKey, "UTF-8", "SHA1withRSA");
		}

		Log.d("TaldaLiaSDK", "TaldaLiaProxy The getOrderID sign is " + sign);
		return sign;
	}
	/**
	 * Signs a parameter map with SHA1withRSA. Entries are copied into the key order
	 * MapKeyComparator gives and joined as key=value with & between them, with null values written
	 * empty. The result is URL-encoded as UTF-8 and signed with the pay private key.
	 */
	private static String generateRsaSign(UToken tokenInfo, Map<String, String> params)
			throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		// A null or empty map makes sortMapByKey return null, so this loop throws and the catch in
		// getPaySign returns the default PaySign.
		for (Iterator<Map.Entry<String, String>> it = sortMapByKey(params).entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<String, String> entry =  it.next();
			// Only the last entry gets no trailing &, so entries a=1 then b=2 give "a=1&b=2".
			if(it.hasNext()) {
				sb.append(entry.getKey() + "=")
						.append(entry.getValue() == null ? "" : entry.getValue())
						.append("&");
			}else {
				sb.append(entry.getKey() + "=")
						.append(entry.getValue() == null ? "" : entry.getValue());
			}
		}
		TaldaLiaLog.d("SringBuffer=" + sb.toString());
		String enSb = URLEncoder.encode(sb.toString(), "UTF-8");
		Log.d("TaldaLiaSDK", "TaldaLiaProxy The encoded getOrderID sign is " + enSb);
		String privateKey = TaldaLiaSDK.getInstance().getPayPrivateKey();
		String sign;
		sign = RSAUtils.sign(enSb, privateKey, "UTF-8", "SHA1withRSA");
		// Each + in the signature is escaped as %2B before the value goes into the request. The
		// log line below prints the unescaped signature.
		String signResult = sign.replace("+","%2B");
		Log.d("TaldaLiaSDK", "TaldaLiaProxy The getOrderID sign is " + sign);
		return signResult;
	}


	/**
	 * Builds the same key=value&... string as generateRsaSign, but in the map's own iteration
	 * order with no sorting. The URL-encoded string is hashed with MD5 and lower-cased.
	 */
	private static String generateMd5Sign(UToken tokenInfo, Map<String, String> params)
			throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<String, String> entry =  it.next();
			if(it.hasNext()) {
				sb.append(entry.getKey() + "=")
						.append(entry.getValue() == null ? "" : entry.getValue())
						.append("&");
			}else {
				sb.append(entry.getKey() + "=")
						.append(entry.getValue() == null ? "" : entry.getValue());
			}
		}
		TaldaLiaLog.d("SringBuffer=" + sb.toString());
		String enSb = URLEncoder.encode(sb.toString(), "UTF-8");
		Log.d("TaldaLiaSDK", "TaldaLiaProxy The encoded getOrderID sign is " + enSb);
		String sign;
		sign = EncryptUtils.md5(enSb).toLowerCase();
		Log.d("TaldaLiaSDK", "TaldaLiaProxy The getOrderID sign is " + sign);
		return sign;
	}
	
	/**
	 * Success needs state 1 and a data object with a sign field; order_id is optional and comes
	 * back empty when absent. Any other state, a missing data or sign, or non-JSON text gives the
	 * default unsuccessful PaySign.
	 */
	private static PaySign parseSignResult(String pResult) {
		if (pResult == null || TextUtils.isEmpty(pResult)) {
			return new PaySign();
		} else {
			try {
				JSONObject jObject = new JSONObject(pResult);
				int state = jObject.getInt("state");
				Log.d("TaldaLiaSDK", "parseSignResult state = " + state);
				if (state != 1) {
					Log.d("TaldaLiaSDK", "parseSignResult  getPaySign fail state = "
							+ state);
					return new PaySign();
				} else {
					JSONObject resultJson = jObject.getJSONObject("data");
					Log.d("TaldaLiaSDK", "parseSignResult  result= " + jObject);
					return new PaySign(true, resultJson.getString("sign"), resultJson.optString("order_id"));
				}
			} catch (Exception e) {
				Log.e("TaldaLiaSDK", "parseSignResult e ===" + e);
				e.printStackTrace();
				return new PaySign();
			}
		}
	}
	/**
	 * 解析渠道登录参数
	 */
	private static LoginParams parseLoginParams(String loginParamsResult) {
		// With state 1 the data object is serialised back into the returned text. A null or empty
		// reply, any other state, or unparsable text gives the default failure value.
		if (loginParamsResult == null || TextUtils.isEmpty(loginParamsResult)) {
			return new LoginParams();
		} else {
			try {
				JSONObject jObject = new JSONObject(loginParamsResult);
				int state = jObject.getInt("state");
				TaldaLiaLog.d("parseLoginParams state =" + state);
				if (state != 1) {
					TaldaLiaLog.d("parseLoginParams parseLoginParams fail state=" + state);
					return new LoginParams();
				} else {
					JSONObject resultJson = jObject.getJSONObject("data");
					TaldaLiaLog.d("parseLoginParams result =" + resultJson);
					return new LoginParams(true, resultJson.toString());
				}
			} catch (Exception e) {
				TaldaLiaLog.e("LoginParams Exception =" + e);
				e.printStackTrace();
				return new LoginParams();
			}
		}
	}
	/**
	 * 服务器激活
	 */
	public static String active() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			String deviceID = FusionDevicesUtils.getFusionIMEI(TaldaLiaSDK.getInstance().getContext());
			String sdkVersionCode = TaldaLiaSDK.getInstance().getRHSDKVersionCode();
			// ts is the current time in whole seconds, so 12,345 ms becomes "12".
			String ts = System.currentTimeMillis() / 1000 + "";
			params.put("appID", TaldaLiaSDK.getInstance().getAppID() + "");
			params.put("channelID", TaldaLiaSDK.getInstance().getCurrChannelId() + "");
			params.put("sdkVersionCode", sdkVersionCode);
			params.put("deviceID", deviceID);
			params.put("ts", ts);
			// Only the exact string "true" adds isGetAdClickTime=1. It is added before signing, so
			// the sign covers it.
			String queryClickTime = TaldaLiaSDK.getInstance().getChannelInfo().getString("QUERY_CLICK_TIME");
			if (queryClickTime != null && queryClickTime.equals("true")) {
				params.put("isGetAdClickTime", "1");
			}
			//服务器验签
			String sb = URLSortAndEncode.encrypt(params);
			// The hashed string keeps a literal * wherever the encoded form held %2A. The app key
			// is appended before the SHA-1 digest is taken and lower-cased.
			if (sb.contains("%2A")) {
				sb = sb.replace("%2A", "*");
			}
			String sign = NativeUtils.sha1Encrypt(TaldaLiaSDK.getInstance().getContext(),
					sb + TaldaLiaSDK.getInstance().getAppKey()).toLowerCase();
			params.put("sign", sign);
			// ad_param is attached after signing and the sign does not cover it.
			params.put("ad_param", IntegratedataSDK.getInstance().getUploadParamstoJson(TaldaLiaSDK.getInstance().getContext(), null));
			String result = LeLanHttpUtils.LeLanHttpGet(TaldaLiaSDK.getInstance().getActiveURL(), params);
			Log.d("TaldaLiaSDK", "active sb= " + sb);
			Log.d("TaldaLiaSDK", "active sign= " + sign + " result= " + result);
			// The raw reply is returned unparsed, and any exception gives an empty string instead.
			return result;
		} catch (Exception e) {
			Log.e("TaldaLiaSDK", "server active exception.", e);
			e.printStackTrace();
			return "";
		}
	}
	
	private static UToken parseAuthResult(String authResult) {
		if (authResult == null || TextUtils.isEmpty(authResult)) {
			TaldaLiaLog.e("TaldaLiaProxy parseAuthResult authResult==null");
			return new UToken("登录信息为空！");
		} else {
			try {
				JSONObject jObject = new JSONObject(authResult);
				int state = jObject.getInt("state");
				String msg = jObject.toString();
				// With any state other than 1, the whole reply JSON becomes the token's message
				// and data.extension is kept. data must still be present, or the JSONException
				// branch returns the network message.
				if (state != 1) {
					JSONObject jsonData = jObject.getJSONObject("data");
					Log.d("TaldaLiaSDK", "auth failed. the state is " + state);
					return new UToken(msg, jsonData.optString("extension"));
				} else {
					JSONObject jsonData = jObject.getJSONObject("data");
					TaldaLiaLog.d("parseAuthResult optString-uID=" + jsonData.optString("uID"));
					TaldaLiaLog.d("parseAuthResult optString-userID=" + jsonData.optInt("userID"));
					// A missing field defaults to an empty string or 0 through optString and
					// optInt instead of failing.
					return new UToken(jsonData.optString("uID"), jsonData
							.optInt("userID"), jsonData.optString("sdkUserID"),
							jsonData.optString("username"), jsonData
									.optString("sdkUserName"), jsonData
									.optString("token"), jsonData
									.optString("extension"), jsonData
									.optString("timestamp"), jsonData
									.optInt("isFirstLogin"), jsonData
									.optString("unionTag"), jsonData
									.optString("unionUID"));
				}
			} catch (JSONException e) {
				// Only JSONException is handled here. Other exceptions reach the catch in auth,
				// which returns the same network message.
				TaldaLiaLog.e("TaldaLiaProxy parseAuthResult jsonException=" + e);
				e.printStackTrace();
				TaldaLiaLog.e("TaldaLiaProxy parseAuthResult UToken == null");
				return new UToken("请检查网络！");
			}
		}
	}
	
	private static UOrder parseOrderResult(String result) {
		try {
			// A null or non-JSON result throws here and ends in the catch below.
			JSONObject jObject = new JSONObject(result);
			int state = jObject.getInt("state");
			// data is read before the state check, so a reply without it fails even when it
			// reports an error, and the network-error UOrder is returned.
			JSONObject jsonData = jObject.getJSONObject("data");
			if (state != 1) {
				Log.d("TaldaLiaSDK", "get order failed. the state is " + state);
				// A failed order keeps the state code and data.extension but has an empty order
				// id.
				return new UOrder(state, "", jsonData.optString("extension"));
			} else {
				Log.d("TaldaLiaSDK", "TaldaLiaProxy parseOrderResult jsonDate = " + jsonData);
				
				// orderID and extension are required on success; if either is missing the lookup
				// throws and the catch returns the network-error UOrder.
				UOrder order = new UOrder(state, jsonData.getString("orderID"), jsonData.getString("extension"));
				// channelProductID is optional and is set on the order only when non-empty.
				String channelProductId = jsonData.optString("channelProductID", "");
				if (!TextUtils.isEmpty(channelProductId)) {
					order.setChannelProductId(channelProductId);
				}
				return order;
			}
		} catch (Exception e) {
			Log.d("TaldaLiaSDK", "TaldaLiaProxy parseOrderResult error");
			e.printStackTrace();
			return new UOrder("请检查网络！");
		}
	}

	/**
	 * 利用java原生的类实现SortedMap 按键(key)排序
	 */
	private static Map<String, String> sortMapByKey(Map<String, String> map) {
		// Null or empty input returns null, not an empty map, so callers that iterate the result
		// throw on an empty map.
		if (map == null || map.isEmpty()) {
			return null;
		}

		// The copy is a TreeMap ordered by MapKeyComparator and the input map is left unchanged.
		// Keys the comparator treats as equal merge into one entry, keeping the value put last.
		Map<String, String> sortMap = new TreeMap<String, String>(new MapKeyComparator());

		sortMap.putAll(map);

		return sortMap;
	}

	public static String sortHashMapByKey(Map<String, String> map) {
		// The sorted pairs are joined with nothing between them, so entries k1=v1 then k2=v2 give
		// "k1=v1k2=v2". Null values are written empty, and a null or empty map throws because
		// sortMapByKey returns null.
		StringBuilder sb = new StringBuilder();
		for (Iterator<Map.Entry<String, String>> it = sortMapByKey(map).entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<String, String> entry =  it.next();
			if(it.hasNext()) {
				sb.append(entry.getKey() + "=")
						.append(entry.getValue() == null ? "" : entry.getValue())
						.append("");
			}else {
				sb.append(entry.getKey() + "=")
						.append(entry.getValue() == null ? "" : entry.getValue());
			}
		}
		TaldaLiaLog.d("sortHashMapByKey=" + sb.toString());
		return sb.toString();
	}

	//组装广告上报参数
	public static String getAdParams(PayParams params) {
		Map<String, String> adParams = new HashMap<String, String>();
		// The current UToken is read several times without a null check, so a logged-in user is
		// expected. getOrder calls this only after confirming the token exists.
		adParams.put("user_name", TaldaLiaSDK.getInstance().getUToken().getSdkUsername());
		adParams.put("user_id", TaldaLiaSDK.getInstance().getUToken().getSdkUserID() + "");
		adParams.put("rh_user_id", TaldaLiaSDK.getInstance().getUToken().getUserID() + "");
		adParams.put("rh_user_name", TaldaLiaSDK.getInstance().getUToken().getUsername());
		adParams.put("role_id", params.getRoleId());
		adParams.put("role_lev", params.getRoleLevel() + "");
		adParams.put("role_vip_lev", params.getVip() + "");
		adParams.put("role_name", params.getRoleName());
		adParams.put("server_id", params.getServerId());
		adParams.put("server_name", params.getServerName());
		adParams.put("is_old_user", TaldaLiaSDK.getInstance().getUToken().getIsFirstLogin() + "");
		adParams.put("ext", params.getAdExtension());
		// The returned string is what getOrder sends as ad_param.
		return IntegratedataSDK.getInstance().getUploadParamstoJson(TaldaLiaSDK.getInstance().getContext(), adParams);
	}
}
