// Stand-in for the game's Gui: the base of screens; its fill draws nothing.
package net.minecraft.client.gui;

public class Gui {
    /** Fills a rectangle with an ARGB colour. */
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
    }
}
