/*
 * Holds the four strings of one login, set once in the constructor and read through getters. There
 * are no setters, so a changed login needs a new object.
 */
package com.fenlevo.neosdk.module.login;

/**
 * The logged-in account as saved by SaveUserInfo.
 */
public class UserInfo {
    private final String account;
    private final String accessToken;
    private final String userName;
    private final String type;

    /**
     * Values are stored as given; a null passed in is returned unchanged by its getter.
     */
    public UserInfo(String account, String accessToken, String userName, String type) {
        this.account = account;
        this.accessToken = accessToken;
        this.userName = userName;
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getType() {
        return type;
    }
}
