// Stand-in for the game's SoundHandler: nothing is played.
package net.minecraft.client.audio;

public class SoundHandler {
    /**
     * Nothing is played, while the game plays the sound.
     */
    public void func_147682_a(PositionedSoundRecord sound) {
    }
}
