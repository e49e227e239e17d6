/*
 * Adds a nested data object carrying one age to the common reply fields.
 */
package com.taldalia.game.bean;

/**
 * Age query reply.
 */
public class Antiaddiction extends Allbackinfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Defaults to 0 until set.
         */
        private int age;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }
}
