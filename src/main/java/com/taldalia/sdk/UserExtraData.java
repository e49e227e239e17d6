package com.taldalia.sdk;

/**
 * Role data the game submits; dataType 1-8: select server, create role, role login, level up,
 * exit, rename, tutorial, achievement.
 */
public class UserExtraData {
	private int dataType;
	private String roleID;
	private String roleName;
	private String roleLevel;
	private int vip;
	private int serverID;
	private String serverName;

	public int getDataType() { return dataType; }
	public String getRoleID() { return roleID; }
	public String getRoleName() { return roleName; }
	public String getRoleLevel() { return roleLevel; }
	public int getVip() { return vip; }
	public int getServerID() { return serverID; }
	public String getServerName() { return serverName; }
}
