/*
 * Chained setters store a code and a message. createResultData passes both to ResultData, so any
 * value left unset is 0 or null.
 */
package com.taldalia.game.bean;

/**
 * 回调实体Builder
 *
 */
public class ResultDataBuilder {
    /**
     * 错误码
     */
    private int code;
    /**消息*/
    private String msg;

    public ResultDataBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public ResultDataBuilder setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public ResultData createResultData(){
        return new ResultData(code,msg);
    }
}
