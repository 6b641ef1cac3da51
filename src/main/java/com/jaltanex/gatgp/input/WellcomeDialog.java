/*
 * Untitled dialog with a centred "Welcome" label. Because it is not cancellable, back presses and
 * outside touches leave it open until code calls dismiss.
 */
package com.jaltanex.gatgp.input;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * Welcome screen the game shows while it gets ready; only the game closes it.
 */
public class WellcomeDialog extends Dialog {

    public WellcomeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView welcome = new TextView(context);
        welcome.setText("Welcome");
        welcome.setTextSize(24);
        welcome.setGravity(Gravity.CENTER);
        // Converts 32 dp of padding to pixels; at density 2.0 that is 64 px on each side.
        int padding = (int) (32 * context.getResources().getDisplayMetrics().density);
        welcome.setPadding(padding, padding, padding, padding);
        setContentView(welcome);
        setCancelable(false);
    }
}
