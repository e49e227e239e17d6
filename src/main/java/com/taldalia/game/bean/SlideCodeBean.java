package com.taldalia.game.bean;

/**
 * Captcha result: ticket and rand string.
 */
public class SlideCodeBean {
    /**
     * There are no setters, so ticket and randstr start null.
     */
    private String ticket;
    private String randstr;

    public String getTicket() {
        return ticket;
    }

    public String getRandstr() {
        return randstr;
    }
}
