/*
 * Adds a nested data object holding phone_number as a string to the common reply fields.
 */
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
         * Kept as a string, so leading zeros and a plus sign survive.
         */
        private String phone_number;

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }
    }
}
