// Stand-in for the game's GuiMainMenu: a plain screen.
package net.minecraft.client.gui;

public class GuiMainMenu extends GuiScreen {
}
