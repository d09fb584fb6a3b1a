// Stand-in for the game's GuiLanguage: a plain screen.
package net.minecraft.client.gui;

import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.settings.GameSettings;

public class GuiLanguage extends GuiScreen {
    /**
     * The settings and language manager are ignored, while the game's screen keeps them.
     */
    public GuiLanguage(GuiScreen parent, GameSettings settings, LanguageManager languageManager) {
        super(parent);
    }
}
