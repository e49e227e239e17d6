package com.taldalia.sdk.extension.plugin;

import android.content.Context;

import com.fendavel.tools.ApplicationInformationUtils;

/**
 * Extension plugins that sit beside the channel plugins. The device-information tools are the one
 * built in: attached with the application, they wait for the privacy event before they answer.
 * No other extension handles the extended functions, which then go to the user plugin.
 */
public class TaldaLiaPlugins {
	private static TaldaLiaPlugins instance;

	private TaldaLiaPlugins() {
	}

	public static TaldaLiaPlugins getInstance() {
		if (instance == null) {
			instance = new TaldaLiaPlugins();
		}
		return instance;
	}

	public void onAppAttach(Context context) {
		// Only attaches; the tools still refuse to answer until the privacy event arrives.
		ApplicationInformationUtils.getInstance().onAppAttach(context);
	}

	public void onPause() {
	}

	public void onResume() {
	}

	/**
	 * Always false, so every extended-function code falls through to the user plugin.
	 */
	public boolean handleExtendedFunction(Context context, int code, String params) {
		return false;
	}
}
