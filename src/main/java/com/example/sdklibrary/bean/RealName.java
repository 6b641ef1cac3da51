/*
 * Holds a real-name registration answer: the code and message, and in the nested DataBean the age,
 * card id, card name and verified flag.
 */
package com.example.sdklibrary.bean;

/**
 * Real-name registration answer.
 */
public class RealName {
    private int code;
    private String message;
    /**
     * Both levels have only setters, so every value enters through them and stays 0, null or false
     * until set.
     */
    private DataBean data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The registered identity.
     */
    public static class DataBean {
        /**
         * age defaults to 0 and is_real to false when never set.
         */
        private int age;
        private String card_id;
        private String card_name;
        private boolean is_real;

        public void setAge(int age) {
            this.age = age;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public void setIs_real(boolean is_real) {
            this.is_real = is_real;
        }
    }
}
