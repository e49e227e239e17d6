/*
 * Callback contract receiving the failed VersionAsset and its error message.
 */
package com.obmelor.xianxia.httprequest;

interface DownloadFailInterface {
	void CallBack(VersionAsset versionAsset, String err_msg);
}
