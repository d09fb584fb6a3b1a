// Stand-in for the game's GuiWorldSelection: a plain screen that keeps its parent in a private field.
package net.minecraft.client.gui;

public class GuiWorldSelection extends GuiScreen {
    private final GuiScreen field_184864_a;

    public GuiWorldSelection(GuiScreen parent) {
        super(parent);
        this.field_184864_a = parent;
    }
}
