// Stand-in for the Unity engine's player view (unity-classes.jar is not on Maven): an empty view with
// no engine behind it. Each message sent to the game is printed and kept, so runs and tests can read it.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Messages sent to the game, oldest first, each as printed: object.method "arg". */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String object, String method, String arg) {
        String line = object + "." + method + " \"" + arg + "\"";
        messages.add(line);
        System.out.println("UnitySendMessage " + line);
    }

    public static void clearMessages() {
        messages.clear();
    }

    public Bundle getSettings() {
        return new Bundle();
    }

    /** No engine takes the event. */
    public boolean injectEvent(InputEvent event) {
        return false;
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void quit() {
    }

    public void configurationChanged(Configuration configuration) {
    }
}
