/*
 * Plain mutable holder for one purchase. Every field starts at null or 0, and the setters store
 * whatever they are given with no checks or conversions, so a caller must fill each field a reader
 * expects before passing the object on. Setters return void, so values are set one statement at a
 * time.
 */
package com.taldalia.sdk;

/**
 * One order as the game gives it; ObjectParamDetectUtils reads the required fields by name.
 */
public class PayParams {
	/**
	 * String fields stay null until set, so a reader has to handle null for any field the game
	 * skipped.
	 */
	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * Stored as the int it is given; zero or a negative value is not rejected here.
	 */
	private int price;
	private int ratio;
	/**
	 * buyNum and coinNum are plain counts with no link kept between them or to price; setting one
	 * does not change another.
	 */
	private int buyNum;
	private int coinNum;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private int roleLevel;
	private String payNotifyUrl;
	private int vip;
	/**
	 * orderID has its own setter and is not derived from the other fields.
	 */
	private String orderID;
	private String extension;
	private String channelPaySign;
	/**
	 * currency is free text; nothing here checks its format.
	 */
	private String currency;
	private String extData;
	private String adExtension;
	private String channelProductId;

	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getProductDesc() { return productDesc; }
	public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
	public int getPrice() { return price; }
	public void setPrice(int price) { this.price = price; }
	public int getRatio() { return ratio; }
	public int getBuyNum() { return buyNum; }
	public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
	public int getCoinNum() { return coinNum; }
	public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public int getRoleLevel() { return roleLevel; }
	public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
	public String getPayNotifyUrl() { return payNotifyUrl; }
	public void setPayNotifyUrl(String payNotifyUrl) { this.payNotifyUrl = payNotifyUrl; }
	public int getVip() { return vip; }
	public void setVip(int vip) { this.vip = vip; }
	public String getOrderID() { return orderID; }
	public void setOrderID(String orderID) { this.orderID = orderID; }
	public String getExtension() { return extension; }
	public void setExtension(String extension) { this.extension = extension; }
	public String getChannelPaySign() { return channelPaySign; }
	public String getCurrency() { return currency; }
	public void setCurrency(String currency) { this.currency = currency; }
	public void setExtData(String extData) { this.extData = extData; }
	public String getAdExtension() { return adExtension; }
	public void setChannelProductId(String channelProductId) { this.channelProductId = channelProductId; }
}
