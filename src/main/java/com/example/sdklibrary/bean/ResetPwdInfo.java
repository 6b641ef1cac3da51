/*
 * Holds a password reset or change answer: the code and message, and the new password in the
 * nested DataBean that getData returns.
 */
package com.example.sdklibrary.bean;

/**
 * Password reset / change answer.
 */
public class ResetPwdInfo {
    private int code;
    private String message;
    /**
     * Null until setData is called; until then getData returns null and no password can be read.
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
     * The new password.
     */
    public static class DataBean {
        /**
         * Kept as a plain string, exactly as set.
         */
        private String password;

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
