// Stand-in for the game's GuiWorldEdit: a plain screen.
package net.minecraft.client.gui;

public class GuiWorldEdit extends GuiScreen {
    public GuiWorldEdit(GuiScreen parent, String folder) {
        super(parent);
    }
}
