/*
 * Singleton created lazily. loadPluginInfo must run before initPlugin, because until then the type
 * map is empty and every type gives null. readAssets never throws: a missing or unreadable asset
 * is logged and yields an empty map.
 */
package com.taldalia.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.taldalia.sdk.SDKParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the plugin list (asset taldalia_plugin_config.properties: plugin type = class name) and the
 * channel and game configs, and builds the plugin of a type: with the current Activity when the
 * class takes one, else with no argument.
 */
public class PluginFactory {
	private static final String PLUGIN_CONFIG = "taldalia_plugin_config.properties";
	private static final String CHANNEL_CONFIG = "taldalia_channel_config.properties";
	private static final String GAME_CONFIG = "taldalia_game_config.properties";

	private static PluginFactory instance;
	private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

	private PluginFactory() {
	}

	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	public void loadPluginInfo(Context context) {
		// Cleared first, so a reload drops types that are no longer listed instead of keeping
		// stale ones.
		supportedPlugins.clear();
		Map<String, String> plugins = readAssets(context, PLUGIN_CONFIG);
		for (String type : plugins.keySet()) {
			// A key that is not a number after trimming throws NumberFormatException out of this
			// method; a line "3 = a class name" maps type 3 to that trimmed class name.
			supportedPlugins.put(Integer.parseInt(type.trim()), plugins.get(type).trim());
		}
	}

	public SDKParams getSDKChannelParams(Context context) {
		return new SDKParams(readAssets(context, CHANNEL_CONFIG));
	}

	public SDKParams getSDKGameParams(Context context) {
		return new SDKParams(readAssets(context, GAME_CONFIG));
	}

	public Bundle getMetaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData;
			}
		} catch (PackageManager.NameNotFoundException e) {
			TaldaLiaLog.e("PluginFactory getMetaData " + e);
		}
		// Never returns null: a missing package and a null metaData both give an empty Bundle.
		return new Bundle();
	}

	/**
	 * Null when the list names no plugin of that type or its class can't be built.
	 */
	public Object initPlugin(int type) {
		String name = supportedPlugins.get(type);
		if (name == null) {
			TaldaLiaLog.d("PluginFactory no plugin of type " + type);
			return null;
		}
		try {
			Class<?> clazz = Class.forName(name);
			try {
				// The Activity constructor is tried first, with the context TaldaLiaSDK.getContext
				// returns. Only its absence falls back to the no-argument constructor; a
				// constructor that exists but throws ends in the outer catch, which returns null.
				// Each call builds a new instance.
				return clazz.getDeclaredConstructor(Activity.class).newInstance(TaldaLiaSDK.getInstance().getContext());
			} catch (NoSuchMethodException e) {
				return clazz.getDeclaredConstructor().newInstance();
			}
		} catch (Exception e) {
			TaldaLiaLog.e("PluginFactory initPlugin " + name + " " + e);
			return null;
		}
	}

	private Map<String, String> readAssets(Context context, String fileName) {
		Map<String, String> values = new HashMap<String, String>();
		try {
			InputStream in = context.getAssets().open(fileName);
			Properties properties = new Properties();
			// Properties.load reads a stream as ISO-8859-1, so non-Latin values must be written as
			// escapes.
			properties.load(in);
			in.close();
			for (String key : properties.stringPropertyNames()) {
				values.put(key, properties.getProperty(key));
			}
		} catch (Exception e) {
			TaldaLiaLog.e("PluginFactory read " + fileName + " " + e);
		}
		return values;
	}
}
