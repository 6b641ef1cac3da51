package com.example.sdklibrary.bean;

/**
 * A result code and message, built by ResultDataBuilder.
 */
public class ResultData {
    private int code;
    private String msg;

    public ResultData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
