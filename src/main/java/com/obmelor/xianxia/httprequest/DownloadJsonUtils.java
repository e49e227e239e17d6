/*
 * Static helpers that parse a JSON string and read typed values from the result, logging under the
 * "Unity" tag and returning defaults instead of throwing.
 */
package com.obmelor.xianxia.httprequest;

import android.util.Log;

import org.json.JSONObject;

public class DownloadJsonUtils {
	public static JSONObject ParseJson(String str_json, String url) {
		try {
			return new JSONObject(str_json);
		} catch (Exception e) {
			Log.d("Unity", "Fail to parse json, source: " + url + ", error: " + e.getMessage());
		}
		// Parse failures return null, which the getters below accept and treat as "no value".
		return null;
	}

	public static String GetJsonStrVal(JSONObject jsonObject, String key) {
		// Empty string comes back for a null object, an absent key or any exception.
		String value = "";
		if (jsonObject != null) {
			try {
				boolean has = jsonObject.has(key);
				if (has) {
					value = jsonObject.optString(key, "");
				}
			} catch (Exception e) {
				Log.e("Unity", "GetJsonStrVal", e);
			}
		}
		return value;
	}

	public static Boolean GetJsonBoolVal(JSONObject jsonObject, String key) {
		// Defaults to false on a null object, a missing key or any exception.
		Boolean value = false;
		if (jsonObject != null) {
			try {
				boolean has = jsonObject.has(key);
				if (has) {
					value = jsonObject.optBoolean(key, false);
				}
			} catch (Exception e) {
				Log.e("Unity", "GetJsonBoolVal", e);
			}
		}
		return value;
	}

	public static int GetJsonIntVal(JSONObject jsonObject, String key) {
		int value = 0;
		if (jsonObject != null) {
			try {
				boolean has = jsonObject.has(key);
				if (has) {
					// A fractional number such as 3.9 truncates to 3; a missing key yields 0.
					value = jsonObject.optInt(key, 0);
				}
			} catch (Exception e) {
				Log.e("Unity", "GetJsonIntVal", e);
			}
		}
		return value;
	}

}
