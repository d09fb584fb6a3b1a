// Stand-in for the game's I18n: there are no language files, so a key translates to itself.
package net.minecraft.client.resources;

public class I18n {
    /**
     * The arguments are ignored as well, while the game formats them into the text.
     */
    public static String func_135052_a(String key, Object... args) {
        return key;
    }
}
