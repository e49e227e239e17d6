/*
 * Holds one ad-attribution event as a mutable bean: an int event code plus string fields
 * describing the channel and app, the device and network, the user and game role, an order and its
 * amounts, and install-source data. Callers fill it through setters and read it back through
 * getters, and no setter checks or converts its argument, so numbers and dates are carried as
 * whatever strings were given. Every string field starts as "", so an unset field reads back as ""
 * rather than null. toString renders the state as name='value' pairs, and clone gives a copy that
 * can be changed without touching the source.
 */
package com.taldalia.game.bean;

/**
 * Only the implicit no-argument constructor exists, so a new instance has action_type 0 and every
 * string "", and it is filled in only through the setters.
 */
public class AdParameter implements Cloneable {
    /**
     * This stays at the int default 0 until setAction_type is called, and 0 matches none of the
     * SDK_*_TYPE constants below, so an instance whose event code was never set stays distinct
     * from the four named codes.
     */
    private int action_type;//事件类型 1激活 2注册 3登录 4支付
    /**
     * The "" initialisers here and on every string field below mean getters return "" for anything
     * never set; a getter returns null only if null was passed to its setter.
     */
    private String project_id="";//项目ID
    private String rh_channel="";  //渠道编码
    private String rh_sub_channel="";//子渠道
    private String rh_app_id="";//游戏包ID
    private String rh_channel_master_id="";//渠道主体编号
    private String rh_channel_master_sdk_name="";//渠道主体名称
    private String sdk_channel_id="";//sdk编号
    private String sdk_app_id="";//基础包appid
    private String sdk_ad_channel_id="";//广告渠道id
    private String package_name="";//包名
    /**
     * The device identifiers below are stored exactly as given; this class neither checks their
     * format nor transforms them.
     */
    private String imei="";//imei
    private String dev_str="";//设备标识
    private String oaid = "";//oaid
    private String android_id="";//AndroidID
    private String mac="";//mac地址

    /**
     * Network and hardware details of the device are plain strings with no format enforced, so
     * values such as mcc and mnc keep any leading zeros they were given.
     */
    private String network="";
    private String device_type="";
    private String network_type="";
    private String mcc="";
    private String mnc="";
    private String model="";
    private String manufacturer="";
    private String os_ver="";
    private String ad_extension="";
    private String language="";
    private String sdk_ver="";
    /**
     * Account identity as supplied by the caller is kept separate from the rh_user_id and
     * rh_user_name pair below, which have their own setters; this class never copies one pair into
     * the other.
     */
    private String user_name = "";
    private String user_id = "";
    //回传的自己用户id
    private String rh_user_id="";
    //回传的自己用户名
    private String rh_user_name="";
    /**
     * Order and in-game role details are held here; levels and server ids are strings, so a caller
     * comparing them numerically has to parse them first.
     */
    private String order_id = "";
    private String role_id = "";
    private String role_lev = "";
    private String role_vip_lev = "";
    private String role_name = "";
    private String server_id = "";
    private String server_name = "";
    /**
     * Click and install times are opaque strings; no date format is parsed or checked in this
     * class.
     */
    private String click_date = "";
    private String install_date = "";
    private String referrer = "";
    private String ext = "";
    /**
     * Amounts are strings rather than numbers, so no rounding or conversion happens here, and ""
     * (never set) stays different from "0".
     */
    private String amount = "";
    private String product_amount = "";
    /**
     * This is a string rather than a boolean, so whatever text the caller passes is stored as it
     * is.
     */
    private String isOldUser = "";
    private String gps_adid = "";
    private String gameVersionName = "";
    private String gyroscope = "";
    private String upload_platform = "";

    /**
     * These are the values for action_type, matching the 1 to 4 coding in its field comment;
     * setAction_type does not restrict itself to them, so for example 5 is stored unchanged.
     */
    public static final int SDK_ACTIVATE_TYPE = 1;
    public static final int SDK_REGITSTER_TYPE = 2;
    public static final int SDK_LOGIN_TYPE = 3;
    public static final int SDK_PAY_TYPE = 4;

    public String getGyroscope() {
        return gyroscope;
    }

    public void setGyroscope(String gyroscope) {
        this.gyroscope = gyroscope;
    }

    /**
     * The game version name is free text kept next to sdk_ver; neither is parsed or compared here.
     */
    public String getGameVersionName() {
        return gameVersionName;
    }

    public void setGameVersionName(String gameVersionName) {
        this.gameVersionName = gameVersionName;
    }

    public String getGps_adid() {
        return gps_adid;
    }

    public void setGps_adid(String gps_adid) {
        this.gps_adid = gps_adid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    public String getIsOldUser() {
        return isOldUser;
    }

    public void setIsOldUser(String isOldUser) {
        this.isOldUser = isOldUser;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * The value is stored verbatim, so for example "6.00" and "6" stay two different values.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProduct_amount() {
        return product_amount;
    }

    public void setProduct_amount(String product_amount) {
        this.product_amount = product_amount;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getUpload_platform() {
        return upload_platform;
    }

    public void setUpload_platform(String upload_platform) {
        this.upload_platform = upload_platform;
    }

    /**
     * Returns the raw code; callers compare it with the SDK_*_TYPE constants themselves.
     */
    public int getAction_type() {
        return action_type;
    }

    /**
     * Accepts any int, including 0 or negatives, with no check against the constants.
     */
    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_lev() {
        return role_lev;
    }

    public void setRole_lev(String role_lev) {
        this.role_lev = role_lev;
    }

    public String getRole_vip_lev() {
        return role_vip_lev;
    }

    public void setRole_vip_lev(String role_vip_lev) {
        this.role_vip_lev = role_vip_lev;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getClick_date() {
        return click_date;
    }

    public void setClick_date(String click_date) {
        this.click_date = click_date;
    }

    public String getInstall_date() {
        return install_date;
    }

    public void setInstall_date(String install_date) {
        this.install_date = install_date;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getRh_user_id() {
        return rh_user_id;
    }

    public String getRh_user_name() {
        return rh_user_name;
    }

    public void setRh_user_name(String rh_user_name) {
        this.rh_user_name = rh_user_name;
    }

    public void setRh_user_id(String rh_user_id) {
        this.rh_user_id = rh_user_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getRh_channel() {
        return rh_channel;
    }

    public void setRh_channel(String rh_channel) {
        this.rh_channel = rh_channel;
    }

    public String getRh_sub_channel() {
        return rh_sub_channel;
    }

    public void setRh_sub_channel(String rh_sub_channel) {
        this.rh_sub_channel = rh_sub_channel;
    }

    public String getRh_app_id() {
        return rh_app_id;
    }

    public void setRh_app_id(String rh_app_id) {
        this.rh_app_id = rh_app_id;
    }

    public String getRh_channel_master_id() {
        return rh_channel_master_id;
    }

    public void setRh_channel_master_id(String rh_channel_master_id) {
        this.rh_channel_master_id = rh_channel_master_id;
    }

    public String getRh_channel_master_sdk_name() {
        return rh_channel_master_sdk_name;
    }

    public void setRh_channel_master_sdk_name(String rh_channel_master_sdk_name) {
        this.rh_channel_master_sdk_name = rh_channel_master_sdk_name;
    }

    public String getSdk_channel_id() {
        return sdk_channel_id;
    }

    public void setSdk_channel_id(String sdk_channel_id) {
        this.sdk_channel_id = sdk_channel_id;
    }

    public String getSdk_app_id() {
        return sdk_app_id;
    }

    public void setSdk_app_id(String sdk_app_id) {
        this.sdk_app_id = sdk_app_id;
    }

    public String getSdk_ad_channel_id() {
        return sdk_ad_channel_id;
    }

    public void setSdk_ad_channel_id(String sdk_ad_channel_id) {
        this.sdk_ad_channel_id = sdk_ad_channel_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDev_str() {
        return dev_str;
    }

    public void setDev_str(String dev_str) {
        this.dev_str = dev_str;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getOs_ver() {
        return os_ver;
    }

    public void setOs_ver(String os_ver) {
        this.os_ver = os_ver;
    }

    public String getAd_extension() {
        return ad_extension;
    }

    public void setAd_extension(String ad_extension) {
        this.ad_extension = ad_extension;
    }

    @Override
    public String toString() {
        // The text is built field by field, with each string value in single quotes and
        // action_type printed bare; an untouched instance starts with action_type=0,
        // project_id='', and a field set to null prints as 'null'.
        return "AdParameter{" +
                "action_type=" + action_type +
                ", project_id='" + project_id + '\'' +
                ", rh_channel='" + rh_channel + '\'' +
                ", rh_sub_channel='" + rh_sub_channel + '\'' +
                ", rh_app_id='" + rh_app_id + '\'' +
                ", rh_channel_master_id='" + rh_channel_master_id + '\'' +
                ", rh_channel_master_sdk_name='" + rh_channel_master_sdk_name + '\'' +
                ", sdk_channel_id='" + sdk_channel_id + '\'' +
                ", sdk_app_id='" + sdk_app_id + '\'' +
                ", sdk_ad_channel_id='" + sdk_ad_channel_id + '\'' +
                ", package_name='" + package_name + '\'' +
                ", imei='" + imei + '\'' +
                ", dev_str='" + dev_str + '\'' +
                ", oaid='" + oaid + '\'' +
                ", android_id='" + android_id + '\'' +
                ", mac='" + mac + '\'' +
                ", network='" + network + '\'' +
                ", device_type='" + device_type + '\'' +
                ", network_type='" + network_type + '\'' +
                ", mcc='" + mcc + '\'' +
                ", mnc='" + mnc + '\'' +
                ", model='" + model + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", os_ver='" + os_ver + '\'' +
                ", ad_extension='" + ad_extension + '\'' +
                ", language='" + language + '\'' +
                ", sdk_ver='" + sdk_ver + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_id='" + user_id + '\'' +
                ", rh_user_id='" + rh_user_id + '\'' +
                ", rh_user_name='" + rh_user_name + '\'' +
                ", order_id='" + order_id + '\'' +
                ", role_id='" + role_id + '\'' +
                ", role_lev='" + role_lev + '\'' +
                ", role_vip_lev='" + role_vip_lev + '\'' +
                ", role_name='" + role_name + '\'' +
                ", server_id='" + server_id + '\'' +
                ", server_name='" + server_name + '\'' +
                ", click_date='" + click_date + '\'' +
                ", install_date='" + install_date + '\'' +
                ", referrer='" + referrer + '\'' +
                ", ext='" + ext + '\'' +
                ", amount='" + amount + '\'' +
                ", product_amount='" + product_amount + '\'' +
                ", isOldUser='" + isOldUser + '\'' +
                ", upload_platform='" + upload_platform + '\'' +
                ", gameVersionName='" + gameVersionName + '\'' +
                ", gyroscope='" + gyroscope + '\'' +
                '}';
    }

    /**
     * The class implements Cloneable, so Object.clone makes a field-by-field shallow copy instead
     * of throwing. Every field is an int or an immutable String, so calling a setter on the copy
     * leaves the original unchanged, and a filled instance can be copied and then adjusted per
     * event.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
