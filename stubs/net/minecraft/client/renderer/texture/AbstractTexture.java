// Stand-in for the game's AbstractTexture: a texture object with a lazily made id.
package net.minecraft.client.renderer.texture;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;

public abstract class AbstractTexture {
    private int id = -1;

    /** Loads the texture's image. */
    public abstract void func_110551_a(IResourceManager resourceManager) throws IOException;

    /** The texture's id, made on first use. */
    public int func_110552_b() {
        if (id == -1) id = TextureUtil.func_110996_a();
        return id;
    }

    /** Deletes the texture. */
    public void func_147631_c() {
        if (id != -1) {
            TextureUtil.func_147942_a(id);
            id = -1;
        }
    }
}
