/*
 * Carries one notice: the answer's code and message, plus its title, time window, redirect link,
 * body and author, all filled in through setters.
 */
package com.example.sdklibrary.bean;

/**
 * Notice shown after login (notice/get).
 */
public class Announcement {
    /**
     * Stays 0 until setCode is called, so no success value is assumed here.
     */
    private int code;
    private String message;
    private String title;
    /**
     * Start and end times are held as raw strings, and nothing in this class parses or compares
     * them, so their format is whatever the setter received.
     */
    private String startTime;
    private String endTime;
    private String redirectUrl;
    private String content;
    private String author;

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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
