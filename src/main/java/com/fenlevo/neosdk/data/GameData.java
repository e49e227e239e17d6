/*
 * Holds the current role and server, one plain field each. All fields start as empty strings, so
 * readers get "" rather than null before any setter runs.
 */
package com.fenlevo.neosdk.data;

/**
 * The game's current role and server, set by NeoSDK.setRoleData/setServerData.
 */
public class GameData {
    private String roleId = "";
    private String roleName = "";
    private String serverId = "";
    private String serverName = "";

    public String getRoleId() {
        return roleId;
    }

    /**
     * Setters store whatever they are given, null included; only the initial values are sure to be
     * non-null.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
