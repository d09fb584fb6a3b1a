// Stand-in for the game's GuiYesNoCallback: the answer of a dialog.
package net.minecraft.client.gui;

public interface GuiYesNoCallback {
    void func_73878_a(boolean result, int id);
}
