// Stand-in for the game's ScaledResolution: the GUI scale is 1.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    public ScaledResolution(Minecraft mc) {
    }

    /**
     * This is always 1, while the game derives it from the window size and the scale setting.
     */
    public int func_78325_e() {
        return 1;
    }
}
