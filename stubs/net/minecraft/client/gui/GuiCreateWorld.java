// Stand-in for the game's GuiCreateWorld: a plain screen.
package net.minecraft.client.gui;

public class GuiCreateWorld extends GuiScreen {
    public GuiCreateWorld(GuiScreen parent) {
        super(parent);
    }
}
