package com.ixsazo.neo_user.data;

/**
 * One of the account's game roles (Gson bean of the role list).
 */
public class RoleData {
    private String name;
    private String roleId;
    /**
     * Fields stay null when the role reply omits them.
     */
    private String serverId;

    public String getName() {
        return name;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }
}
