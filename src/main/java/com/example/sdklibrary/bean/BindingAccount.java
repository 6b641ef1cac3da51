/*
 * Holds an e-mail binding or check answer: the code and message, and the bound address in the
 * nested DataBean that getData returns.
 */
package com.example.sdklibrary.bean;

/**
 * E-mail binding / check answer.
 */
public class BindingAccount {
    private int code;
    private String message;
    /**
     * Null until setData is called, so callers of getData must handle null before they ask for the
     * e-mail.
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
     * The bound e-mail.
     */
    public static class DataBean {
        /**
         * Stored exactly as set, with no format check here.
         */
        private String email;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
