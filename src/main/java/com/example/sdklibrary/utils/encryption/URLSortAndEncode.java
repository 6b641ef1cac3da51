package com.example.sdklibrary.utils.encryption;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the signed part of a request: the parameters as a query string sorted by key.
 */
public class URLSortAndEncode {

    /**
     * "k1=v1&k2=v2..." with keys in order and keys and values URL-encoded as UTF-8. Null values
     * are left out, as LeLanHttpUtils leaves them out of the posted form.
     */
    public static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
