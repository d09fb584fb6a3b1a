// Stand-in for the game's GuiVideoSettings: a plain settings screen with a title.
package net.minecraft.client.gui;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

public class GuiVideoSettings extends GuiScreen {
    protected String field_146500_a = I18n.func_135052_a("options.videoTitle");

    public GuiVideoSettings(GuiScreen parent, GameSettings settings) {
        super(parent);
    }
}
