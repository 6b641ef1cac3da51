/*
 * Holds the language tag strings for English, traditional Chinese and simplified Chinese.
 */
package com.example.sdklibrary.config;

public class LanuageCode {
    public static final String LANUAGE_ENGLISH = "en"; //英文
    public static final String LANUAGE_TRADITIONAL = "zh-TW"; //繁体中文
    public static final String LANUAGE_SIMPLEFIED = "zh-CN"; //简体中文
}
