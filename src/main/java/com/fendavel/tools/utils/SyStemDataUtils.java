package com.fendavel.tools.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

public class SyStemDataUtils {
	private static final SyStemDataUtils instance = new SyStemDataUtils();

	public static SyStemDataUtils getInstance() {
		return instance;
	}

	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static String getSystemModel() {
		return Build.MODEL;
	}

	public String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getMac(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}
}
