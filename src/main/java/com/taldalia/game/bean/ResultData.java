package com.taldalia.game.bean;

/**
 * A result code and message.
 */
public class ResultData {
    private int code;
    private String msg;

    /**
     * No getters are defined. Code and msg are set once here and never changed.
     */
    public ResultData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
