/*
 * Runs one interactive session of the program under Robolectric with native graphics. It reads
 * command lines from the start.commands property or, when that is empty, from standard input,
 * carries each out through Host, and then prints what changed. execute chooses by the first word,
 * and call finds a public GameMainActivity method by name and argument count through reflection.
 * report prints only what is new since the last report, using counters kept in fields, while dump
 * and shot walk or draw the current windows. Host is stopped in a finally block however the loop
 * ends.
 */
package com.jaltanex.gatgp.dev;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * One run of the program, driven by typed lines (started by StartApp, not a test of its own):
 *   call Method [args]   what the Unity engine does: a public GameMainActivity method (one String parameter
 *                        takes the rest of the line; otherwise arguments are split at spaces)
 *   type ID TEXT         types into the view with that id name      click ID|TEXT   taps a view
 *   back                 the back key                               wait SECONDS    lets the clock run
 *   set NAME VALUE       a system property (e.g. standin.facebook.id for the sign-in stand-ins)
 *   dump                 the views on screen with id names and texts   shot FILE   a PNG of the screen
 *   quit
 * After each line it runs the main looper and prints what happened: messages to the game, the SDK's calls of
 * the game's listener, toasts, dialogs and the screen on top.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSession {
    private Host host;
    /**
     * The activity last printed as the screen; report prints a screen line only when
     * host.current() is a different object.
     */
    private Activity shownActivity;
    /**
     * How many shown dialogs have been printed; ShadowDialog keeps the whole list, so this count
     * marks where the new ones begin.
     */
    private int dialogsSeen;
    /**
     * The same mark for host.callbacks, which only grows during a session.
     */
    private int callbacksSeen;

    @Test
    public void run() throws Exception {
        host = Host.start();
        try {
            // The first report shows the launch screen and whatever start-up sent to the listener
            // or toasted.
            report();
            String script = System.getProperty("start.commands", "");
            // An empty property means the commands are typed in.
            BufferedReader in = new BufferedReader(script.isEmpty()
                    ? new InputStreamReader(System.in) : new StringReader(script));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                System.out.println("> " + line);
                if (line.equals("quit")) {
                    break;
                }
                try {
                    execute(line);
                } catch (Throwable t) {
                    // Method.invoke wraps the called method's exception, so the cause is printed
                    // instead; any failure is printed and the session goes on.
                    Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
                    System.out.println("! " + cause);
                }
                // Runs after failed lines too, so partial effects still show.
                report();
            }
        } finally {
            host.stop();
        }
    }

    private void execute(String line) throws Exception {
        // At most three parts: the command, its first word, and the rest unsplit, so "type name
        // Ann Lee" gives name and "Ann Lee".
        String[] w = line.split("\\s+", 3);
        // Everything after the command, for click, wait and shot, whose single argument may
        // contain spaces.
        String rest = line.substring(w[0].length()).trim();
        switch (w[0]) {
            case "call":
                call(w[1], w.length > 2 ? w[2] : "");
                break;
            case "type":
                host.type(w[1], w.length > 2 ? w[2] : "");
                break;
            case "click":
                host.click(rest);
                break;
            case "back":
                host.back();
                break;
            case "wait":
                // Seconds to milliseconds: "wait 1.5" advances 1500 ms, which Host.advance runs in
                // 25 ms steps.
                host.advance((long) (Double.parseDouble(rest) * 1000));
                break;
            case "set":
                System.setProperty(w[1], w.length > 2 ? w[2] : "");
                break;
            case "dump":
                for (View root : host.windows()) {
                    dump(root, "");
                }
                break;
            case "shot":
                shot(new File(rest));
                break;
            default:
                System.out.println("? unknown command " + w[0]);
        }
    }

    private void call(String name, String args) throws Exception {
        for (Method m : host.game().getClass().getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            // Worked out per method: a single String parameter takes the whole rest as one
            // argument, otherwise the rest is split at spaces, and an empty rest means no
            // arguments.
            String[] a = types.length == 1 && types[0] == String.class ? new String[]{args}
                    : args.isEmpty() ? new String[0] : args.split("\\s+");
            // Overloads are told apart only by argument count; the first match in getMethods order
            // is the one called.
            if (m.getName().equals(name) && types.length == a.length) {
                Object[] values = new Object[a.length];
                for (int i = 0; i < a.length; i++) {
                    // int, long and boolean parameters are parsed from the words; every other
                    // parameter gets the word as a String.
                    values[i] = types[i] == int.class ? Integer.valueOf(a[i]) : types[i] == long.class
                            ? Long.valueOf(a[i]) : types[i] == boolean.class ? Boolean.valueOf(a[i]) : a[i];
                }
                Object result = m.invoke(host.game(), values);
                // Settles before printing, so the returned value and the effects of posted work
                // show together.
                host.settle();
                if (m.getReturnType() != void.class) {
                    System.out.println("= " + result);
                }
                return;
            }
        }
        System.out.println("? no public method " + name + " for those arguments");
    }

    private void report() {
        // A reference comparison, so a new instance of the same activity class is printed as well.
        if (host.current() != shownActivity) {
            shownActivity = host.current();
            System.out.println("screen: " + shownActivity.getClass().getName());
        }
        for (; callbacksSeen < host.callbacks.size(); callbacksSeen++) {
            System.out.println("sdk -> game listener: " + host.callbacks.get(callbacksSeen));
        }
        // newToasts keeps its own count of the toasts already returned.
        for (String toast : host.newToasts()) {
            System.out.println("toast: " + toast);
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            System.out.println("dialog: " + dialogs.get(dialogsSeen).getClass().getSimpleName());
        }
    }

    private void dump(View v, String indent) {
        // A gone view is skipped with its whole subtree; an invisible one is still printed, with a
        // mark.
        if (v.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder s = new StringBuilder(indent).append(v.getClass().getSimpleName());
        // Views whose id is 0 or below, such as NO_ID at -1, are never looked up for a name.
        if (v.getId() > 0) {
            try {
                s.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            s.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.getVisibility() == View.INVISIBLE) {
            s.append(" (invisible)");
        }
        System.out.println(s);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private void shot(File file) throws Exception {
        // The bitmap has the display's size, and each window root is drawn at its own screen
        // position, bottom first.
        DisplayMetrics dm = host.current().getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : host.windows()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            // For example, on a display 1080 pixels wide, a 600-wide root reported at (0, 0) is
            // drawn from x = 240.
            if (at[0] == 0 && at[1] == 0 && root.getWidth() < dm.widthPixels) { // a dialog: centred
                at[0] = (dm.widthPixels - root.getWidth()) / 2;
                at[1] = (dm.heightPixels - root.getHeight()) / 2;
            }
            // save and restore keep one window's translation from carrying over to the next.
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        // A bare file name has no parent and is written in the working directory; otherwise
        // missing directories are made first.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
