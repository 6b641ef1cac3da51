package com.example.sdklibrary.bean;

/**
 * MyCard auth-code answer. Parsed by Gson, so the fields keep the JSON keys.
 */
public class MyCardAuthCodeBean {
    private int code;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
