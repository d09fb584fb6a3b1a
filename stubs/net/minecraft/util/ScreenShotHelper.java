// Stand-in for the game's ScreenShotHelper: nothing is rendered, so it saves a blank picture.
package net.minecraft.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.minecraft.client.shader.Framebuffer;

public class ScreenShotHelper {
    public static void func_148259_a(File gameDir, String name, int width, int height, Framebuffer buffer) {
        File file = new File(new File(gameDir, "screenshots"), name);
        try {
            file.getParentFile().mkdirs();
            // Writes a blank image and prints, where the game's method returns a chat message.
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", file);
            System.out.println("screenshot " + file);
        } catch (IOException e) {
            System.out.println("screenshot failed: " + e);
        }
    }
}
