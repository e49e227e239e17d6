/*
 * Adds a nested data object to the common reply fields, carrying an age, an is_real flag and
 * surplus_cnt.
 */
package com.taldalia.game.bean;

/**
 * Real-name verify reply.
 */
public class AuthenticationInfo extends Allbackinfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Its fields default to 0 and false until set, so an unfilled object reads as age 0 with
     * is_real false.
     */
    public static class DataBean {
        private int age;
        private boolean is_real;
        private int surplus_cnt;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public boolean isIs_real() {
            return is_real;
        }

        public void setIs_real(boolean is_real) {
            this.is_real = is_real;
        }

        public int getSurplus_cnt() {
            return surplus_cnt;
        }

        public void setSurplus_cnt(int surplus_cnt) {
            this.surplus_cnt = surplus_cnt;
        }
    }
}
