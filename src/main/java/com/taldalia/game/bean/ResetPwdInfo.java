package com.taldalia.game.bean;

/**
 * Password reset reply.
 */
public class ResetPwdInfo extends Allbackinfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The password is held as a String as received. Nothing here clears it after use.
         */
        private String password;

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
