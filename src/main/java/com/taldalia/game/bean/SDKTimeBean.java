package com.taldalia.game.bean;

/**
 * Online duration reply.
 */
public class SDKTimeBean extends Allbackinfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * num and duration are ints that stay 0 unless set. This class does not fix the unit of
         * duration.
         */
        private int num;
        private int duration;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
