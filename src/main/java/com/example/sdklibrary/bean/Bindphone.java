/*
 * Holds a phone binding answer: the code and message, with the bound number kept in the nested
 * DataBean.
 */
package com.example.sdklibrary.bean;

/**
 * Phone binding answer.
 */
public class Bindphone {
    private int code;
    private String message;
    /**
     * Null until setData is called, and the outer class offers only a setter for it.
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
     * The bound phone number.
     */
    public static class DataBean {
        /**
         * Kept as a string, so leading zeros or a plus sign stay exactly as given.
         */
        private String phone_number;

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }
    }
}
