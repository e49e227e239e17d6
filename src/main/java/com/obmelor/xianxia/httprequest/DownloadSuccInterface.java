/*
 * Callback contract receiving the path of a successfully downloaded file.
 */
package com.obmelor.xianxia.httprequest;

interface DownloadSuccInterface{
	void CallBack(String file_path);
}
