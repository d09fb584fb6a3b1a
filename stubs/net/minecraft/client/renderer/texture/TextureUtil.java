// Stand-in for the game's TextureUtil: nothing is uploaded; each texture id keeps its image in
// IMAGES, where a test can read it.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TextureUtil {
    public static final Map<Integer, BufferedImage> IMAGES = new ConcurrentHashMap<>();
    private static final AtomicInteger LAST_ID = new AtomicInteger();

    /** A new texture id, above zero. */
    public static int func_110996_a() {
        return LAST_ID.incrementAndGet();
    }

    /** Uploads an image under an id. */
    public static void func_110989_a(int id, BufferedImage image, boolean blur, boolean clamp) {
        IMAGES.put(id, image);
    }

    /** Deletes a texture. */
    public static void func_147942_a(int id) {
        IMAGES.remove(id);
    }
}
