/*
 * Holds the code and message fields shared by the reply types that extend it, with plain getters
 * and setters.
 */
package com.taldalia.game.bean;

/**
 * Common server reply: code and message.
 */
public class Allbackinfo {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
