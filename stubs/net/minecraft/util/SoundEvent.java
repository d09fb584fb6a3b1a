// Stand-in for the game's SoundEvent: a named sound.
package net.minecraft.util;

public class SoundEvent {
    /**
     * The name is dropped here; the game's class keeps it.
     */
    public SoundEvent(ResourceLocation name) {
    }
}
