// Stand-in for the game's GuiTextField: a box whose text typed keys extend and Backspace shortens.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

public class GuiTextField extends Gui {
    public int field_146209_f;
    public int field_146210_g;
    private final int width;
    private final int field_146219_i;
    private String text = "";
    private boolean focused;

    public GuiTextField(int x, int y, int width, int height) {
        this.field_146209_f = x;
        this.field_146210_g = y;
        this.width = width;
        this.field_146219_i = height;
    }

    /** The width for text: 8 less than the box, as the field draws its background. */
    public int func_146200_o() {
        return width - 8;
    }

    public boolean func_146176_q() {
        return true;
    }

    public boolean func_146181_i() {
        return true;
    }

    public boolean func_146206_l() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void keyTyped(char typedChar, int keyCode) {
        // There is no cursor, shortcut keys or 32-character limit as in the game, so text grows
        // and shrinks only at its end.
        if (!focused) return;
        if (keyCode == Keyboard.KEY_BACK) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
        } else if (typedChar >= ' ' && typedChar != 127) {
            text += typedChar;
        }
    }
}
