/*
 * Holds one binding channel's state as plain fields set by setters and read back by getters: a
 * numeric bind type, whether binding and a claim are needed, and a string value, with a toString
 * for logging.
 */
package com.fenlevo.neosdk.module.bind;

import app.account.StringBuilders;

public class BindChannelResult {
    private int bindType;
    private boolean needBind;
    private boolean needClaim;
    private String value;

    public int getBindType() {
        return bindType;
    }

    public String getValue() {
        return value;
    }

    public boolean isNeedBind() {
        return needBind;
    }

    public boolean isNeedClaim() {
        return needClaim;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    public void setNeedClaim(boolean needClaim) {
        this.needClaim = needClaim;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints value inside single quotes, so a null value shows as 'null'.
        return StringBuilders.newBuilder("BindChannelResult{bindType=").append(bindType)
                .append(", needBind=").append(needBind)
                .append(", needClaim=").append(needClaim)
                .append(", value='").append(value).append('\'')
                .append('}').toString();
    }
}
