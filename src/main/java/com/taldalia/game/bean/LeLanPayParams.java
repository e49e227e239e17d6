/*
 * Holds one purchase's product, price, server, role and order details as plain fields with a
 * getter and setter each. Every field is a String or an int, so instances serialize with no extra
 * code; adding a field of a non-serializable type would make serialization throw
 * NotSerializableException.
 */
package com.taldalia.game.bean;

import java.io.Serializable;

/**
 * What the game pays for; handed to the pay screens as an extra.
 */
public class LeLanPayParams implements Serializable {
    /**
     * No field is validated, so null strings and zero or negative numbers pass through to whoever
     * reads them.
     */
    private String productId;
    private String productName;
    private String productDesc;
    private int price;
    private int ratio;
    private int buyNum;
    private int coinNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String payNotifyUrl;
    private String vip;
    private String orderID;
    private String extension;
    private String channelPaySign;
    private String currency;
    private int retryTime;
    private String adEctension;

    /**
     * Leaves every String null and every int 0; fill it through the setters.
     */
    public LeLanPayParams() {
    }

    /**
     * Takes all twenty values by position in field order; many neighbours share a type, so
     * swapping serverId and serverName, or price and ratio, still compiles.
     */
    public LeLanPayParams(String productId, String productName, String productDesc, int price, int ratio, int buyNum, int coinNum, String serverId, String serverName, String roleId, String roleName, int roleLevel, String payNotifyUrl, String vip, String orderID, String extension, String channelPaySign, String currency, int retryTime, String adEctension) {
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.price = price;
        this.ratio = ratio;
        this.buyNum = buyNum;
        this.coinNum = coinNum;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.payNotifyUrl = payNotifyUrl;
        this.vip = vip;
        this.orderID = orderID;
        this.extension = extension;
        this.channelPaySign = channelPaySign;
        this.currency = currency;
        this.retryTime = retryTime;
        this.adEctension = adEctension;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Replaces the value set by the constructor, if any.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    /**
     * The value carries no unit of its own here; the currency sits in its own field.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Any string, including null or empty, is accepted.
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    /**
     * roleLevel is an int here, while BaseInfoBean takes a role level as a string, so passing it
     * between them needs a conversion.
     */
    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getOrderID() {
        return orderID;
    }

    /**
     * orderID comes from the caller; this class never generates one.
     */
    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getChannelPaySign() {
        return channelPaySign;
    }

    public void setChannelPaySign(String channelPaySign) {
        this.channelPaySign = channelPaySign;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Free-form string; no currency code format is checked.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getRetryTime() {
        return retryTime;
    }

    /**
     * Only stores the number; nothing in this class counts attempts.
     */
    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public String getAdEctension() {
        return adEctension;
    }

    /**
     * Name used as it stands; this is a separate field from extension, and neither is derived from
     * the other.
     */
    public void setAdEctension(String adEctension) {
        this.adEctension = adEctension;
    }
}
