// Stand-in for the game's GuiOptions: a plain settings screen with a title.
package net.minecraft.client.gui;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

public class GuiOptions extends GuiScreen {
    protected String field_146442_a = I18n.func_135052_a("options.title");

    /**
     * The settings are ignored here, while the game's screen keeps them.
     */
    public GuiOptions(GuiScreen parent, GameSettings settings) {
        super(parent);
    }
}
