/*
 * Mutable holder for one bindable login channel: its name, display name, URL, user type, whether
 * it is already bound, and an order position. Getters and setters pass values straight through
 * with no checks, so any string may be null.
 */
package com.ixsazo.neo_user.data;

public class BindChannelData {
    private String name;
    private int userType;
    private String url;
    private boolean isBind;
    /**
     * Starts at 0, so every instance never given a position shares the same order value until
     * setOrderIndex runs.
     */
    private int orderIndex = 0;
    private String showName;

    public String getName() {
        return name;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public String getShowName() {
        return showName;
    }

    public String getUrl() {
        return url;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
