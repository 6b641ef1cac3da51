/*
 * Builds a one-button alert entirely in code. The Builder collects a title, a message, the button
 * text and a listener, and create() lays them out in a vertical white LinearLayout that becomes
 * the dialog's content. The button's own click handler calls the supplied listener first and then
 * dismisses the dialog, so the listener runs while the dialog is still showing. The setters may be
 * called in any order, and each create() builds a new dialog from the values set so far.
 */
package com.example.sdklibrary.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation dialog with a title, a message and one positive button. The button runs its
 * listener and then closes the dialog. Built only through Builder; the views are made in code.
 */
public class WarningDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create().
     */
    private WarningDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private View.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public WarningDialog create() {
            // Declared final so the anonymous click handler below can dismiss this same instance.
            final WarningDialog dialog = new WarningDialog(context);
            // Must run before setContentView at the end of create(), because a window feature
            // cannot be requested once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Converts 16 dp to pixels and truncates the result, e.g. density 2.0 gives 32 px and
            // density 1.5 gives 24 px.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(pad, pad, pad, pad);
            root.setBackgroundColor(Color.WHITE);

            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18F);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);

            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(15F);
            messageView.setTextColor(Color.DKGRAY);
            messageView.setGravity(Gravity.CENTER);
            // The top and bottom padding separates the message from the title above and the button
            // below.
            messageView.setPadding(0, pad, 0, pad);
            root.addView(messageView);

            Button positive = new Button(context);
            positive.setText(positiveText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setPositiveButton must be
                    // given a non-null listener before the button can be clicked.
                    positiveListener.onClick(v);
                    dialog.dismiss();
                }
            });
            root.addView(positive);

            dialog.setContentView(root);
            return dialog;
        }
    }
}
