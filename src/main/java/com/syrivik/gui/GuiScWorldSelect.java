/*
 * Shows a world-selection screen that lays out the sorted save summaries three cards per page on a
 * fixed reference canvas, with paging arrows, hover highlights and Select, Create and Cancel
 * buttons. reload fills worlds, keeps the previous selection by its func_75786_a key, and
 * clampScroll moves the page so the selected card stays visible. Icons load lazily per world, are
 * clipped to a circle, uploaded as textures and cached in icons until reload or func_146281_b
 * frees them. Mouse, wheel and key input change selected and scroll or open rename, create, load
 * or a delete confirmation, whose answer returns through func_73878_a.
 */
package com.syrivik.gui;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiCreateWorld;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiWorldEdit;
import net.minecraft.client.gui.GuiWorldSelection;
import net.minecraft.client.gui.GuiYesNo;
import net.minecraft.client.gui.GuiYesNoCallback;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.world.GameType;
import net.minecraft.world.storage.ISaveFormat;
import net.minecraft.world.storage.WorldSummary;
import net.minecraftforge.fml.client.FMLClientHandler;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * «Выбор мира»: три карточки миров с пагинацией.
 * Выделение = полноэкранная подложка «ws3_sel_N». Иконки миров — из icon.png
 * мира, срезанные в круг.
 */
public class GuiScWorldSelect extends Canvas implements GuiYesNoCallback {

    /* ── левый край / правый край / левый край текстовой колонки карточек ── */
    private static final float[] X0 = {48, 625, 1186};
    /**
     * Indexed by card slot 0..2 on the current page, not by world index; the world in slot i is
     * worlds[scroll + i].
     */
    private static final float[] X1 = {601, 1161, 1740};
    private static final float[] TX = {184, 758, 1319};
    /**
     * GM is how far the selection backdrop extends past each card edge: slot 0 is 601-48+1 = 554
     * wide, so its backdrop starts at x 18 and is 614 wide and 491 tall.
     */
    private static final float Y0 = 331, Y1 = 761, GM = 30;

    /* Цвета шрифта */
    private static final int C_NAME = 0xDADBE2;
    private static final int C_DESC = 0xC0C2CB;
    private static final int C_DIM  = 0x8E93A0;

    /* Кнопки: x,y эталона, w,h */
    private static final float[] B_SELECT = {232, 833, 407, 94};
    private static final float[] B_CREATE = {680, 833, 442, 94};
    private static final float[] B_CANCEL = {1166, 833, 372, 94};
    private static final float[] B_PREV   = {4, 506, 40, 80}, B_NEXT = {1748, 506, 40, 80};

    /**
     * Passed to GuiYesNo and checked in func_73878_a to recognise the delete answer.
     */
    private static final int ID_DELETE = 7701;

    private final GuiScreen parent;
    /**
     * Kept sorted; selected and scroll + slot index into this list.
     */
    private final List<WorldSummary> worlds = new ArrayList<>();
    /**
     * Keyed by the func_75786_a value; a -1 entry records a missing or failed icon so it is not
     * retried until reload.
     */
    private final Map<String, Integer> icons = new HashMap<>();

    /**
     * -1 means nothing selected; scroll is the index of the world shown in slot 0.
     */
    private int selected = -1;
    private int scroll = 0;
    /**
     * Remembered between clicks for double-click detection in func_73864_a.
     */
    private long lastClick;
    private int lastClickIdx = -1;
    /**
     * When non-null it is drawn in red below the buttons.
     */
    private String error;

    public GuiScWorldSelect(GuiScreen parent) {
        this.parent = parent;
    }

    @Override
    public void func_73866_w_() {
        // Lets held arrow keys keep stepping; turned off again in func_146281_b.
        Keyboard.enableRepeatEvents(true);
        reload();
    }

    private void reload() {
        // Captured before the list is cleared so the same world can be reselected afterwards.
        String keep = selected >= 0 && selected < worlds.size() ? worlds.get(selected).func_75786_a() : null;
        worlds.clear();
        // Textures are released because the list, and so the cache keys, may change.
        freeIcons();
        try {
            List<WorldSummary> list = field_146297_k.func_71359_d().func_75799_b();
            Collections.sort(list);
            worlds.addAll(list);
            error = null;
        } catch (Exception e) {
            ScGuiMod.LOG.error("world list", e);
            error = "Не удалось прочитать список миров";
        }
        // Defaults to the first world; if the kept key no longer exists, the selection stays at 0.
        selected = worlds.isEmpty() ? -1 : 0;
        if (keep != null) {
            for (int i = 0; i < worlds.size(); i++) {
                if (worlds.get(i).func_75786_a().equals(keep)) selected = i;
            }
        }
        clampScroll();
    }

    /**
     * Example with 7 worlds, scroll 0 and selected 5: 5 > 2, so scroll becomes 3 and slots show
     * worlds 3..5; scroll is then capped at 7-3 = 4.
     */
    private void clampScroll() {
        int per = 3;
        int max = Math.max(0, worlds.size() - per);
        if (selected >= 0) {
            if (selected < scroll) scroll = selected;
            if (selected > scroll + per - 1) scroll = selected - (per - 1);
        }
        scroll = Math.max(0, Math.min(scroll, max));
    }

    private void freeIcons() {
        // Only positive ids are real textures; cached -1 entries are skipped.
        for (int id : icons.values()) if (id > 0) TextureUtil.func_147942_a(id);
        icons.clear();
    }

    /** Круглая (срезанная в круг) иконка мира; кэш, -1 если иконки нет. */
    private int icon(WorldSummary w) {
        Integer cached = icons.get(w.func_75786_a());
        if (cached != null) return cached;
        int id = -1;
        try {
            // Reads icon.png through func_186352_b for this world's func_75786_a value.
            File f = field_146297_k.func_71359_d().func_186352_b(w.func_75786_a(), "icon.png");
            if (f != null && f.isFile()) {
                BufferedImage src = ImageIO.read(f);
                if (src != null) {
                    // Every icon is scaled to 128x128; the ellipse clip inset by 1 pixel with
                    // antialiasing leaves the corners transparent in the ARGB image and smooths
                    // the edge.
                    int s = 128;
                    BufferedImage out = new BufferedImage(s, s, BufferedImage.TYPE_INT_ARGB);
                    Graphics2D g = out.createGraphics();
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                    Ellipse2D circle = new Ellipse2D.Float(1, 1, s - 2, s - 2);
                    g.setClip(circle);
                    g.drawImage(src, 0, 0, s, s, null);
                    g.dispose();
                    id = TextureUtil.func_110996_a();
                    TextureUtil.func_110989_a(id, out, true, true);
                }
            }
        } catch (Exception e) {
            // Any read or upload failure is cached as -1, so drawCard simply skips the icon.
            id = -1;
        }
        icons.put(w.func_75786_a(), id);
        return id;
    }

    /* ── хит-тесты (эталон) ─────────────────────────────────────── */

    private boolean in(float[] b) { return in(b[0], b[1], b[2], b[3]); }

    /**
     * Hit area uses Y1 - Y0, while drawCard's fills add 1 to the height.
     */
    private boolean inCard(int i) { return in(X0[i], Y0, X1[i] - X0[i], Y1 - Y0); }

    /** Кнопки-иконки 36px в правом верхнем углу карточки. */
    private float[] icRename(int i) { return new float[]{X1[i] - 16 - 76, Y0 + 14, 36, 36}; }
    private float[] icDelete(int i) { return new float[]{X1[i] - 16 - 34, Y0 + 14, 36, 36}; }

    /* ── рисование ──────────────────────────────────────────────── */

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Runs before any in() test so hit checks use this frame's mouse position.
        toCanvas(mouseX, mouseY);
        begin();
        img("ws3_bg", 0, 0, VW, VH);

        int n = worlds.size();
        for (int i = 0; i < 3; i++) {
            int idx = scroll + i;
            // Slots past the end of the list get null and are drawn as empty slots.
            drawCard(i, idx < n ? worlds.get(idx) : null, idx < n && idx == selected);
        }

        // Paging controls exist only above three worlds; with scroll 2 and 7 worlds the label
        // reads 3–5 of 7.
        if (n > 3) {
            if (scroll > 0) btn("ws3_page_l", B_PREV[0], B_PREV[1], B_PREV[2], B_PREV[3], in(B_PREV));
            if (scroll < n - 3) btn("ws3_page_r", B_NEXT[0], B_NEXT[1], B_NEXT[2], B_NEXT[3], in(B_NEXT));
            text("PTSans-Regular", (scroll + 1) + "–" + Math.min(n, scroll + 3) + " из " + n, 896, 798, 20, C_DIM, 1, 0);
        }

        if (in(B_SELECT)) imgAdd("ws3_hover_select", B_SELECT[0] - 18, B_SELECT[1] - 18, B_SELECT[2] + 36, B_SELECT[3] + 36, 1f);
        if (in(B_CREATE)) imgAdd("ws3_hover_create", B_CREATE[0] - 18, B_CREATE[1] - 18, B_CREATE[2] + 36, B_CREATE[3] + 36, 1f);
        if (in(B_CANCEL)) imgAdd("ws3_hover_cancel", B_CANCEL[0] - 18, B_CANCEL[1] - 18, B_CANCEL[2] + 36, B_CANCEL[3] + 36, 1f);

        if (error != null) text("PTSans-Regular", error, 896, 990, 22, 0xE06060, 1, 0);
        end();
    }

    private void drawCard(int i, WorldSummary w, boolean sel) {
        float x0 = X0[i], x1 = X1[i], cardW = x1 - x0 + 1, lx = TX[i];
        boolean hover = inCard(i);

        /* подсветка выделенной или наведённой карточки */
        if (sel) imgAdd("ws3_sel_" + i, x0 - GM, Y0 - GM, cardW + 2 * GM, Y1 - Y0 + 1 + 2 * GM, 1f);
        else if (hover) imgAdd("ws3_sel_" + i, x0 - GM, Y0 - GM, cardW + 2 * GM, Y1 - Y0 + 1 + 2 * GM, 0.4f);

        // Text is limited to this width: for slot 0, 601 - 16 - 184 = 401.
        float space = x1 - 16 - lx; /* ширина текстовой колонки */

        if (w == null) {
            rect(x0 + 3, Y0 + 3, cardW - 6, (Y1 - Y0) - 6, 0x9A02050C);
            text("Play-Bold", "СВОБОДНЫЙ СЛОТ", lx, 667, 33, C_DIM, 0, space);
            // The "no worlds yet" line appears only in the first slot of an empty list.
            text("PTSans-Regular", worlds.isEmpty() && i == 0 ? "Миров пока нет." : "Здесь может быть ваш мир.", lx, 702, 18.5f, C_DIM, 0, space);
            text("PTSans-Regular", "Нажмите, чтобы создать новый мир.", lx, 729, 18.5f, C_DIM, 0, space);
            return;
        }

        int tex = icon(w);
        if (tex > 0) {
            GlStateManager.func_179144_i(tex);
            // A 74-unit square centred 64 units in from the card's left edge, drawn with full
            // texture coordinates.
            quad(x0 + 64 - 37, 645, 74, 74, 0, 0, 1, 1);
        }

        String name = w.func_75788_b();
        // Falls back to the func_75786_a value when func_75788_b gives null or empty.
        if (name == null || name.isEmpty()) name = w.func_75786_a();
        text("Play-Bold", name.toUpperCase(Locale.ROOT), lx, 667, 33, C_NAME, 0, space);
        text("PTSans-Regular", line1(w), lx, 702, 18.5f, C_DESC, 0, space);
        text("PTSans-Regular", line2(w), lx, 729, 18.5f, C_DESC, 0, space);

        if (hover) {
            float[] rn = icRename(i), dl = icDelete(i);
            btn("ws3_ic_rename", rn[0], rn[1], rn[2], rn[3], in(rn));
            btn("ws3_ic_delete", dl[0], dl[1], dl[2], dl[3], in(dl));
            String tip = in(rn) ? "Переименовать" : (in(dl) ? "Удалить мир" : null);
            if (tip != null) {
                // The tooltip backdrop is the text width plus 12, right-aligned 14 from the card
                // edge, while the text itself is right-aligned at x1 - 20.
                float tw = textWidth("PTSans-Regular", tip, 17) + 12, tx = x1 - 14 - tw;
                rect(tx, 387, tw, 26, 0xD0050A14);
                text("PTSans-Regular", tip, x1 - 20, 406, 17, 0xE6E8EE, 2, 0);
            }
        }
    }

    private static String line1(WorldSummary w) {
        String mode;
        // Hardcore wins over the game type; any type other than creative, adventure or spectator
        // reads as survival.
        if (w.func_75789_g()) mode = "Хардкор";
        else {
            GameType gt = w.func_75790_f();
            mode = gt == GameType.CREATIVE ? "Творческий режим" : gt == GameType.ADVENTURE ? "Приключение"
                    : gt == GameType.SPECTATOR ? "Наблюдатель" : "Выживание";
        }
        return mode + (w.func_75783_h() ? ". Читы включены." : ". Читы выключены.");
    }

    private static String line2(WorldSummary w) {
        long t = w.func_75784_e();
        // A non-positive time shows a dash; the date uses the default time zone.
        String date = t > 0 ? new SimpleDateFormat("dd.MM.yyyy, HH:mm").format(new Date(t)) : "—";
        return "Последняя игра: " + date + ".";
    }

    /* ── ввод ───────────────────────────────────────────────────── */

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        toCanvas(mouseX, mouseY);
        int n = worlds.size();

        // Right-click renames only on cards that hold a world; clicks on empty slots or elsewhere
        // do nothing.
        if (mouseButton == 1) { /* ПКМ по карточке = переименовать */
            for (int i = 0; i < 3; i++) {
                if (inCard(i) && scroll + i < n) {
                    selected = scroll + i;
                    click();
                    rename();
                    return;
                }
            }
            return;
        }
        if (mouseButton != 0) return;

        // Buttons are checked before paging arrows and cards, so the first match wins.
        if (in(B_CANCEL)) { click(); field_146297_k.func_147108_a(parent); return; }
        if (in(B_SELECT)) { click(); play(); return; }
        if (in(B_CREATE)) { click(); field_146297_k.func_147108_a(new GuiCreateWorld(this)); return; }
        if (n > 3) {
            // Arrow hits count only under the same conditions that make drawCard draw them.
            if (scroll > 0 && in(B_PREV)) { click(); scroll--; return; }
            if (scroll < n - 3 && in(B_NEXT)) { click(); scroll++; return; }
        }

        for (int i = 0; i < 3; i++) {
            if (!inCard(i)) continue;
            int idx = scroll + i;
            // Any click on an empty slot opens world creation.
            if (idx >= n) { click(); field_146297_k.func_147108_a(new GuiCreateWorld(this)); return; }
            if (in(icRename(i))) { selected = idx; click(); rename(); return; }
            if (in(icDelete(i))) { selected = idx; click(); askDelete(); return; }

            long now = Minecraft.func_71386_F();
            // A second click on the same world within 300 units of Minecraft.func_71386_F loads
            // it; otherwise it just selects and plays the click sound.
            boolean dbl = idx == lastClickIdx && now - lastClick < 300;
            selected = idx;
            lastClickIdx = idx;
            lastClick = now;
            if (dbl) play(); else click();
            return;
        }
    }

    @Override
    public void func_146274_d() {
        super.func_146274_d();
        int dwheel = Mouse.getEventDWheel();
        if (dwheel != 0 && worlds.size() > 3) {
            // One step per wheel event whatever its size; selected does not follow, so it may
            // scroll out of view.
            scroll += dwheel > 0 ? -1 : 1;
            scroll = Math.max(0, Math.min(scroll, worlds.size() - 3));
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        // Escape works even with no worlds; the remaining keys need at least one.
        if (keyCode == Keyboard.KEY_ESCAPE) { field_146297_k.func_147108_a(parent); return; }
        int n = worlds.size();
        if (n == 0) return;
        // Left and right move the selection by one and page as needed through clampScroll.
        if (keyCode == Keyboard.KEY_LEFT && selected > 0) { selected--; clampScroll(); }
        else if (keyCode == Keyboard.KEY_RIGHT && selected < n - 1) { selected++; clampScroll(); }
        else if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) play();
        else if (keyCode == Keyboard.KEY_DELETE && selected >= 0) askDelete();
        else if (keyCode == Keyboard.KEY_F2 && selected >= 0) rename();
    }

    /* ── действия ────────────────────────────────────────────────── */

    private void rename() {
        if (selected < 0 || selected >= worlds.size()) return;
        field_146297_k.func_147108_a(new GuiWorldEdit(this, worlds.get(selected).func_75786_a()));
    }

    private void askDelete() {
        if (selected < 0 || selected >= worlds.size()) return;
        WorldSummary w = worlds.get(selected);
        // The answer comes back in func_73878_a tagged with ID_DELETE.
        field_146297_k.func_147108_a(new GuiYesNo(this,
                "Удалить мир «" + w.func_75788_b() + "»?",
                "Мир будет удалён навсегда, восстановить его нельзя.",
                "Удалить", "Отмена", ID_DELETE));
    }

    private void play() {
        // Playing with no worlds opens world creation instead.
        if (worlds.isEmpty()) { field_146297_k.func_147108_a(new GuiCreateWorld(this)); return; }
        if (selected < 0 || selected >= worlds.size()) return;
        WorldSummary w = worlds.get(selected);
        // Loads only when func_90033_f accepts the world; otherwise the error line is shown and
        // the screen stays.
        if (field_146297_k.func_71359_d().func_90033_f(w.func_75786_a())) {
            FMLClientHandler.instance().tryLoadExistingWorld(new GuiWorldSelection(this), w);
        } else {
            error = "Мир «" + w.func_75788_b() + "» повреждён или недоступен";
        }
    }

    @Override
    public void func_73878_a(boolean result, int id) {
        if (id == ID_DELETE) {
            if (result && selected >= 0 && selected < worlds.size()) {
                ISaveFormat format = field_146297_k.func_71359_d();
                // func_75800_d runs before func_75802_e deletes the world's entry; selected is
                // cleared, but worlds is not reloaded here.
                format.func_75800_d();
                format.func_75802_e(worlds.get(selected).func_75786_a());
                selected = -1;
            }
        }
        // This screen is shown again whatever the answer or id.
        field_146297_k.func_147108_a(this);
    }

    @Override
    public void func_146281_b() {
        super.func_146281_b();
        // Undoes the repeat setting from func_73866_w_ and releases all cached icon textures.
        Keyboard.enableRepeatEvents(false);
        freeIcons();
    }
}
