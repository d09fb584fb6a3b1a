// Stand-in for the game's GuiScreenResourcePacks: a plain screen.
package net.minecraft.client.gui;

public class GuiScreenResourcePacks extends GuiScreen {
    public GuiScreenResourcePacks(GuiScreen parent) {
        super(parent);
    }
}
