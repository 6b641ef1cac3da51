package com.example.sdklibrary.utils.edittextutil;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.example.sdklibrary.listener.TouchListener;

public class EditttextUtil {

    /**
     * Tells the listener when the user touches the activity's content outside an EditText:
     * an EditText takes its own touches, the others reach the content view.
     */
    public static void setTouchListener(Activity activity, final TouchListener listener) {
        activity.findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    listener.gettouchlistenersuccess(true);
                }
                return false;
            }
        });
    }
}
