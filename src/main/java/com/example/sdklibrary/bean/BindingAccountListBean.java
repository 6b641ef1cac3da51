package com.example.sdklibrary.bean;

import java.util.List;

/**
 * Bound login providers ("4" Facebook, "5" Google). Parsed by Gson, so the fields keep the JSON keys.
 */
public class BindingAccountListBean {
    private int code;
    private String message;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
