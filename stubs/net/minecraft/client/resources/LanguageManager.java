// Stand-in for the game's LanguageManager: there are no language files.
package net.minecraft.client.resources;

/**
 * Empty here; the game's class lists the languages and switches between them.
 */
public class LanguageManager {
}
