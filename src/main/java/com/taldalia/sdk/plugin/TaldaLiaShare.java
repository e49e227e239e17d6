/*
 * Singleton created lazily. init builds the share plugin and calls its init, while share and
 * onActivityResult forward to it, so calling them before init does nothing.
 */
package com.taldalia.sdk.plugin;

import android.content.Intent;

import com.taldalia.sdk.IShare;
import com.taldalia.sdk.ShareParams;
import com.taldalia.sdk.base.PluginFactory;

/**
 * Holds the share plugin (type 4), when the plugin list names one; without it a share does nothing.
 */
public class TaldaLiaShare {
	private IShare sharePlugin;

	private static TaldaLiaShare instance;

	private TaldaLiaShare() {
	}

	public static TaldaLiaShare getInstance() {
		if (instance == null) {
			instance = new TaldaLiaShare();
		}
		return instance;
	}

	/**
	 * Each call builds a new plugin through PluginFactory and replaces the one held.
	 */
	public void init() {
		sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(4);
		if (sharePlugin != null) {
			sharePlugin.init();
		}
	}

	public void share(ShareParams params) {
		if (sharePlugin != null) {
			sharePlugin.share(params);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (sharePlugin != null) {
			sharePlugin.onActivityResult(requestCode, resultCode, data);
		}
	}
}
