package com.example.sdklibrary.floatwindow;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Adds the floating ball (MainFloatWindow) through the activity's WindowManager as an application
 * window on the activity's token, like a dialog, so no overlay permission is needed.
 */
public class FloatWindowManager {

    private Activity mActivity;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private MainFloatWindow mFloatWindow;
    private boolean isShowing;

    public FloatWindowManager(Activity activity) {
        this.mActivity = activity;
        this.mWindowManager = activity.getWindowManager();
    }

    public void showFloatWindow() {
        if (isShowing) {
            return;
        }
        // The ball is made on the first show and keeps its position between hide and show.
        if (mFloatWindow == null) {
            mParams = new WindowManager.LayoutParams();
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            mParams.token = mActivity.getWindow().getAttributes().token;
            mParams.format = PixelFormat.RGBA_8888;
            // The game keeps the keys and the touches outside the ball.
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // MainFloatWindow moves the ball by x/y from the top left; x = 0 is the left edge.
            mParams.gravity = Gravity.LEFT | Gravity.TOP;
            mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.x = 0;
            mParams.y = WindowUtil.getScreenHeight(mActivity) / 2;
            mFloatWindow = new MainFloatWindow(mActivity, mWindowManager, mParams);
        }
        mFloatWindow.setVisibility(View.VISIBLE);
        mWindowManager.addView(mFloatWindow, mParams);
        isShowing = true;
    }

    public void hideFloatWindow() {
        if (!isShowing) {
            return;
        }
        // hideFloatBall collapses the ball and closes its menu; then the window is removed.
        mFloatWindow.hideFloatBall();
        mWindowManager.removeView(mFloatWindow);
        isShowing = false;
    }
}
