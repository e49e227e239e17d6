package com.taldalia.sdk.plugin;

import com.taldalia.sdk.IAnalytics;
import com.taldalia.sdk.base.PluginFactory;

/**
 * Holds the analytics plugin (type 5), when the plugin list names one.
 */
public class TaldaLiaAnalytics {
	private IAnalytics analyticsPlugin;

	private static TaldaLiaAnalytics instance;

	private TaldaLiaAnalytics() {
	}

	public static TaldaLiaAnalytics getInstance() {
		if (instance == null) {
			instance = new TaldaLiaAnalytics();
		}
		return instance;
	}

	public void init() {
		// Null when the list names no type 5. A named class that isn't an IAnalytics makes this
		// cast throw.
		analyticsPlugin = (IAnalytics) PluginFactory.getInstance().initPlugin(5);
	}
}
