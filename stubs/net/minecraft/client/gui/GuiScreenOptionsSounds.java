// Stand-in for the game's GuiScreenOptionsSounds: a plain settings screen with a title.
package net.minecraft.client.gui;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

public class GuiScreenOptionsSounds extends GuiScreen {
    protected String field_146507_a = I18n.func_135052_a("options.sounds.title");

    /**
     * The settings are ignored here, while the game's screen keeps them.
     */
    public GuiScreenOptionsSounds(GuiScreen parent, GameSettings settings) {
        super(parent);
    }
}
