/*
 * Holds an anti-addiction answer, with code and message on the outer object and the player's age
 * one level down in DataBean.
 */
package com.example.sdklibrary.bean;

/**
 * Anti-addiction answer: code, message and the player's age.
 */
public class Antiaddiction {
    private int code;
    private String message;
    /**
     * Null until setData is called, so an age exists only once a DataBean has been supplied.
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
     * The player's age.
     */
    public static class DataBean {
        /**
         * An int, so an answer that carries no age reads as 0 rather than null.
         */
        private int age;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }
}
