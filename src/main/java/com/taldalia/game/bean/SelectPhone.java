package com.taldalia.game.bean;

/**
 * A saved account.
 */
public class SelectPhone {
    /**
     * One saved account. AccountPopup lists its name and hands the whole list to the removal
     * listener on a long press.
     */
    private String account_id;
    private String name;
    private String password;
    private String token;
    private String user_type;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
