package com.taldalia.sdk;

import android.content.Intent;

/**
 * Share plugin, type 4; init must precede share.
 */
public interface IShare extends IPlugin {

	int PLUGIN_TYPE=4;

	public void init();

	void share(ShareParams params);

	/**
	 * 提供针对类似微信分享这样需要结果回调的接口
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
