/*
 * Integer message identifiers that TaldaLiaListener and UnityInterface put in the Id field of JSON
 * sent to Unity, so the Unity side can tell which request or callback a message belongs to.
 */
package com.taldalia.unitysdk;

/**
 * Values are grouped by hundreds: 1000s for account, payment and general calls, 1100s for push,
 * 1200s for sharing, then 1300 and 1500. Declaration order does not follow numeric order, as
 * exitCode 1012 sits before 1011. A value reused across constants would make their messages
 * indistinguishable on the Unity side.
 */
public class ProtoCode {
    /// 初始化
    public static final int initCode = 1000;
    /// 登录
    public static final int loginCode = 1001;
    /// 注销
    public static final int logoutCode = 1002;
    /// 切换账号
    public static final int switchAccountCode = 1003;
    /// 实名认证
    public static final int realNameCode = 1004;
    /// 查询年龄
    public static final int queryAgeCode = 1005;
    /// 查询商品
    public static final int productQueryCode = 1006;
    /// 支付
    public static final int payCode  = 1007;
    /// 绑定手机号
    public static final int bindPhoneCode = 1008;
    /// 绑定手机号查询
    public static final int bindPhoneQueryCode = 1009;
    /// 数美设备指纹
    public static final int stateRequestCode = 1010;
    /// 退出
    public static final int exitCode = 1012;
    /// 扩展功能
    public static final int extendedFunctionInterfaceCode = 1011;
    /// 获取渠道服类型字典
    public static final int getServiceDict = 1013;
    /// 扩展支付上报
    public static final int extPurchaseCode  = 1300;

    /// 获取推送标签
    public static final int getPushTagListCode  = 1101;
    /// 打开或关闭推送
    public static final int pushTapCode  = 1100;
    /// 设置推送标签
    public static final int setPushTagCode = 1102;
    /// 设置推送标签列表
    public static final int setPushTagListCode = 1103;

    /// 校验分享配置
    public static final int shareCheckCfgCode = 1200;
    /// 分享图片
    public static final int shareImgCode  = 1201;
    /// 分享链接
    public static final int shareUrlCode  = 1202;
    /// 用户协议
    public static final int agreementCode = 1500;
}
