/*
 * Restyles GUI screens through Forge screen events, leaving null screens, Canvas screens and
 * main-menu screens untouched. The HIGH-priority pre handler paints the cover-cropped space
 * background on menu screens and blanks the screen's title String field, so the screen's own
 * rendering draws no title. The LOW-priority post handler puts the title back, redraws it with
 * ScFont and adds themed borders around text fields. The hidden* fields carry the blanked title
 * from pre to post in the same frame, so each pre must be followed by its post. Reflected title
 * and text-field lists are cached per screen class, and init clears the font cache when a
 * different screen instance is initialised.
 */
package com.syrivik.gui;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

/**
 * Menu styling: a space background on menu screens, a translucent wash behind
 * non-container in-game screens, a redrawn screen title and themed text-field
 * borders. Reflection is guarded; any failure leaves the vanilla GUI intact.
 */
public class ScStyle {

    /**
     * Exact names of instance String fields that titleFields treats as holding a screen's title; a
     * field whose name is not in this set is never hidden or redrawn.
     */
    private static final Set<String> TITLE_FIELDS = new HashSet<String>(Arrays.asList(
            "title", "screenTitle",
            "field_146442_a",
            "field_146500_a",
            "field_146507_a",
            "field_146495_a",
            "field_175360_f",
            "field_175361_a"));

    private final ScFont fonts = new ScFont();
    /**
     * Keyed by concrete screen class, so each class's hierarchy is scanned only once; empty lists
     * are cached too, so a class with no match is not scanned again.
     */
    private final Map<Class<?>, List<Field>> titleCache = new HashMap<Class<?>, List<Field>>();
    private final Map<Class<?>, List<Field>> tfCache = new HashMap<Class<?>, List<Field>>();
    /**
     * hiddenField, hiddenOwner and hiddenTitle are set together by hideTitle and cleared together
     * by restoreTitle; a null hiddenField means nothing is currently blanked.
     */
    private Field hiddenField;
    private Object hiddenOwner;
    private String hiddenTitle;
    /**
     * The screen instance seen by the last init event, used to tell a new screen from a re-init of
     * the same one.
     */
    private GuiScreen fontOwner;

    private static boolean skip(GuiScreen screen) {
        if (screen == null) return true;
        if (screen instanceof Canvas) return true;
        if (screen instanceof GuiMainMenu) return true;
        // Locale.ROOT keeps the lowercase match independent of the user's locale.
        String name = screen.getClass().getName().toLowerCase(Locale.ROOT);
        return name.contains("custommainmenu");
    }

    // Menu screens are those shown without a loaded world.
    private static boolean menuContext(GuiScreen screen) {
        return Minecraft.func_71410_x().field_71441_e == null;
    }

    // Edge-to-edge space background (16:9, cover-crop) with a translucent
    // overlay on top.
    static void drawBg(int w, int h) {
        Minecraft mc = Minecraft.func_71410_x();

        GlStateManager.func_179140_f();
        GlStateManager.func_179106_n();
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        mc.func_110434_K().func_110577_a(Canvas.tex("sc_bg"));

        // Crop example: at 320x240 the ratio 1.333 is below 1.778, so u = (1 - 1.333/1.778)/2 =
        // 0.125 and only the middle 75% of the image width is shown; at 400x180, v = (1 -
        // 0.45*1.778)/2 = 0.1, trimming top and bottom instead.
        final float aspect = 16F / 9F;
        float u0 = 0F, v0 = 0F, u1 = 1F, v1 = 1F;
        if (w / (float) h > aspect) {
            float v = (1F - (h / (float) w) * aspect) / 2F;
            v0 = v; v1 = 1F - v;
        } else {
            float u = (1F - (w / (float) h) / aspect) / 2F;
            u0 = u; u1 = 1F - u;
        }
        // The whole screen rectangle gets the cropped UV range, so the image fills the screen
        // without stretching.
        Canvas.quad(0, 0, w, h, u0, v0, u1, v1);

        GlStateManager.func_179147_l();
        // Alpha uses ONE/ZERO factors, so the overlay keeps the source alpha in the framebuffer;
        // 0x30000008 has alpha 0x30 (about 19%).
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        Gui.func_73734_a(0, 0, w, h, 0x30000008);
    }

    // Runs at HIGH priority before the screen renders; the title is hidden here
    // so it can be redrawn in post.
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void pre(GuiScreenEvent.DrawScreenEvent.Pre event) {
        GuiScreen screen = event.getGui();
        if (skip(screen)) return;
        // Menu screens get the background before their own drawing, so it sits beneath everything
        // they paint.
        if (menuContext(screen)) drawBg(screen.field_146294_l, screen.field_146295_m);
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        // Blanks the title after blending is set, so the screen's own drawing skips it and post
        // can redraw it.
        hideTitle(screen);
    }

    /**
     * Runs when a screen paints its default background; in menus the space background is drawn
     * again over it, while in-game container screens get nothing extra.
     */
    @SubscribeEvent
    public void background(GuiScreenEvent.BackgroundDrawnEvent event) {
        GuiScreen screen = event.getGui();
        if (skip(screen)) return;
        if (menuContext(screen)) {
            drawBg(screen.field_146294_l, screen.field_146295_m);
        } else if (!(screen instanceof GuiContainer)) {
            // In-game screens only get a translucent wash over the world.
            GlStateManager.func_179147_l();
            // Alpha 0x50 (about 31%) lets the world stay visible behind the screen.
            Gui.func_73734_a(0, 0, screen.field_146294_l, screen.field_146295_m, 0x50040A18);
        }
    }

    /**
     * LOW priority puts this after handlers at normal or higher priority, so the styling lands on
     * top of their drawing.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public void post(GuiScreenEvent.DrawScreenEvent.Post event) {
        GuiScreen screen = event.getGui();
        if (skip(screen)) return;
        try {
            // Any reflection or cast failure is swallowed so rendering continues, and restoreTitle
            // still runs afterwards, so the blanked field gets its value back each frame.
            if (menuContext(screen) || !(screen instanceof GuiContainer)) styleTextFields(screen);
        } catch (Throwable ignore) {}
        String title = restoreTitle();
        if (title != null && !title.isEmpty()) drawTitle(screen, title);
    }

    @SubscribeEvent
    public void init(GuiScreenEvent.InitGuiEvent.Post event) {
        // Clears fonts only when a different screen instance is initialised; a repeated init of
        // the same screen keeps the cache.
        if (fontOwner != null && fontOwner != event.getGui()) fonts.clear();
        fontOwner = event.getGui();
    }

    // --- screen title ---------------------------------------------------------

    private List<Field> titleFields(Class<?> cls) {
        List<Field> cached = titleCache.get(cls);
        if (cached != null) return cached;
        List<Field> out = new ArrayList<Field>();
        Class<?> c = cls;
        // The walk stops at GuiScreen, so only fields declared by subclasses are candidates,
        // searched from the concrete class upward.
        while (c != null && c != GuiScreen.class && c != Object.class) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (f.getType() == String.class && !Modifier.isStatic(mod)
                        && !Modifier.isFinal(mod) && TITLE_FIELDS.contains(f.getName())) {
                    // A field that cannot be made accessible is left out instead of failing the
                    // scan.
                    try { f.setAccessible(true); out.add(f); } catch (Throwable ignore) {}
                }
            }
            c = c.getSuperclass();
        }
        titleCache.put(cls, out);
        return out;
    }

    private void hideTitle(GuiScreen screen) {
        // Cleared first so that no match or an exception leaves nothing to restore in post.
        hiddenField = null; hiddenTitle = null; hiddenOwner = null;
        try {
            for (Field f : titleFields(screen.getClass())) {
                Object val = f.get(screen);
                // Only the first non-empty value shorter than 64 characters is hidden, in
                // subclass-first declaration order.
                if (val instanceof String && !((String) val).isEmpty() && ((String) val).length() < 64) {
                    hiddenField = f; hiddenOwner = screen; hiddenTitle = (String) val;
                    f.set(screen, "");
                    return;
                }
            }
        } catch (Throwable ignore) {
            hiddenField = null;
        }
    }

    private String restoreTitle() {
        if (hiddenField == null) return null;
        // A failed restore is ignored, but the state is cleared regardless, so one hidden title is
        // returned at most once.
        try { hiddenField.set(hiddenOwner, hiddenTitle); } catch (Throwable ignore) {}
        String held = hiddenTitle;
        hiddenField = null; hiddenOwner = null; hiddenTitle = null;
        return held;
    }

    private void drawTitle(GuiScreen screen, String title) {
        Minecraft mc = Minecraft.func_71410_x();
        float sf = new ScaledResolution(mc).func_78325_e();
        // Formatting codes are stripped and the text uppercased; a null result means no title is
        // drawn.
        String plain = TextFormatting.func_110646_a(title);
        if (plain == null) return;
        plain = plain.toUpperCase(Locale.ROOT);

        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179098_w();

        float cx = screen.field_146294_l / 2f;
        float top = 21f;
        float size = 17f;
        float w = fonts.width("Play-Bold", plain, size);
        // The darker copy goes down first, 0.6 px down and right, so the main copy drawn next sits
        // over it as a shadow.
        fonts.draw("Play-Bold", plain, cx + 0.6f, top + 0.6f, size, 0xB0000000, 1, screen.field_146294_l - 20, sf);
        fonts.draw("Play-Bold", plain, cx, top, size, 0x00E8ECF4, 1, screen.field_146294_l - 20, sf);

        // accent rules flanking the title, fading outward (capped at 70px)
        float gap = 10f;
        // Example with width 320 and title width 100: half = 100/2 + 10 = 60 and span = min(70,
        // 160 - 60 - 6) = 70, so rules run from cx-130 to cx-60 and cx+60 to cx+130; a 280 px
        // title gives span 4, so none are drawn.
        float half = Math.min(w, screen.field_146294_l - 40) / 2f + gap;
        float span = Math.min(70f, screen.field_146294_l / 2f - half - 6f);
        if (span > 8f) {
            GlStateManager.func_179090_x();
            // Both rules are 5 px above the title's top with alpha 0 at the outer end and 0xC0
            // next to the title.
            hline(cx - half - span, cx - half, top - 5f, 0x007FB6FF, 0xC07FB6FF);
            hline(cx + half, cx + half + span, top - 5f, 0xC07FB6FF, 0x007FB6FF);
            GlStateManager.func_179098_w();
        }
    }

    /**
     * Draws a 0.5 px tall quad whose per-vertex ARGB colours are split into bytes; smooth shading
     * blends the two ends into a gradient and is set back to flat afterwards.
     */
    private static void hline(float x0, float x1, float y, int cLeft, int cRight) {
        Tessellator t = Tessellator.func_178181_a();
        BufferBuilder wr = t.func_178180_c();
        GlStateManager.func_179103_j(GL11.GL_SMOOTH);
        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
        wr.func_181662_b(x0, y + 0.5, 0).func_181669_b(cLeft >> 16 & 255, cLeft >> 8 & 255, cLeft & 255, cLeft >>> 24).func_181675_d();
        wr.func_181662_b(x1, y + 0.5, 0).func_181669_b(cRight >> 16 & 255, cRight >> 8 & 255, cRight & 255, cRight >>> 24).func_181675_d();
        wr.func_181662_b(x1, y, 0).func_181669_b(cRight >> 16 & 255, cRight >> 8 & 255, cRight & 255, cRight >>> 24).func_181675_d();
        wr.func_181662_b(x0, y, 0).func_181669_b(cLeft >> 16 & 255, cLeft >> 8 & 255, cLeft & 255, cLeft >>> 24).func_181675_d();
        t.func_78381_a();
        GlStateManager.func_179103_j(GL11.GL_FLAT);
    }

    // --- text fields ---------------------------------------------------------

    private List<Field> textFields(Class<?> cls) {
        List<Field> cached = tfCache.get(cls);
        if (cached != null) return cached;
        List<Field> out = new ArrayList<Field>();
        Class<?> c = cls;
        while (c != null && c != GuiScreen.class && c != Object.class) {
            for (Field f : c.getDeclaredFields()) {
                // Matches fields of GuiTextField or any subtype, except static ones.
                if (!Modifier.isStatic(f.getModifiers()) && GuiTextField.class.isAssignableFrom(f.getType())) {
                    try { f.setAccessible(true); out.add(f); } catch (Throwable ignore) {}
                }
            }
            c = c.getSuperclass();
        }
        tfCache.put(cls, out);
        return out;
    }

    // Themed border (lighter when focused) with a soft outer glow around
    // visible text fields that draw their own background.
    private void styleTextFields(GuiScreen screen) throws Exception {
        List<Field> fields = textFields(screen.getClass());
        if (fields.isEmpty()) return;
        GlStateManager.func_179147_l();
        for (Field f : fields) {
            // Throws on a read failure; post swallows the exception.
            GuiTextField tf = (GuiTextField) f.get(screen);
            if (tf == null || !tf.func_146176_q() || !tf.func_146181_i()) continue;
            // The drawn width is the returned width plus 8 px, while the height is read from a
            // private field, trying the two names in order.
            int w = tf.func_146200_o() + 8;
            int h = ObfuscationReflectionHelper.getPrivateValue(GuiTextField.class, tf,
                    "field_146219_i", "height");
            int x = tf.field_146209_f, y = tf.field_146210_g;
            // Focused fields get the lighter blue for both the border and the glow.
            int line = tf.func_146206_l() ? 0xFF7FD0FF : 0xFF3F86D8;
            // Four 1 px edges just outside the field's rectangle, then a 1 px glow ring one pixel
            // further out.
            Gui.func_73734_a(x - 1, y - 1, x + w + 1, y, line);
            Gui.func_73734_a(x - 1, y + h, x + w + 1, y + h + 1, line);
            Gui.func_73734_a(x - 1, y, x, y + h, line);
            Gui.func_73734_a(x + w, y, x + w + 1, y + h, line);
            int glow = tf.func_146206_l() ? 0x507FD0FF : 0x303F86D8;
            Gui.func_73734_a(x - 2, y - 2, x + w + 2, y - 1, glow);
            Gui.func_73734_a(x - 2, y + h + 1, x + w + 2, y + h + 2, glow);
            Gui.func_73734_a(x - 2, y - 1, x - 1, y + h + 1, glow);
            Gui.func_73734_a(x + w + 1, y - 1, x + w + 2, y + h + 1, glow);
        }
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
