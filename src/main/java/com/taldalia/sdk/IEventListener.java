/*
 * Receives events from EventHandler.onEvent, which passes its five arguments straight through.
 */
package com.taldalia.sdk;

import android.content.Context;

public interface IEventListener {
	
	int PLUGIN_TYPE = 1;
	
	void onEvent(Context context, int i, boolean success, String s, Object obj);

}
