/*
 * Chains setCode and setMsg, each returning this, and builds a ResultData from them; if unset,
 * code is 0 and msg is null.
 */
package com.example.sdklibrary.bean;

public class ResultDataBuilder {
    private int code;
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
        return new ResultData(code, msg);
    }
}
