/*
 * A mutable bean that pairs a role id with an int duration and a date string. The fields start as
 * null or 0 and change only through the setters, with no validation.
 */
package com.taldalia.game.bean;

/**
 * 角色时长参数
 *
 */
public class RoleTimeParams {

    private String roleId;
    private int durationTime;
    private String date;

    public String getRoleId() {
        return roleId;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public String getDate() {
        return date;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
