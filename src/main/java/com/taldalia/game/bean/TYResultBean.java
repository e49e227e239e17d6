package com.taldalia.game.bean;

/**
 * One-key pre-login result.
 */
public class TYResultBean {
    /**
     * result stays 0 and data stays null unless filled. Check data for null before reading its
     * codes.
     */
    private int result;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String accessCode;
        private String authCode;
        private String operatorType;

        public String getAccessCode() {
            return accessCode;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getOperatorType() {
            return operatorType;
        }
    }
}
