/*
 * Adds a notice's title, time window, redirect link, body and author to the common code and
 * message, all as plain strings with getters and setters.
 */
package com.taldalia.game.bean;

/**
 * Notice reply.
 */
public class Announcement extends Allbackinfo {
    private String title;
    /**
     * Both times are kept as unparsed strings; nothing here checks that the start comes before the
     * end.
     */
    private String startTime;
    private String endTime;
    /**
     * Stored as given; no URL check is made.
     */
    private String redirectUrl;
    private String content;
    private String author;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
