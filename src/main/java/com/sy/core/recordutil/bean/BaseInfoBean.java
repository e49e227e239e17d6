/*
 * Collects a player's account and role details as strings in one JSON object, returned as JSON
 * text by toString; each setter writes a fixed key and a repeat call replaces the old value.
 */
package com.sy.core.recordutil.bean;

import org.json.JSONObject;

/** The player a snapshot belongs to. */
public class BaseInfoBean {
    private final JSONObject info = new JSONObject();

    /**
     * Wraps put so the setters need no throws clause; a null value removes that key.
     */
    private void put(String key, String value) {
        try {
            info.put(key, value);
        } catch (Exception e) {
            // a key is never null here
        }
    }

    public void setAccountId(String accountId) {
        put("accountId", accountId);
    }

    public void setRoleLevel(String roleLevel) {
        put("roleLevel", roleLevel);
    }

    public void setRoleName(String roleName) {
        put("roleName", roleName);
    }

    public void setRoleId(String roleId) {
        put("roleId", roleId);
    }

    public void setServerName(String serverName) {
        put("serverName", serverName);
    }

    public void setExtension(String extension) {
        put("extension", extension);
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
