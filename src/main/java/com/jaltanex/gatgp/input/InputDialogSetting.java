package com.jaltanex.gatgp.input;

/**
 * Where and how the game wants its text-input dialog. Positions, width and font size are in pixels.
 */
public class InputDialogSetting {
    private int fromId;       // the game's id of the field; sent back with the text
    private int keyboardType; // Unity keyboard type: 0 text, 2 numbers and punctuation, 3 URL, 4 number pad, 5 phone, 6 name, 7 e-mail, 10 decimal
    private int x;
    private int y;
    private int fontSize;
    private int gravity;      // android.view.Gravity of the text
    private int width;
    private String text;      // the default text
    private int bgcolor;      // 0 dark, 1 white

    public int getFromId() { return fromId; }
    public void setFromId(int fromId) { this.fromId = fromId; }

    public int getKeyboardType() { return keyboardType; }
    public void setKeyboardType(int keyboardType) { this.keyboardType = keyboardType; }

    public int getX() { return x; }
    public void setX(int x) { this.x = x; }

    public int getY() { return y; }
    public void setY(int y) { this.y = y; }

    public int getFontSize() { return fontSize; }
    public void setFontSize(int fontSize) { this.fontSize = fontSize; }

    public int getGravity() { return gravity; }
    public void setGravity(int gravity) { this.gravity = gravity; }

    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    public int getBgcolor() { return bgcolor; }
    public void setBgcolor(int bgcolor) { this.bgcolor = bgcolor; }
}
