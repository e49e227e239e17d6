/*
 * Chained setters, each returning this, collect five device strings, and createDeviceInformation
 * passes them to a DeviceInformation constructor.
 */
package com.taldalia.game.bean;

public class DeviceInformationBuilder {
    private String imei;
    private String model;
    private String androidId;
    private String systemVersion;
    private String nativePhoneNumber;
    public DeviceInformationBuilder setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public DeviceInformationBuilder setModel(String model) {
        this.model = model;
        return this;
    }

    public DeviceInformationBuilder setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public DeviceInformationBuilder setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
        return this;
    }
    public DeviceInformationBuilder setNativePhoneNumber(String nativePhoneNumber) {
        this.nativePhoneNumber = nativePhoneNumber;
        return this;
    }
    /**
     * The arguments go in the order imei, model, androidId, systemVersion, nativePhoneNumber, and
     * any field never set is passed as null.
     */
    public DeviceInformation createDeviceInformation() {
        return new DeviceInformation (imei, model, androidId, systemVersion, nativePhoneNumber);
    }
}
