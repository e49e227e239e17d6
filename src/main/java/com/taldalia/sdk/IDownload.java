/*
 * Plugin type 6: download a URL, optionally with progress display or background running.
 */
package com.taldalia.sdk;

public interface IDownload extends IPlugin{
	
	int PLUGIN_TYPE = 6;//接口类型

	void download(String url, boolean showProgress, boolean backgroundAllowed);
}
