package com.taldalia.game.bean;

/**
 * Real-name query reply.
 */
public class RealName extends Allbackinfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Age stays 0 and is_real stays false unless set.
         */
        private int age;
        /**
         * card_id and card_name are kept as received. Nothing here masks or validates them.
         */
        private String card_id;
        private String card_name;
        private boolean is_real;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getCard_id() {
            return card_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public boolean isIs_real() {
            return is_real;
        }

        public void setIs_real(boolean is_real) {
            this.is_real = is_real;
        }
    }
}
