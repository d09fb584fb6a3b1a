// Stand-in for the game's GuiButton: an id, a label and a box.
package net.minecraft.client.gui;

public class GuiButton extends Gui {
    public int field_146127_k;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final String displayString;

    public GuiButton(int id, int x, int y, int width, int height, String label) {
        this.field_146127_k = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.displayString = label;
    }

    /**
     * There is no check for enabled or visible, unlike the game's press test.
     */
    public boolean contains(int mouseX, int mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}
