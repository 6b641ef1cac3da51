/*
 * Holds a token refresh answer: the code and message, and the new token inside the nested DataBean
 * that getData returns.
 */
package com.example.sdklibrary.bean;

/**
 * Token refresh answer.
 */
public class RefreshToken {
    private int code;
    private String message;
    /**
     * Null until setData is called, so reading getData().getToken() needs a null check first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The new token.
     */
    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
