package com.syrivik.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.TextureUtil;

/**
 * TrueType text renderer for the menus. Glyphs are
 * rasterized with java.awt at a LOGICAL pixel size (deterministic, independent of
 * the GUI-scale transform) into a GL texture, cached by (font, size, string), and
 * drawn as a textured quad via our Canvas.quad. Fonts are loaded from the mod's
 * bundled TTF resources instead of the vanilla pixel font.
 */
public class ScFont {

    /**
     * One base font per name. A failed load caches the SansSerif fallback, so it is not retried.
     */
    private static final Map<String, Font> BASE = new HashMap<>();

    static Font base(String name) {
        return BASE.computeIfAbsent(name, n -> {
            try (InputStream in = ScFont.class.getResourceAsStream("/assets/starcraftgui/fonts/" + n + ".ttf")) {
                return Font.createFont(Font.TRUETYPE_FONT, in);
            } catch (Exception e) {
                ScGuiMod.LOG.warn("font " + n + " failed: " + e);
                return new Font("SansSerif", Font.BOLD, 12);
            }
        });
    }

    /**
     * A 1x1 image used only as a Graphics2D source for font metrics.
     */
    private static final BufferedImage SCRATCH = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

    /** Width in layout units (pixels at guiscale 1) of {@code text} in {@code name} at {@code sizePx}. */
    public float width(String name, String text, float sizePx) {
        Graphics2D g = SCRATCH.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        // Measured at 4x size and scaled back for sub-pixel precision.
        float w = g.getFontMetrics(base(name).deriveFont(sizePx * 4.0F)).stringWidth(text) / 4.0F;
        g.dispose();
        return w;
    }

    /** A cached glyph texture + its layout-unit box. */
    private static class Entry { int id; int w, h; float ascent; }

    /**
     * Access-ordered, so iteration starts at the least recently used entry. Eviction below relies
     * on this.
     */
    private final Map<String, Entry> cache = new LinkedHashMap<String, Entry>(64, 0.75f, true);

    private Entry get(String name, String text, int px) {
        // Raster px is part of the key, so the same text at another scale gets its own texture.
        String key = name + "|" + px + "|" + text;
        Entry e = cache.get(key);
        if (e != null) { return e; }
        Font f = base(name).deriveFont((float) px);
        // Measure with fractional metrics so the measured width matches the rendered advance.
        Graphics2D mg = SCRATCH.createGraphics();
        mg.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        FontMetrics m = mg.getFontMetrics(f);
        // Pad is at least 2 pixels: px 12 gives 2, px 32 gives 4. draw() recomputes this same
        // formula and must stay in sync.
        int pad = Math.max(2, px / 8);
        int w = Math.max(1, m.stringWidth(text) + pad * 2);
        int h = m.getAscent() + m.getDescent() + pad * 2;
        mg.dispose();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.setFont(f);
        g.setColor(Color.WHITE);
        g.drawString(text, pad, pad + m.getAscent());
        g.dispose();

        e = new Entry();
        e.id = TextureUtil.func_110996_a();
        // Linear: upscaled glyph edges stay smooth instead of banding/blocking.
        TextureUtil.func_110989_a(e.id, img, true, true);
        e.w = w;
        e.h = h;
        // Distance from the bitmap top to the baseline, in raster pixels.
        e.ascent = pad + m.getAscent();
        cache.put(key, e);
        // bound memory: drop the LRU image if too many glyph bitmaps accumulate
        if (cache.size() > 400) {
            String oldest = cache.keySet().iterator().next();
            TextureUtil.func_147942_a(cache.remove(oldest).id);
        }
        return e;
    }

    public float draw(String name, String text, float x, float y, float sizePx, int argb, int align, float maxWidth, float scale) {
        if (text == null || text.isEmpty()) { return 0f; }
        // Shrink to fit maxWidth (raster size adapts, so glyphs stay in proportion).
        float natural = width(name, text, sizePx);
        if (maxWidth > 0f && natural > maxWidth) {
            // For example, natural width 120 with maxWidth 90 turns size 16 into 12. A maxWidth of
            // 0 or less disables shrinking.
            sizePx *= maxWidth / natural;
        }
        // Raster size in real pixels, never below 6. For example, sizePx 12 at scale 2 gives px 24
        // and unit 0.5.
        int px = Math.max(6, Math.round(sizePx * scale));
        Entry e = get(name, text, px);
        float unit = sizePx / px; // layout units per raster pixel
        float wLU = e.w * unit;   // drawn box, layout units (includes bearing pad)
        float hLU = e.h * unit;
        // Same pad formula as in get(), converted to layout units.
        float pad = Math.max(2, px / 8) * unit; // bearing pad to trim per side
        float textW = wLU - 2 * pad;

        // align 1 centres and align 2 right-aligns. Any other value is left-aligned.
        float dx = align == 1 ? x - textW / 2f
                 : align == 2 ? x - textW
                 : x;
        // Draw the bitmap so its INK (not its padded box) lands at dx/y: shift by the
        // bearing pad. Keeps glyphs flush left/right and on baseline.
        GlStateManager.func_179144_i(e.id);
        GlStateManager.func_179131_c(((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f,
                (argb & 0xFF) / 255f, ((argb >>> 24) == 0 ? 255 : (argb >>> 24)) / 255f);
        Canvas.quad(dx - pad, y - e.ascent * unit, wLU, hLU, 0f, 0f, 1f, 1f);
        // The tint is reset so later draws are not coloured by this text.
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        // Returns the ink width in layout units, excluding padding.
        return textW;
    }

    /** Drop cached GL textures. */
    public void clear() {
        // Deletes each GL texture before forgetting it, so no texture ids leak.
        for (Entry e : cache.values()) { TextureUtil.func_147942_a(e.id); }
        cache.clear();
    }
}
