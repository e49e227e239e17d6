/*
 * Returns a device identifier. A generated value cached under fusionIMEI comes first. Otherwise
 * the telephony IMEI or device ID is read, and if that is empty or anything throws, a fresh
 * makeImei value is created and cached.
 */
package com.taldalia.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.utils.SharedPreferencesUtils;

import java.util.Random;

public class FusionDevicesUtils {
	private static FusionDevicesUtils instance;

	public FusionDevicesUtils() {
	}

	public static FusionDevicesUtils getInstance() {
		if (instance == null) {
			instance = new FusionDevicesUtils();
		}
		return instance;
	}

	public static final String getFusionIMEI(Context context) {
		String imei;
		try {
			imei = (String) SharedPreferencesUtils.getParam(context, "fusionIMEI", null);
			if (!TextUtils.isEmpty(imei) && imei != null) {
				return imei;
			}
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); // 取出IMEI
			if (telephonyManager != null) {
				if (Build.VERSION.SDK_INT >= 26) {
					imei = telephonyManager.getImei();
				} else {
					imei = telephonyManager.getDeviceId();
				}
				// A null ID makes equals throw, which lands in the catch and yields a generated
				// value. A real ID is returned without being cached.
				if (imei == "" || imei.equals("")) {
					imei = makeImei();
					SharedPreferencesUtils.setParam(context, "fusionIMEI", imei);
				}
				return imei;
			}
			return "";
		} catch (Exception e) {
			imei = makeImei();
			SharedPreferencesUtils.setParam(context, "fusionIMEI", imei);
			Log.e("TaldaLiaSDK", "FusionDevicesUtils getIMEI ");
			Log.e("TaldaLiaSDK", "FusionDevicesUtils Exception="  + SharedPreferencesUtils.getParam(context, "fusionIMEI", null));
			e.printStackTrace();
			return imei;
		}
	}

	/**
	 * 生成符合IMEI规则的字符串
	 */
	public static String makeImei() {
		// Builds 14 random digits from two numbers in 1000000..9999999, appends a Luhn-style check
		// digit and prefixes "rh", giving 17 characters.
		String result = "";
		result += (new Random().nextInt(9000000) + 1000000) + "";// 7位随机数
		result += (new Random().nextInt(9000000) + 1000000) + "";// 7位随机数
		char[] arr = result.toCharArray();
		int total = 0;
		int num = 0;
		for (int i = 0; i < arr.length; i++) {
			int temp = Integer.parseInt(arr[i] + "");
			if (i % 2 == 0) {
				// 偶数位
				total += temp;
			} else {
				// 奇数位
				temp *= 2;
				// Odd-index digits are doubled and their digits summed, e.g. 7 becomes 14, then
				// 1+4=5.
				temp = temp / 10 + temp % 10; // 双位相加
				num += temp;
			}
		}
		total += num;
		total = total % 10;
		// The check digit lifts the sum to a multiple of 10: a total of 47 appends 3, and a total
		// of 50 appends 0.
		total = total != 0 ? 10 - total : 0;
		result += total + "";
		return "rh" + result;
	}
}
