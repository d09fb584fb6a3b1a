/*
 * Draws and drives a multiplayer server list screen on a fixed canvas. It loads the saved
 * ServerList once and shows up to four rows, each with a favicon, name, status line, player count,
 * ping and signal bars, plus a footer with the selected server's ping quality and an optional
 * build version. Pings run on a shared pool of daemon threads, and the render pass reads the
 * ServerData fields those threads write. Favicons are decoded, clipped to a hexagon and uploaded
 * as textures cached per ServerData identity; they are freed on close or refresh. Clicks and keys
 * lead to tool actions that open add, edit, direct-connect or delete-confirm screens with this
 * screen as callback, and mode and pending carry the choice into func_73878_a, which applies it
 * and returns here.
 */
package com.syrivik.gui;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiScreenAddServer;
import net.minecraft.client.gui.GuiScreenServerList;
import net.minecraft.client.gui.GuiYesNo;
import net.minecraft.client.gui.GuiYesNoCallback;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.client.network.ServerPinger;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.client.FMLClientHandler;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Calls inherited helpers such as text, rect, img and btn for all drawing. As GuiYesNoCallback it
 * receives the delete dialog's answer in func_73878_a, and it also hands itself to the add, edit
 * and direct-connect screens as their parent.
 */
public class GuiScMultiplayer extends Canvas implements GuiYesNoCallback {
    /**
     * Shared by every instance: five core threads, made daemon so queued pings never keep the JVM
     * from exiting, each named with its number.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ScheduledThreadPoolExecutor(
            5, new ThreadFactoryBuilder().setNameFormat("StarCraft Server Pinger #%d").setDaemon(true).build());
    /**
     * Used by quickPlay both as a case-insensitive match against saved names and as the name of
     * the fallback entry.
     */
    private static final String DEFAULT_NAME = "StarCraft";
    private static final String DEFAULT_IP = "mc-server.example";
    /**
     * Row i starts at ROW_Y + i * ROW_H, so the four visible rows span y 262 to 748; the click
     * handler uses the same geometry as drawRow.
     */
    private static final float ROW_Y = 262f;
    private static final float ROW_H = 121.5f;
    private static final float ROW_X = 222f;
    private static final float ROW_W = 1346f;
    /**
     * Rows drawn at once; scroll is kept in 0..count - VISIBLE, for example 0..6 for ten servers.
     */
    private static final int VISIBLE = 4;

    /**
     * Plain RGB without alpha; rect calls OR in 0xFF000000 where an opaque fill is needed.
     */
    private static final int C_NAME = 0xE4E7EC;
    private static final int C_SUB = 0xA0A6B0;
    private static final int C_PLAYERS = 0x6FB2E4;
    private static final int C_DIM = 0x6A7078;
    private static final int C_GREEN = 0x7AD883;
    private static final int C_YELLOW = 0xEDC755;
    private static final int C_ORANGE = 0xE48038;
    private static final int C_RED = 0xD74F49;
    /**
     * Passed to the GuiYesNo delete dialog so func_73878_a can tell its answer apart from the add,
     * edit and direct callbacks.
     */
    private static final int ID_DELETE = 8801;

    private final GuiScreen parent;
    private final ServerPinger pinger = new ServerPinger();
    /**
     * Null until the first func_73866_w_; count() treats null as an empty list.
     */
    private ServerList servers;
    private boolean initialized;
    /**
     * -1 means no selection. After the list shrinks it can point past the end, so readers check it
     * against count() first.
     */
    private int selected = -1;
    private int scroll = 0;
    /**
     * Time and row index of the last row click, used to detect a double click.
     */
    private long lastClick;
    private int lastClickIdx = -1;
    private enum Mode {
        NONE, ADD, EDIT, DIRECT
    }
    /**
     * Records which sub-screen was opened, so func_73878_a knows how to apply pending when that
     * screen calls back.
     */
    private Mode mode = Mode.NONE;
    private ServerData pending;

    /**
     * Keyed by object identity, so each value {base64 String, Integer texture id} belongs to one
     * ServerData object; an id of -1 means no texture.
     */
    private final Map<ServerData, Object[]> favicons = new IdentityHashMap<>();
    /**
     * Null when no build version was found, in which case the footer omits the build suffix.
     */
    private String packVersion;

    public GuiScMultiplayer(GuiScreen parent) {
        this.parent = parent;
    }

    /**
     * The initialized flag limits the list load to the first call, so selection and scroll survive
     * coming back from the add, edit, options or dialog screens, which all return to this same
     * instance.
     */
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        if (!this.initialized) {
            this.initialized = true;
            this.servers = new ServerList(this.field_146297_k);
            // Loads the saved entries; refresh calls the same method to reload them.
            this.servers.func_78853_a();
            this.selected = -1;

            this.packVersion = readPackVersion();
        }
    }

    /**
     * Reads launcher_manifest.json in the directory field_71412_D and returns its pack_version
     * string. A missing file, a missing key, bad JSON or a non-object root all end in null,
     * because every exception is swallowed.
     */
    private String readPackVersion() {
        try {
            File f = new File(this.field_146297_k.field_71412_D, "launcher_manifest.json");
            if (f.isFile()) {
                try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
                    JsonObject o = new JsonParser().parse(r).getAsJsonObject();
                    if (o.has("pack_version")) {
                        return o.get("pack_version").getAsString();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Gives the pinger a step on each screen update, alongside the pings submitted in ensurePing.
     */
    public void func_73876_c() {
        this.pinger.func_147223_a();
    }

    @Override
    public void func_146281_b() {
        // On close the pinger is cleared via func_147226_b and every uploaded favicon texture is
        // deleted. The cache is emptied so a later redisplay uploads them again.
        super.func_146281_b();
        Keyboard.enableRepeatEvents(false);
        this.pinger.func_147226_b();
        for (Object[] fav : this.favicons.values()) {
            // Only positive ids are real textures; entries with -1 hold none.
            if ((Integer) fav[1] > 0) {
                TextureUtil.func_147942_a((Integer) fav[1]);
            }
        }
        this.favicons.clear();
    }

    private int count() {
        return this.servers == null ? 0 : this.servers.func_78856_c();
    }

    /**
     * Called for every visible row on every frame. field_78841_f marks an entry as already
     * submitted, so each ServerData is pinged once until func_73878_a clears the flag after an
     * edit.
     */
    private void ensurePing(ServerData data) {
        if (data.field_78841_f) {
            return;
        }
        // The flag is set on the render thread before submit, so the next frame cannot queue a
        // second ping while this one is still waiting for a thread.
        data.field_78841_f = true;
        // -2 means still checking, which state, quality and drawRow all test for. Status and
        // player text are blanked so stale values don't show in the meantime.
        data.field_78844_e = -2L;
        data.field_78843_d = "";
        data.field_78846_c = "";
        EXECUTOR.submit(() -> {
            try {
                // Runs on a pool thread and writes its results straight into the ServerData fields
                // that the render pass reads.
                this.pinger.func_147224_a(data);
            } catch (UnknownHostException e) {
                // -1 together with a non-empty message makes state() report failure instead of
                // checking.
                data.field_78844_e = -1L;
                data.field_78843_d = "\u0410\u0434\u0440\u0435\u0441 \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d"; // "Адрес не найден"
            } catch (Exception e) {
                data.field_78844_e = -1L;
                data.field_78843_d = "\u041d\u0435\u0442 \u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u044f \u0441 \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c"; // "Нет соединения с сервером"
            }
        });
    }

    /**
     * Returns the texture id for the entry's current favicon, or -1 if there is none.
     */
    private int favicon(ServerData data) {
        String b64 = data.func_147409_e();
        Object[] entry = this.favicons.get(data);
        // A cache hit needs the same base64 as before; Objects.equals also treats two nulls as a
        // match.
        if (entry != null && Objects.equals(entry[0], b64)) {
            return (Integer) entry[1];
        }
        // The favicon changed, so the old texture is deleted before the entry is replaced.
        if (entry != null && (Integer) entry[1] > 0) {
            TextureUtil.func_147942_a((Integer) entry[1]);
        }
        int id = -1;
        if (b64 != null && !b64.isEmpty()) {
            try {
                // Newlines are stripped first because the basic Base64 decoder rejects any
                // character outside its alphabet.
                byte[] png = Base64.getDecoder().decode(b64.replace("\n", ""));
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(png));
                // ImageIO.read returns null for data it cannot read as an image, which leaves id
                // at -1.
                if (img != null) {
                    id = upload(hexMask(img));
                }
            } catch (Exception e) {
                id = -1;
            }
        }
        // Failures are cached as well, with id -1, so bad data is not decoded again on every frame
        // until the base64 changes.
        this.favicons.put(data, new Object[] { b64, id });
        return id;
    }

    /**
     * Returns a freshly allocated texture id holding img; callers treat only positive ids as
     * valid.
     */
    private static int upload(BufferedImage img) {
        int id = TextureUtil.func_110996_a();
        TextureUtil.func_110989_a(id, img, true, true);
        return id;
    }

    /**
     * Scales img to 128x128 and clips it to a hexagon with a vertex at the top. Vertex i lies at
     * 60*i degrees clockwise from the top: i=0 gives (64, 0) and i=1 gives about (119.4, 32).
     * Pixels outside the hexagon stay transparent, because a new ARGB image starts with all zero
     * pixels.
     */
    private static BufferedImage hexMask(BufferedImage img) {
        int s = 128;
        BufferedImage out = new BufferedImage(s, s, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        Path2D hex = new Path2D.Double();
        for (int i = 0; i < 6; ++i) {
            double a = Math.toRadians(60 * i);
            double x = s / 2.0 + (s / 2.0) * Math.sin(a);
            double y = s / 2.0 - (s / 2.0) * Math.cos(a);
            if (i == 0)
                hex.moveTo(x, y);
            else
                hex.lineTo(x, y);
        }
        hex.closePath();
        g.setClip(hex);
        g.drawImage(img, 0, 0, s, s, null);
        g.dispose();
        return out;
    }

    /**
     * Each array holds x, y, width, height, in the order the hover img calls read them.
     */
    private static final float[] B_BACK = { 93f, 806f, 331f, 96f };
    private static final float[] B_QUICK = { 614f, 798f, 562f, 110f };
    private static final float[] B_SETTINGS = { 1290f, 806f, 392f, 96f };

    /**
     * Order sets position: button i sits at TOOL_X + i * TOOL_STEP, so refresh is at x 928 and
     * neighbouring buttons are 8 apart. The names also form the image keys mp_btn_<name> and are
     * the cases tool() switches on.
     */
    private static final String[] TOOLS = { "add", "edit", "delete", "direct", "refresh" };
    private static final float TOOL_X = 400f;
    private static final float TOOL_Y = 220f;
    private static final float TOOL_W = 124f;
    private static final float TOOL_H = 32f;
    private static final float TOOL_STEP = 132f;

    private boolean in(float[] b) {
        return in(b[0], b[1], b[2], b[3]);
    }

    /**
     * Chooses one of three noun forms from the last digit m and the last two digits j. 1, 21 and
     * 101 take the first; 2–4 and 22–24 take the second; 0, 5–20, 25 and 111–114 take the third,
     * because j of 11 to 14 is excluded from the first two.
     */
    private static String plural(int n) {
        int m = n % 10;
        int j = n % 100;
        if (m == 1 && j != 11)
            return "\u0438\u0433\u0440\u043e\u043a"; // игрок
        if (m >= 2 && m <= 4 && !(j >= 12 && j <= 14))
            return "\u0438\u0433\u0440\u043e\u043a\u0430"; // игрока
        return "\u0438\u0433\u0440\u043e\u043a\u043e\u0432"; // игроков
    }

    /**
     * Groups digits in threes from the right with no-break spaces: for 1234567, length 7, a space
     * goes before i=1 and i=4, giving 1 234 567.
     */
    private static String group(int v) {
        String s = Integer.toString(v);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i > 0 && (s.length() - i) % 3 == 0)
                b.append('\u00A0');
            b.append(s.charAt(i));
        }
        return b.toString();
    }

    /**
     * Thresholds match bars() and quality(): 45 is green, 85 yellow, 120 orange, 150 and above
     * red, as is any negative value.
     */
    private static int pingColor(long ping) {
        if (ping < 0L)
            return C_RED;
        if (ping < 60L)
            return C_GREEN;
        if (ping < 100L)
            return C_YELLOW;
        if (ping < 150L)
            return C_ORANGE;
        return C_RED;
    }

    /**
     * Values of 0 or more and -2 pass through unchanged. Any other negative value counts as
     * checking (-2) if the stripped status message is empty or equals the localized pinging text,
     * and as failure (-1) otherwise.
     */
    private static long state(ServerData d) {
        long p = d.field_78844_e;
        if (p >= 0L || p == -2L)
            return p;
        String msg = d.field_78843_d == null ? "" : TextFormatting.func_110646_a(d.field_78843_d);
        String connecting = I18n.func_135052_a("multiplayer.status.pinging");
        if (msg == null || msg.isEmpty() || msg.equals(connecting))
            return -2L;
        return -1L;
    }

    /**
     * Signal bars lit: 45 gives 4, 85 gives 3, 120 gives 2, 150 and above gives 1, and a negative
     * value gives 0.
     */
    private static int bars(long ping) {
        if (ping < 0L)
            return 0;
        if (ping < 60L)
            return 4;
        if (ping < 100L)
            return 3;
        if (ping < 150L)
            return 2;
        return 1;
    }

    private static String quality(long ping) {
        // -2 is tested before the general negative case, so a ping in progress is not reported as
        // no connection.
        if (ping == -2L)
            return "\u041f\u0420\u041e\u0412\u0415\u0420\u041a\u0410\u2026"; // ПРОВЕРКА…
        if (ping < 0L)
            return "\u041d\u0415\u0422 \u0421\u0412\u042f\u0417\u0418"; // НЕТ СВЯЗИ
        if (ping < 60L)
            return "\u041e\u0422\u041b\u0418\u0427\u041d\u042b\u0419"; // ОТЛИЧНЫЙ
        if (ping < 100L)
            return "\u0425\u041e\u0420\u041e\u0428\u0418\u0419"; // ХОРОШИЙ
        if (ping < 150L)
            return "\u0421\u0420\u0415\u0414\u041d\u0418\u0419"; // СРЕДНИЙ
        return "\u041f\u041b\u041e\u0425\u041e\u0419"; // ПЛОХОЙ
    }

    /**
     * Draws the background, the visible rows, the empty-list hint, the scrollbar, the toolbar,
     * hover images and the footer, all between begin() and end(). toCanvas runs first, before any
     * hover check.
     */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        toCanvas(mouseX, mouseY);
        begin();
        img("mp_bg", 0f, 0f, VW, VH);

        int count = count();
        // Clamped on every frame because a delete or refresh can shrink the list: with 10 servers
        // scroll stays in 0..6, with 3 servers it is forced to 0.
        this.scroll = Math.max(0, Math.min(this.scroll, Math.max(0, count - VISIBLE)));
        for (int i = 0; i < VISIBLE && this.scroll + i < count; ++i) {
            drawRow(this.scroll + i, ROW_Y + i * ROW_H);
        }

        if (count == 0) {
            text("FiraSans-Medium", "\u0421\u043f\u0438\u0441\u043e\u043a \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u0432 \u043f\u0443\u0441\u0442", // Список серверов пуст
                    895f, 480f, 34f, C_SUB, 1, 0f);
            text("FiraSans-Regular",
                    "\u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u00AB+ \u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c\u00BB \u0438\u043b\u0438 \u00AB\u0411\u044b\u0441\u0442\u0440\u0430\u044f \u0438\u0433\u0440\u0430\u00BB, \u0447\u0442\u043e\u0431\u044b \u0437\u0430\u0439\u0442\u0438 \u043d\u0430 StarCraft", // Нажмите «+ Добавить» или «Быстрая игра», чтобы зайти на StarCraft
                    895f, 525f, 24f, C_DIM, 1, 0f);
        }

        if (count > VISIBLE) {
            float tx = 1561f, ty = 268f, th = 474f;
            rect(tx, ty, 4f, th, 0x40FFFFFF);
            // Knob height is proportional to the visible share, with a floor of 40: 474 * 4 / 10 =
            // 189.6 for ten servers.
            float knob = Math.max(40f, th * VISIBLE / count);
            // The knob moves over the rest of the track: at scroll 3 of 6 with ten servers, ky =
            // 268 + 284.4 * 3 / 6 = 410.2.
            float ky = ty + (th - knob) * this.scroll / (count - VISIBLE);
            rect(tx - 1f, ky, 6f, knob, 0xC06FB2E4);
        }

        boolean hasSel = (this.selected >= 0 && this.selected < count);
        for (int i = 0; i < TOOLS.length; ++i) {
            float x = TOOL_X + i * TOOL_STEP;
            // Edit and delete need a valid selection; add, direct and refresh are always enabled.
            boolean enabled = hasSel || !(TOOLS[i].equals("edit") || TOOLS[i].equals("delete"));
            // A disabled button never shows a hover state and gets a dark overlay instead.
            boolean hov = enabled && in(x, TOOL_Y, TOOL_W, TOOL_H);
            btn("mp_btn_" + TOOLS[i], x, TOOL_Y, TOOL_W, TOOL_H, hov);
            if (!enabled) {
                rect(x + 1f, TOOL_Y + 1f, TOOL_W - 2f, TOOL_H - 2f, 0x99000000);
            }
        }

        if (in(B_BACK))
            img("mp_hover_back", B_BACK[0], B_BACK[1], B_BACK[2], B_BACK[3]);
        if (in(B_QUICK))
            img("mp_hover_quick", B_QUICK[0], B_QUICK[1], B_QUICK[2], B_QUICK[3]);
        if (in(B_SETTINGS))
            img("mp_hover_settings", B_SETTINGS[0], B_SETTINGS[1], B_SETTINGS[2], B_SETTINGS[3]);

        String info;
        String quality;
        int qColor;
        if (hasSel) {
            ServerData d = this.servers.func_78850_a(this.selected);
            long ping = state(d);
            // A non-negative ping shows the milliseconds; while checking or after a failure the
            // uppercased server name is shown instead.
            info = ping >= 0L ? "\u041f\u0418\u041d\u0413: " + ping + " \u041c\u0421" // ПИНГ: n МС
                    : "\u041f\u0418\u041d\u0413: " + d.field_78847_a.toUpperCase(Locale.ROOT); // ПИНГ: <name>
            quality = quality(ping);
            // Checking uses the dim colour rather than the red that pingColor gives for every
            // negative value.
            qColor = ping == -2L ? C_DIM : pingColor(ping);
        } else {
            info = "\u041f\u0418\u041d\u0413: \u0412\u042B\u0411\u0415\u0420\u0418\u0422\u0415 \u0421\u0415\u0420\u0412\u0415\u0420"; // ПИНГ: ВЫБЕРИТЕ СЕРВЕР
            quality = null;
            qColor = C_DIM;
        }
        // The returned value is used as the label's width: the colour square goes 16 after it and
        // the quality word 40 after it.
        float x = text("FiraSans-Medium", info, 44f, 968f, 26f, 0x939A9E, 0, 0f);
        if (quality != null) {
            rect(44f + x + 16f, 952f, 12f, 12f, 0xFF000000 | qColor);
            text("FiraSans-Medium", quality, 44f + x + 40f, 968f, 26f, qColor, 0, 0f);
        }
        // The build suffix is added only when readPackVersion found a version.
        String right = "StarCraft 1.12.2"
                + (this.packVersion != null ? " \u00B7 \u0441\u0431\u043E\u0440\u043A\u0430 " + this.packVersion : ""); // · сборка <ver>
        text("FiraSans-Regular", right, 1731f, 969f, 26f, 0x7E8288, 2, 0f);

        end();
    }

    private void drawRow(int index, float y) {
        ServerData d = this.servers.func_78850_a(index);
        // The first ping is queued here, so only rows that have been drawn get pinged.
        ensurePing(d);
        boolean sel = index == this.selected;
        boolean hover = in(ROW_X, y, ROW_W, ROW_H - 1f);

        if (sel) {
            rect(ROW_X, y + 1f, ROW_W, ROW_H - 3f, 0x224FA0FF);
            rect(ROW_X, y + 1f, 4f, ROW_H - 3f, 0xFF5AA8FF);
        } else if (hover) {
            rect(ROW_X, y + 1f, ROW_W, ROW_H - 3f, 0x0EFFFFFF);
        }

        // Texture ids above 0 are drawn from the cache; anything else falls back to a stock icon.
        int tex = favicon(d);
        if (tex > 0) {
            GlStateManager.func_179144_i(tex);
            // The favicon is a 92x92 quad centred on the row midline y+59 (top at y+13), with the
            // frame image drawn over it.
            quad(265f, y + 59f - 46f, 92f, 92f, 0f, 0f, 1f, 1f);
            img("mp_hexframe", 257f, y + 2f, 108f, 116f);
        } else {
            // Without a favicon, four stock icons cycle by list index: index 5 uses mp_icon_1.
            img("mp_icon_" + (index % 4), 258f, y + 2f, 108f, 116f);
        }

        // Falls back to the address when the name is null or empty.
        String name = (d.field_78847_a != null && !d.field_78847_a.isEmpty()) ? d.field_78847_a : d.field_78845_b;
        text("FiraSans-SemiBold", name.toUpperCase(Locale.ROOT), 403f, y + 59f, 55f, C_NAME, 0, 600f);

        long ping = state(d);
        String motd = d.field_78843_d == null ? "" : TextFormatting.func_110646_a(d.field_78843_d);
        // Line breaks and runs of whitespace collapse to single spaces, so a multi-line status
        // fits on one line.
        if (motd != null)
            motd = motd.replace('\n', ' ').replaceAll("\\s+", " ").trim();
        // While checking, the line shows the address with a checking note; after that it shows the
        // status text, or the address when that text is empty.
        String sub = ping == -2L ? d.field_78845_b + " \u00B7 \u043F\u0440\u043E\u0432\u0435\u0440\u043A\u0430 \u0441\u0432\u044F\u0437\u0438\u2026" // · проверка связи…
                : (motd == null || motd.isEmpty()) ? d.field_78845_b : motd;
        text("FiraSans-Regular", sub, 403f, y + 97f, 27f, ping == -1L ? 0xC86A64 : C_SUB, 0, 600f);

        if (ping >= 0L) {
            // Players are read as <online>/<max> after formatting codes are stripped: 12/100 gives
            // on = 12, drawn as 12 followed by plural(12). Text without a slash, or without a
            // number before it, leaves on at -1 and draws a dash.
            String playersText = TextFormatting.func_110646_a(d.field_78846_c == null ? "" : d.field_78846_c);
            int on = -1;
            try {
                if (playersText != null && playersText.contains("/"))
                    on = Integer.parseInt(playersText.substring(0, playersText.indexOf('/')).trim());
            } catch (Exception ignored) {
            }
            if (on >= 0) {
                String num = group(on);
                String tail = " " + plural(on);
                float wNum = textWidth("FiraSans-SemiBold", num, 46f);
                float wTail = textWidth("FiraSans-Medium", tail, 30f);
                // Centres the number and noun together on x 1138 by starting half their combined
                // width to the left.
                float startX = 1138f - (wNum + wTail) / 2f;
                text("FiraSans-SemiBold", num, startX, y + 79f, 46f, C_PLAYERS, 0, 0f);
                text("FiraSans-Medium", tail, startX + wNum, y + 79f, 30f, C_PLAYERS, 0, 0f);
            } else {
                text("FiraSans-Medium", "\u2014", 1138f, y + 79f, 34f, C_DIM, 1, 0f);
            }
            int pc = pingColor(ping);
            String suffix = " \u043C\u0441"; // " мс"
            float wS = textWidth("FiraSans-Medium", suffix, 30f);
            text("FiraSans-Medium", suffix, 1454f, y + 74f, 30f, pc, 2, 0f);
            // Moving the number left by the suffix width keeps it from overlapping the suffix
            // drawn at 1454.
            text("FiraSans-SemiBold", Long.toString(ping), 1454f - wS, y + 74f, 46f, pc, 2, 0f);
        } else if (ping == -2L) {
            text("FiraSans-Medium", "\u2026", 1138f, y + 79f, 34f, C_DIM, 1, 0f);
            text("FiraSans-Medium", "\u2026", 1454f, y + 74f, 34f, C_DIM, 2, 0f);
        } else {
            text("FiraSans-Medium", "\u043E\u0444\u0444\u043B\u0430\u0439\u043D", 1138f, y + 79f, 30f, C_DIM, 1, 0f); // офлайн
            text("FiraSans-Medium", "\u043D\u0435\u0442 \u0441\u0432\u044F\u0437\u0438", 1454f, y + 74f, 28f, C_RED, 2, 0f); // нет связи
        }

        // No bars are lit while checking, and they take the dim colour.
        int lit = (ping == -2L) ? 0 : bars(ping);
        int bc = (ping == -2L) ? C_DIM : pingColor(ping);
        for (int i = 0; i < 4; ++i) {
            // Bar heights are 9, 15, 21 and 27, all with their bottom at y+73, so they rise left
            // to right.
            float h = 9 + i * 6f;
            float bx = 1483f + i * 9.7f;
            rect(bx, y + 73f - h, 6f, h, (i < lit) ? (0xFF000000 | bc) : 0x55808890);
        }
    }

    /**
     * Only the left button is handled. Back, settings, quick play, toolbar and rows are tested in
     * that order, and each match returns, so an earlier target wins if areas overlap.
     */
    protected void func_73864_a(int mouseX, int mouseY, int button) {
        if (button != 0)
            return;
        toCanvas(mouseX, mouseY);
        int count = count();

        if (in(B_BACK)) {
            click();
            this.field_146297_k.func_147108_a(this.parent);
            return;
        }
        if (in(B_SETTINGS)) {
            click();
            this.field_146297_k.func_147108_a(new GuiOptions(this, this.field_146297_k.field_71474_y));
            return;
        }
        if (in(B_QUICK)) {
            click();
            quickPlay();
            return;
        }
        for (int i = 0; i < TOOLS.length; ++i) {
            if (in(TOOL_X + i * TOOL_STEP, TOOL_Y, TOOL_W, TOOL_H)) {
                tool(TOOLS[i]);
                return;
            }
        }
        for (int i = 0; i < VISIBLE && this.scroll + i < count; ++i) {
            if (in(ROW_X, ROW_Y + i * ROW_H, ROW_W, ROW_H - 1f)) {
                int idx = this.scroll + i;
                long now = Minecraft.func_71386_F();
                // A second click on the same row less than 300 after the first, as measured by
                // func_71386_F, connects; a click on another row, or a later one, only selects.
                boolean dbl = idx == this.lastClickIdx && now - this.lastClick < 300L;
                this.selected = idx;
                this.lastClickIdx = idx;
                this.lastClick = now;
                if (dbl)
                    connect(this.servers.func_78850_a(idx));
                else
                    click();
                return;
            }
        }
    }

    /**
     * hasSel is checked again here because key handlers call tool() directly, not only the drawn
     * toolbar.
     */
    private void tool(String action) {
        int count = count();
        boolean hasSel = (this.selected >= 0 && this.selected < count);
        switch (action) {
        case "add":
            click();
            this.mode = Mode.ADD;
            // Add and direct both start from a new entry with the localized default name and an
            // empty address; the chosen screen fills it in before calling back.
            this.pending = new ServerData(I18n.func_135052_a("selectServer.defaultName"), "", false);
            this.field_146297_k.func_147108_a(new GuiScreenAddServer(this, this.pending));
            break;
        case "edit":
            if (!hasSel)
                return;
            click();
            this.mode = Mode.EDIT;
            ServerData e = this.servers.func_78850_a(this.selected);
            // Editing works on a separate ServerData, so cancelling leaves the stored entry
            // untouched; func_73878_a copies the fields back only on confirm.
            this.pending = new ServerData(e.field_78847_a, e.field_78845_b, false);
            this.pending.func_152583_a(e);
            this.field_146297_k.func_147108_a(new GuiScreenAddServer(this, this.pending));
            break;
        case "delete":
            if (!hasSel)
                return;
            click();
            String name = this.servers.func_78850_a(this.selected).field_78847_a;
            // Nothing is removed here; the answer comes back to func_73878_a with ID_DELETE.
            this.field_146297_k.func_147108_a(
                    new GuiYesNo(this,
                            "\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0441\u0435\u0440\u0432\u0435\u0440 \u00AB" // Удалить сервер «
                                    + name + "\u00BB?", // »?
                            "\u041e\u043d \u0438\u0441\u0447\u0435\u0437\u043D\u0435\u0442 \u0438\u0437 \u0441\u043F\u0438\u0441\u043A\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u043E\u0432.", // Он исчезнет из списка серверов.
                            "\u0423\u0434\u0430\u043B\u0438\u0442\u044C", // Удалить
                            "\u041E\u0442\u043C\u0435\u043D\u0430", // Отмена
                            ID_DELETE));
            break;
        case "direct":
            click();
            this.mode = Mode.DIRECT;
            this.pending = new ServerData(I18n.func_135052_a("selectServer.defaultName"), "", false);
            this.field_146297_k.func_147108_a(new GuiScreenServerList(this, this.pending));
            break;
        case "refresh":
            click();
            this.servers.func_78853_a();
            for (Object[] fav : this.favicons.values()) {
                if ((Integer) fav[1] > 0) {
                    TextureUtil.func_147942_a((Integer) fav[1]);
                }
            }
            this.favicons.clear();
            // Reloading can shorten the list, so a selection past the new end is dropped. New
            // ServerData objects never match old favicon keys, so their textures are deleted first.
            if (this.selected >= this.servers.func_78856_c())
                this.selected = -1;
            break;
        }
    }

    /**
     * The callback for the delete dialog and for every screen opened by tool().
     */
    @Override
    public void func_73878_a(boolean confirm, int id) {
        if (id == ID_DELETE) {
            // The selection is checked again before removal, because the list may have changed
            // while the dialog was open.
            if (confirm && this.selected >= 0 && this.selected < count()) {
                this.servers.func_78851_b(this.selected);
                this.servers.func_78855_b();
                // Selection is cleared after removal, since later rows move down by one index.
                this.selected = -1;
            }
            this.field_146297_k.func_147108_a(this);
            return;
        }
        Mode m = this.mode;
        // mode is reset before acting on it, so a later callback that follows no new tool action
        // only redisplays this screen.
        this.mode = Mode.NONE;
        if (m == Mode.DIRECT) {
            if (confirm) {
                // On confirm the typed address is stored in the settings field field_74332_R and
                // func_74303_b is called before connecting; this screen is not shown again on that
                // path.
                this.field_146297_k.field_71474_y.field_74332_R = this.pending.field_78845_b;
                this.field_146297_k.field_71474_y.func_74303_b();
                connect(this.pending);
                return;
            }
            this.field_146297_k.func_147108_a(this);
            return;
        }
        if (confirm && m == Mode.ADD) {
            this.servers.func_78849_a(this.pending);
            this.servers.func_78855_b();
            // The new entry is the last one, and scroll is set so it sits on the bottom visible
            // row: with 6 servers, selected becomes 5 and scroll 2.
            this.selected = this.servers.func_78856_c() - 1;
            this.scroll = Math.max(0, this.selected - VISIBLE + 1);
        } else if (confirm && m == Mode.EDIT && this.selected >= 0 && this.selected < count()) {
            ServerData e = this.servers.func_78850_a(this.selected);
            e.field_78847_a = this.pending.field_78847_a;
            e.field_78845_b = this.pending.field_78845_b;
            e.func_152583_a(this.pending);
            // Clearing the flag makes ensurePing ping the edited entry again on its next draw.
            e.field_78841_f = false;
            this.servers.func_78855_b();
        }
        this.field_146297_k.func_147108_a(this);
    }

    /**
     * Connects to the selected server if there is one. Otherwise it picks the first saved entry
     * whose name matches DEFAULT_NAME or whose address contains mc-server, and as a last resort a
     * new entry built from the defaults.
     */
    private void quickPlay() {
        int count = count();
        if (this.selected >= 0 && this.selected < count) {
            connect(this.servers.func_78850_a(this.selected));
            return;
        }
        for (int i = 0; i < count; ++i) {
            ServerData s = this.servers.func_78850_a(i);
            if (DEFAULT_NAME.equalsIgnoreCase(s.field_78847_a)
                    || (s.field_78845_b != null && s.field_78845_b.contains("mc-server"))) // НАШ СЕРВЕР (StarCraft)
            {
                connect(s);
                return;
            }
        }
        // The fallback entry is not added to the saved list.
        connect(new ServerData(DEFAULT_NAME, DEFAULT_IP, false));
    }

    private void connect(ServerData data) {
        FMLClientHandler.instance().connectToServer(this, data);
    }

    @Override
    public void func_146274_d() {
        super.func_146274_d();
        int w = Mouse.getEventDWheel();
        if (w != 0 && count() > VISIBLE) {
            // One row per wheel event whatever the size of the delta; a positive delta scrolls
            // toward the top.
            this.scroll += w > 0 ? -1 : 1;
            this.scroll = Math.max(0, Math.min(this.scroll, count() - VISIBLE));
        }
    }

    /**
     * Escape and F5 work even with an empty list. All other keys need at least one server.
     */
    protected void func_73869_a(char keyChar, int keyCode) {
        int count = count();
        if (keyCode == Keyboard.KEY_ESCAPE) {
            this.field_146297_k.func_147108_a(this.parent);
            return;
        }
        if (keyCode == Keyboard.KEY_F5) { // F5 — «Обновить»
            tool("refresh");
            return;
        }
        if (count == 0)
            return;
        if (keyCode == Keyboard.KEY_UP) {
            // Up from no selection (-1) or from the first row selects row 0; Down from -1 also
            // gives row 0, since min(count - 1, 0) is 0.
            this.selected = (this.selected <= 0) ? 0 : this.selected - 1;
        } else if (keyCode == Keyboard.KEY_DOWN) {
            this.selected = Math.min(count - 1, this.selected + 1);
        } else if ((keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) && this.selected >= 0) {
            connect(this.servers.func_78850_a(this.selected));
            return;
        } else if (keyCode == Keyboard.KEY_DELETE && this.selected >= 0) {
            tool("delete");
            return;
        }
        // Keeps the selection in view: with scroll 2, selecting row 7 sets scroll to 4 so rows 4–7
        // show, and moving up to row 1 sets scroll to 1.
        if (this.selected >= 0) {
            if (this.selected < this.scroll)
                this.scroll = this.selected;
            if (this.selected >= this.scroll + VISIBLE)
                this.scroll = this.selected - VISIBLE + 1;
        }
    }
}
