package com.example.sdklibrary.listener;

/**
 * Touch outside an input field (see EditttextUtil).
 */
public interface TouchListener {
    void gettouchlistenersuccess(Boolean result);
}
