package com.example.sdklibrary.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Root layout that reports when the soft keyboard shows or hides. On every layout pass it compares
 * the visible display frame with the root view's height; a gap of more than a quarter of the
 * screen counts as the keyboard.
 */
public class KeyboardLayout extends FrameLayout {

    private KeyboardLayoutListener mListener;
    private boolean mIsKeyboardActive;
    private int mKeyboardHeight;

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                int screenHeight = getRootView().getHeight();
                int heightDiff = screenHeight - r.bottom;
                boolean isActive = heightDiff > screenHeight / 4;
                int keyboardHeight = isActive ? heightDiff : 0;
                // Only a change is reported.
                if (isActive != mIsKeyboardActive || keyboardHeight != mKeyboardHeight) {
                    mIsKeyboardActive = isActive;
                    mKeyboardHeight = keyboardHeight;
                    if (mListener != null) {
                        mListener.onKeyboardStateChanged(isActive, keyboardHeight);
                    }
                }
            }
        });
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        mListener = listener;
    }

    public interface KeyboardLayoutListener {
        /**
         * @param isActive       true while the soft keyboard shows
         * @param keyboardHeight its height in pixels, 0 when hidden
         */
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }
}
