/*
 * Holds a real-name check answer, with code and message on the outer object and the age plus a
 * verified flag in the nested DataBean.
 */
package com.example.sdklibrary.bean;

/**
 * Real-name check answer.
 */
public class AuthenticationInfo {
    private int code;
    private String message;
    /**
     * Null until setData supplies a DataBean.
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

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Age and whether the name is verified.
     */
    public static class DataBean {
        private int age;
        /**
         * A primitive boolean, so it reads false unless setIs_real(true) is called; age likewise
         * defaults to 0.
         */
        private boolean is_real;

        public void setAge(int age) {
            this.age = age;
        }

        public void setIs_real(boolean is_real) {
            this.is_real = is_real;
        }
    }
}
