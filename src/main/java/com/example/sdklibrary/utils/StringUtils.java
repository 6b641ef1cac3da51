/*
 * Builds a string by drawing each character uniformly from the 62 letters and digits in CHARS.
 */
package com.example.sdklibrary.utils;

import java.util.Random;

public class StringUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /** length random letters and digits. */
    public static String getStringRandom(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // A length of zero or less gives an empty string.
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
