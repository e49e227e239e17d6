package com.taldalia.sdk;

/**
 * Analytics plugin, type 5; money values are doubles and item counts ints.
 */
public interface IAnalytics extends IPlugin{
	
	int PLUGIN_TYPE = 5;//接口类型

	void buy(String itemId, int num, double money); //game virtual currency buy virtual items

	void use(String itemId,int num, double money);// virtual items onsumption

	void bonus(String itemId,int num, double money,int donateType);// donate virtualproducts

	void login(String userID);
	void logout();

	void pay(String productId, double amount, int channel);// product id

	void levelup(int level);// level

	void payRequest(String productId, String orderId, double amount, String currencyType);// product id

	void startLevel(String level);// 开始关卡

	void finishLevel(String level);


	void failLevel(String level);

	void startTask(String name ,String  task) ;

	void finishTask(String task);

	void failTask(String task);
}
