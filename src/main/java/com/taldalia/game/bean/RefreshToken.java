package com.taldalia.game.bean;

/**
 * Token refresh reply.
 */
public class RefreshToken extends Allbackinfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Holds only the new token. Nothing in this class copies it anywhere else.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
