package com.taldalia.game.bean;

/**
 * A stored online-time row.
 */
public class UserOnlineTimeBean {
    private int id;
    private String type;
    private String token;
    /**
     * duration and timestamp are Strings, so any sum or comparison needs parsing first.
     */
    private String duration;
    private String accountid;
    private String timestamp;

    public UserOnlineTimeBean() {
    }

    /**
     * Arguments follow the order id, type, token, duration, accountid, timestamp. All but id are
     * Strings, so a swap still compiles.
     */
    public UserOnlineTimeBean(int id, String type, String token, String duration, String accountid, String timestamp) {
        this.id = id;
        this.type = type;
        this.token = token;
        this.duration = duration;
        this.accountid = accountid;
        this.timestamp = timestamp;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public String getDuration() {
        return duration;
    }

    public String getAccountid() {
        return accountid;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
