/*
 * Plugin type 3: starts or stops push delivery, manages tags and aliases, and schedules a
 * notification from a payload string.
 */
package com.taldalia.sdk;

public interface IPush extends IPlugin {
	
	int PLUGIN_TYPE = 3;//接口类型
	
	void startPush();
	
	void stopPush();
	
	void addTags(String... tags);
	
	void removeTags(String... tags);

	void  scheduleNotification(String payload);

	void addAlias(String alias);

	void removeAlias(String alias);
}
