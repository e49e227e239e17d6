/*
 * Callback that receives the device string once it has been produced.
 */
package com.fendavel.tools.deviceStr;

public interface IDevStrListener {
	void onDevStr(String devStr);
}
