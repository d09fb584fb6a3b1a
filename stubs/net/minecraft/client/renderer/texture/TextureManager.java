// Stand-in for the game's TextureManager: texture objects by location, loaded from the class path.
package net.minecraft.client.renderer.texture;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TextureManager {
    private static final Logger LOG = LogManager.getLogger();

    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();
    /**
     * Images are read only from the class path, not through the game's resource packs.
     */
    private final IResourceManager resources = location -> {
        InputStream in = TextureManager.class.getClassLoader().getResourceAsStream(location.assetPath());
        if (in == null) throw new FileNotFoundException(location.toString());
        return new IResource(in);
    };

    /** Loads a texture and registers it under the location; a failed load is logged. */
    public boolean func_110579_a(ResourceLocation location, AbstractTexture texture) {
        // A texture that fails to load stays registered, while the game registers its missing
        // texture in its place.
        textures.put(location, texture);
        try {
            texture.func_110551_a(resources);
            return true;
        } catch (IOException e) {
            LOG.warn("Failed to load texture: " + location + " (" + e + ")");
            return false;
        }
    }

    /** Binds a texture, loading an unregistered location's image first. */
    public void func_110577_a(ResourceLocation location) {
        AbstractTexture texture = textures.get(location);
        if (texture == null) {
            texture = new AbstractTexture() {
                @Override
                public void func_110551_a(IResourceManager resourceManager) throws IOException {
                    try (IResource res = resourceManager.func_110536_a(location)) {
                        TextureUtil.func_110989_a(func_110552_b(), ImageIO.read(res.func_110527_b()), false, false);
                    }
                }
            };
            func_110579_a(location, texture);
        }
        GlStateManager.func_179144_i(texture.func_110552_b());
    }
}
