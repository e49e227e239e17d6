package com.taldalia.game.bean;

/**
 * Phone bind reply.
 */
public class Bindphone extends Allbackinfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Held as an int, so it can never exceed 2147483647. Stays 0 unless set.
         */
        private int phone_number;

        public int getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(int phone_number) {
            this.phone_number = phone_number;
        }
    }
}
