/*
 * Carries an event type and role ID, exposed only through getters.
 */
package com.taldalia.game.bean;

/**
 * Role event the game reports.
 */
public class GameRoleBean {
    private String eventType;
    private String roleID;

    public String getEventType() {
        return eventType;
    }

    public String getRoleID() {
        return roleID;
    }
}
