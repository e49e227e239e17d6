/*
 * Plugin type 2: starts a payment from a PayParams object; LeLanPay implements it.
 */
package com.taldalia.sdk;

public interface IPay extends IPlugin {
	
	int PLUGIN_TYPE = 2;//接口类型
	
	void pay(PayParams payParams);
}
