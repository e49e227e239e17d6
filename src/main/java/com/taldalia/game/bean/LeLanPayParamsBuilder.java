/*
 * Gathers purchase data through chained setters that each store one value and return this.
 * createLeLanPayParams hands all 20 values by position to the LeLanPayParams constructor. There
 * are no defaults: a string that is never set is null, and an int that is never set is 0. Nothing
 * is validated or derived here, so the caller must supply amounts that agree with each other.
 * Setters may be called in any order, and the last call for a field wins.
 */
package com.taldalia.game.bean;

/**
 * 支付参数Builder
 *
 */
public class LeLanPayParamsBuilder {
    private String productId;
    private String productName;
    private String productDesc;
    /**商品单价*/
    private int price;
    /** 元和游戏币比例*/
    private int ratio;
    /**购买数量*/
    private int buyNum;
    /**总额*/
    private int coinNum;
    /**服务器id*/
    private String serverId;
    /**服务器名字*/
    private String serverName;
    /** 游戏内角色ID*/
    private String roleId;
    /**游戏内角色名字*/
    private String roleName;
    /** 游戏内角色等级*/
    private int roleLevel;
    /**支付完成通知网址*/
    private String payNotifyUrl;
    /** vip*/
    private String vip;
    /**订单ID*/
    private String orderID;
    /**透传参数*/
    private String extension;
    /**渠道的支付签名*/
    private String channelPaySign;
    /**货币*/
    private String currency;
    /**重试时间*/
    private int retryTime;
    /**拓展字段*/
    private String adEctension;
    /**
     * The product id is stored exactly as given, and a null is accepted.
     */
    public LeLanPayParamsBuilder setProductId(String productId) {
        this.productId = productId;
        return this;
    }
    public LeLanPayParamsBuilder setProductName(String productName) {
        this.productName = productName;
        return this;
    }
    public LeLanPayParamsBuilder setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }
    /**
     * Stored as an int exactly as given. Nothing here converts it with ratio or multiplies it by
     * buyNum.
     */
    public LeLanPayParamsBuilder setPrice(int price) {
        this.price = price;
        return this;
    }
    public LeLanPayParamsBuilder setRatio(int ratio) {
        this.ratio = ratio;
        return this;
    }
    public LeLanPayParamsBuilder setBuyNum(int buyNum) {
        this.buyNum = buyNum;
        return this;
    }
    /**
     * The total is stored as given. This builder never computes it from price, ratio or buyNum, so
     * the caller must pass a value that matches them.
     */
    public LeLanPayParamsBuilder setCoinNum(int coinNum) {
        this.coinNum = coinNum;
        return this;
    }
    public LeLanPayParamsBuilder setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }
    public LeLanPayParamsBuilder setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }
    public LeLanPayParamsBuilder setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }
    public LeLanPayParamsBuilder setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }
    public LeLanPayParamsBuilder setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }
    public LeLanPayParamsBuilder setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
        return this;
    }
    public LeLanPayParamsBuilder setVip(String vip) {
        this.vip = vip;
        return this;
    }
    /**
     * The order id is stored as given. No id is generated when it is left unset, so it stays null.
     */
    public LeLanPayParamsBuilder setOrderID(String orderID) {
        this.orderID = orderID;
        return this;
    }
    public LeLanPayParamsBuilder setExtension(String extension) {
        this.extension = extension;
        return this;
    }
    public LeLanPayParamsBuilder setChannelPaySign(String channelPaySign) {
        this.channelPaySign = channelPaySign;
        return this;
    }
    public LeLanPayParamsBuilder setCurrency(String currency) {
        this.currency = currency;
        return this;
    }
    /**
     * Stored as given, and 0 when never set.
     */
    public LeLanPayParamsBuilder setRetryTime(int retryTime) {
        this.retryTime = retryTime;
        return this;
    }
    public LeLanPayParamsBuilder setAdEctension(String adEctension) {
        this.adEctension = adEctension;
        return this;
    }

    /**
     * Passes the fields in declaration order. Neighbouring parameters often share a type, for
     * example the ints price, ratio, buyNum and coinNum, or the strings serverId through roleName.
     * Reordering them would still compile but would shift the values. Each call builds a new
     * object from the current state, and that state is not reset.
     */
    public LeLanPayParams createLeLanPayParams() {
        return new LeLanPayParams(productId,productName,productDesc,price,ratio,buyNum,coinNum,
                                    serverId,serverName,roleId,roleName,roleLevel,payNotifyUrl,vip,orderID,
                                    extension,channelPaySign,currency,retryTime,adEctension);
    }
}
