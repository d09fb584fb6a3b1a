// Stand-in for the game's GuiMultiplayer: a plain screen that keeps its parent in a private field.
package net.minecraft.client.gui;

public class GuiMultiplayer extends GuiScreen {
    private final GuiScreen field_146798_g;

    public GuiMultiplayer(GuiScreen parent) {
        super(parent);
        this.field_146798_g = parent;
    }
}
