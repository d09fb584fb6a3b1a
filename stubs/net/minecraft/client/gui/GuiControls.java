// Stand-in for the game's GuiControls: a plain settings screen with a title.
package net.minecraft.client.gui;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

public class GuiControls extends GuiScreen {
    protected String field_146495_a = I18n.func_135052_a("controls.title");

    /**
     * The settings are ignored here, while the game's screen keeps them.
     */
    public GuiControls(GuiScreen parent, GameSettings settings) {
        super(parent);
    }
}
