/*
 * Replaces two GUI textures by registering custom texture objects under their standard locations
 * in the texture manager, so everything that binds those locations draws the replacement. install
 * needs the client instance and is what puts both objects in place. Each object's load method
 * reads images from the resource manager it is given and uploads the result to its own GL texture.
 * Widgets builds an upscaled copy of the widgets sheet with the mod's button art pasted over the
 * button cells, and Panel uploads the mod's panel image as is.
 */
package com.syrivik.gui;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

/**
 * Themed elements installed by registering custom texture objects under the
 * vanilla texture locations in the TextureManager.
 *
 * - gui/widgets.png: the vanilla widgets sheet, upscaled, with the button
 *   cells replaced by the mod's own button art.
 * - gui/options_background.png: replaced by the mod's panel texture.
 */
public final class ScTextures {

    public static final ResourceLocation WIDGETS = new ResourceLocation("textures/gui/widgets.png");
    public static final ResourceLocation PANEL = new ResourceLocation("textures/gui/options_background.png");
    /**
     * The mod's source images, in the mod's own resource namespace.
     */
    private static final ResourceLocation MY_BUTTONS = new ResourceLocation("starcraftgui", "textures/gui/sc_buttons.png");
    private static final ResourceLocation MY_PANEL = new ResourceLocation("starcraftgui", "textures/gui/sc_panel.png");

    private ScTextures() {}

    public static void install() {
        TextureManager tm = Minecraft.func_71410_x().func_110434_K();
        tm.func_110579_a(WIDGETS, new Widgets());
        tm.func_110579_a(PANEL, new Panel());
        ScGuiMod.LOG.info("StarCraft button/panel textures installed");
    }

    private static BufferedImage read(IResourceManager rm, ResourceLocation loc) throws IOException {
        // try-with-resources closes both the stream and the resource, even when decoding throws.
        try (IResource res = rm.func_110536_a(loc); InputStream in = res.func_110527_b()) {
            return ImageIO.read(in);
        }
    }

    static final class Widgets extends AbstractTexture {
        @Override
        public void func_110551_a(IResourceManager rm) throws IOException {
            func_147631_c(); // release any previously uploaded GL texture

            BufferedImage base;
            try {
                base = read(rm, WIDGETS);
            } catch (IOException e) {
                // A missing widgets sheet becomes a blank 256x256 canvas so the button art can
                // still be placed; a missing button image is not caught and aborts the load.
                base = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB); // blank fallback
            }
            BufferedImage buttons = read(rm, MY_BUTTONS);

            // Example: a 256 px sheet gives s = 1 and scale 4, so out = 1024; a 2048 px sheet
            // gives s = 8, scale 8 and out = 2048.
            int s = Math.max(1, base.getWidth() / 256);
            int scale = Math.max(s, 4);
            int out = 256 * scale; // same UV space at a higher resolution
            BufferedImage img = new BufferedImage(out, out, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    out == 256 * s ? RenderingHints.VALUE_INTERPOLATION_BILINEAR : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            g.drawImage(base, 0, 0, out, out, null);
            // Button cells: the 200x60 region starting at v=46 is replaced outright.
            g.setComposite(AlphaComposite.Src);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            // At scale 4 this fills the 800x240 block starting at y = 184.
            g.drawImage(buttons, 0, 46 * scale, 200 * scale, 60 * scale, null);
            g.dispose();

            TextureUtil.func_110989_a(func_110552_b(), img, false, false);
        }
    }

    static final class Panel extends AbstractTexture {
        @Override
        public void func_110551_a(IResourceManager rm) throws IOException {
            func_147631_c();
            // The panel image is uploaded as read, and a read failure propagates out of the load.
            TextureUtil.func_110989_a(func_110552_b(), read(rm, MY_PANEL), false, false);
        }
    }
}
