// Stand-in for the game's TextFormatting: strips the section-sign formatting codes.
package net.minecraft.util.text;

public enum TextFormatting {
    ;

    public static String func_110646_a(String text) {
        // Any character after the section sign is stripped, not only the game's valid codes.
        return text == null ? null : text.replaceAll("\u00A7.", "");
    }
}
