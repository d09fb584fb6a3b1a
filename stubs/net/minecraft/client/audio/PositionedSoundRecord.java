// Stand-in for the game's PositionedSoundRecord: a sound to play; nothing is played.
package net.minecraft.client.audio;

import net.minecraft.util.SoundEvent;

public class PositionedSoundRecord {
    /**
     * Both arguments are ignored here, while the game builds a record of that sound and pitch.
     */
    public static PositionedSoundRecord func_184371_a(SoundEvent sound, float pitch) {
        return new PositionedSoundRecord();
    }
}
