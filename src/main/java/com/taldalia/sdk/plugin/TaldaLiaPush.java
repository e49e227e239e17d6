package com.taldalia.sdk.plugin;

import com.taldalia.sdk.IPush;
import com.taldalia.sdk.base.PluginFactory;

/**
 * Holds the push plugin (type 3), when the plugin list names one.
 */
public class TaldaLiaPush {
	private IPush pushPlugin;

	private static TaldaLiaPush instance;

	private TaldaLiaPush() {
	}

	public static TaldaLiaPush getInstance() {
		if (instance == null) {
			instance = new TaldaLiaPush();
		}
		return instance;
	}

	public void init() {
		// Null when no type 3 is listed. A class that isn't an IPush throws on this cast.
		pushPlugin = (IPush) PluginFactory.getInstance().initPlugin(3);
	}
}
