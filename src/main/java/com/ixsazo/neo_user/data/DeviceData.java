/*
 * Describes one device's last login: IP, location, time, a picture URL and a type name, all kept
 * as strings with no parsing.
 */
package com.ixsazo.neo_user.data;

import com.google.gson.annotations.SerializedName;

public class DeviceData {
    /**
     * Each SerializedName value equals its field name, so Gson reads the same JSON keys it would
     * by default; the annotations keep those keys fixed even if a Java field is renamed.
     */
    @SerializedName("lastLoginIp")
    private String lastLoginIp;
    @SerializedName("lastLoginLocal")
    private String lastLoginLocal;
    /**
     * Time is held as a String, not a number, so formatting or parsing is left to whoever displays
     * it.
     */
    @SerializedName("lastLoginTime")
    private String lastLoginTime;
    @SerializedName("pictureUrl")
    private String pictureUrl;
    @SerializedName("typeName")
    private String typeName;

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public String getLastLoginLocal() {
        return lastLoginLocal;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public void setLastLoginLocal(String lastLoginLocal) {
        this.lastLoginLocal = lastLoginLocal;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
