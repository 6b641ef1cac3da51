/*
 * Builds one native text-entry dialog over the Unity game from an InputDialogSetting and sends the
 * typed text back to the game. The shared instance holds at most one open dialog. Show first calls
 * Hide, so a new request replaces any dialog still open, and the confirm button sends
 * "fromId|text" to the game object before calling Hide. Position, width and font size are applied
 * as raw pixel values. The window is anchored at the top-left, so x and y are offsets from that
 * corner.
 */
package com.jaltanex.gatgp.input;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.unity3d.player.UnityPlayer;

/**
 * Native text input over the game. On confirm the game gets
 * SdkGameObject.OnInputDialogFinish with "fromId|text".
 */
public class InputDialogManager {
    /**
     * Created on the first GetInstance call; the method is synchronized so that concurrent first
     * calls get the same object.
     */
    private static InputDialogManager instance;
    /**
     * The dialog now on screen, or null; Hide resets it to null, so calling Hide again does
     * nothing.
     */
    private Dialog dialog;

    public static synchronized InputDialogManager GetInstance() {
        if (instance == null) {
            instance = new InputDialogManager();
        }
        return instance;
    }

    public void Show(Activity activity, final InputDialogSetting setting) {
        Hide();
        // Only the value 1 selects the light scheme; 0, or any other value such as 2, gives white
        // text on dark gray.
        boolean white = setting.getBgcolor() == 1;
        final EditText editText = new EditText(activity);
        editText.setText(setting.getText());
        // COMPLEX_UNIT_PX takes fontSize as pixels without font-scale adjustment, which matches
        // the setting's pixel units.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, setting.getFontSize());
        editText.setTextColor(white ? Color.BLACK : Color.WHITE);
        editText.setGravity(setting.getGravity());
        editText.setInputType(inputType(setting.getKeyboardType()));
        Button confirm = new Button(activity);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text follows the first "|" unchanged, so it may itself contain "|". For
                // example, fromId 7 with text "a|b" arrives as "7|a|b", and only the first "|"
                // separates the id.
                UnityPlayer.UnitySendMessage("SdkGameObject", "OnInputDialogFinish",
                        setting.getFromId() + "|" + editText.getText());
                Hide();
            }
        });

        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(white ? Color.WHITE : Color.DKGRAY);
        // A width of 0 with weight 1 makes the field take all the width the button leaves.
        layout.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(confirm);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // With TOP|LEFT gravity, params.x and params.y count from the screen's top-left corner
        // instead of shifting the window from the centre.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = setting.getX();
        params.y = setting.getY();
        params.width = setting.getWidth();
        // The height follows the content; only the width comes from the setting.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    public void Hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    // Unity's keyboard types to Android input types.
    private static int inputType(int keyboardType) {
        // Values with no case here, such as 0, 1, 8 and 9, fall to plain text.
        switch (keyboardType) {
            // Type 2 gets the same phone keypad as type 5.
            case 2: return InputType.TYPE_CLASS_PHONE;
            case 3: return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
            case 4: return InputType.TYPE_CLASS_NUMBER;
            case 5: return InputType.TYPE_CLASS_PHONE;
            case 6: return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME;
            case 7: return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case 10: return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            default: return InputType.TYPE_CLASS_TEXT;
        }
    }
}
