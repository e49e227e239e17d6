/*
 * Takes five device strings through its only constructor; with no getters or setters, the values
 * can't be read or changed through this class.
 */
package com.taldalia.game.bean;

/**
 * Device fields the builder collects.
 */
public class DeviceInformation {
    private String imei;
    private String model;
    private String androidId;
    private String systemVersion;
    private String nativePhoneNumber;

    public DeviceInformation(String imei, String model, String androidId, String systemVersion, String nativePhoneNumber) {
        this.imei = imei;
        this.model = model;
        this.androidId = androidId;
        this.systemVersion = systemVersion;
        this.nativePhoneNumber = nativePhoneNumber;
    }
}
