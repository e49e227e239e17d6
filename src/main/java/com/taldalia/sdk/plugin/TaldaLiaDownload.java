package com.taldalia.sdk.plugin;

import com.taldalia.sdk.IDownload;
import com.taldalia.sdk.base.PluginFactory;

/**
 * Holds the download plugin (type 6), when the plugin list names one.
 */
public class TaldaLiaDownload {
	private IDownload downloadPlugin;

	private static TaldaLiaDownload instance;

	private TaldaLiaDownload() {
	}

	public static TaldaLiaDownload getInstance() {
		if (instance == null) {
			instance = new TaldaLiaDownload();
		}
		return instance;
	}

	public void init() {
		// Null when the list names no type 6. A named class that isn't an IDownload makes this
		// cast throw.
		downloadPlugin = (IDownload) PluginFactory.getInstance().initPlugin(6);
	}
}
