package com.taldalia.game.bean;

/**
 * Monitor upload reply.
 */
public class UploadExBean {
    /**
     * success stays false unless set, so an unfilled reply reads as a failure.
     */
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
