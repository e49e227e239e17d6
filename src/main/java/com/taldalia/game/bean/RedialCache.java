/*
 * A mutable record of one redial entry: an int type, a params string, a result flag and an attempt
 * count. It uses the usual getters and setters, and it can be filled either by the four-argument
 * constructor or after construction.
 */
package com.taldalia.game.bean;

/**
 * redial缓存实体类
 *
 */

public class RedialCache {
    /**
     * 发送类型
     */
    private int type;
    /**
     * 重拨参数
     */
    private String params;
    /**
     * 重拨结果
     */
    private boolean redialResult;
    /**
     * 重拨次数
     */
    private int redialTimes;

    /**
     * Stores the four arguments as given, with no checks. A null params value and a negative count
     * are both kept.
     */
    public RedialCache(int type, String params, boolean redialResult, int redialTimes) {
        this.type = type;
        this.params = params;
        this.redialResult = redialResult;
        this.redialTimes = redialTimes;
    }

    /**
     * Leaves type at 0, params at null, redialResult at false and redialTimes at 0.
     */
    public RedialCache() {
    }

    @Override
    public String toString() {
        return "RedialCache{" +
                "type=" + type +
                ", params='" + params + '\'' +
                ", redialResult=" + redialResult +
                ", redialTimes=" + redialTimes +
                '}';
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public boolean isRedialResult() {
        return redialResult;
    }

    public void setRedialResult(boolean redialResult) {
        this.redialResult = redialResult;
    }

    public int getRedialTimes() {
        return redialTimes;
    }

    public void setRedialTimes(int redialTimes) {
        this.redialTimes = redialTimes;
    }
}
