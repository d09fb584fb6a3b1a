/*
 * Checks the rules the jobs rely on, each through another path than JobsTest: ranges, timing,
 * failures, number and ping formatting, image masking, fallbacks, styling limits and font layout.
 * Every test uses the ModTestBase helpers on a fresh client. Results are read from recorded texts
 * and colours, uploaded images, files and the last world or server.
 */
package com.syrivik.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiWorldSelection;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureUtil;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

/** The rules the jobs rest on, each through another path. */
public class RulesTest extends ModTestBase {

    @Test
    public void worldSelectionAndScrollStayInRange() throws Exception {
        // LastPlayed runs from 9000 down to 8996, so w0 comes first.
        for (int i = 0; i < 5; i++) world("w" + i, "W" + i, 9000L - i, "");
        open(new GuiWorldSelection(null));
        // Five Right presses stop on the fifth card, and the view follows to 3–5, so Enter plays
        // w4.
        for (int i = 0; i < 5; i++) mc.key('\0', Keyboard.KEY_RIGHT);
        assertTrue(frame().contains("3–5 из 5"));
        mc.key('\n', Keyboard.KEY_RETURN);
        assertEquals("w4", fml.lastWorld);
        for (int i = 0; i < 5; i++) mc.key('\0', Keyboard.KEY_LEFT);
        assertTrue(frame().contains("1–3 из 5"));
        // Three wheel steps scroll only as far as 3–5. The selection stays on w0 even though w0 is
        // now out of view.
        for (int i = 0; i < 3; i++) mc.wheel(-120);
        assertTrue(frame().contains("3–5 из 5"));
        mc.key('\n', Keyboard.KEY_RETURN);
        assertEquals("w0", fml.lastWorld);
    }

    @Test
    public void worldDoubleClickNeedsTheSameCardWithin300Ms() throws Exception {
        world("a", "A", 2000L, "");
        world("b", "B", 1000L, "");
        open(new GuiWorldSelection(null));
        mc.click(300, 500, 0);
        // Waiting 350 ms makes the next click a fresh first click. A click on b in between means
        // the following click on a is also not a double click.
        Thread.sleep(350);
        mc.click(300, 500, 0);
        mc.click(900, 500, 0);
        mc.click(300, 500, 0);
        assertNull(fml.lastWorld);
        mc.click(300, 500, 0);
        assertEquals("a", fml.lastWorld);
    }

    @Test
    public void unreadableWorldListShowsTheErrorAndEmptySlots() throws Exception {
        // A plain file named saves cannot be listed as a folder.
        write("saves", "not a folder");
        open(new GuiWorldSelection(null));
        List<String> shown = frame();
        assertTrue(shown.contains("Не удалось прочитать список миров"));
        assertEquals(1, shown.stream().filter("Миров пока нет."::equals).count());
        // All three slots stay empty: one says there are no worlds yet, and two invite a world.
        assertEquals(2, shown.stream().filter("Здесь может быть ваш мир."::equals).count());
    }

    @Test
    public void playerCountsAreGroupedWithRussianPlurals() throws Exception {
        servers("A|a", "B|b", "C|c", "D|d");
        open(new GuiMultiplayer(null));
        // Covers the forms for 1, 2–4 and the rest, including teens (12, 111) and 21. A count
        // without a number gives dashes.
        String[][] cases = { { "1/10", "1", " игрок" }, { "22/100", "22", " игрока" }, { "12/100", "12", " игроков" },
                { "1234567/0", "1\u00A0234\u00A0567", " игроков" }, { "21/50", "21", " игрок" },
                { "111/500", "111", " игроков" }, { "4/5", "4", " игрока" }, { "many", "—", "—" } };
        for (int i = 0; i < cases.length; i++) {
            // Fills the four visible cards and checks them together on every fourth case.
            server(i % 4, 10, "", cases[i][0]);
            if (i % 4 < 3) continue;
            List<String> shown = frame();
            for (int j = i - 3; j <= i; j++) {
                assertTrue(cases[j][0], shown.contains(cases[j][1]) && shown.contains(cases[j][2]));
            }
        }
    }

    @Test
    public void pingQualityAndColourFollowTheThresholds() throws Exception {
        servers("A|a");
        open(new GuiMultiplayer(null));
        // Selects A.
        mc.click(900, 322, 0);
        // The bands begin at 60, 100 and 150. Pending or unknown pings read as checking, and only
        // the no-connection text reads as no link.
        Object[][] cases = { { 59L, "", "ОТЛИЧНЫЙ", 0x7AD883 }, { 60L, "", "ХОРОШИЙ", 0xEDC755 },
                { 100L, "", "СРЕДНИЙ", 0xE48038 }, { 150L, "", "ПЛОХОЙ", 0xD74F49 },
                { -2L, "", "ПРОВЕРКА…", 0x6A7078 }, { -1L, "", "ПРОВЕРКА…", 0x6A7078 },
                { -1L, "multiplayer.status.pinging", "ПРОВЕРКА…", 0x6A7078 },
                { -1L, "Нет соединения с сервером", "НЕТ СВЯЗИ", 0xD74F49 } };
        for (Object[] c : cases) {
            server(0, (Long) c[0], (String) c[1], "1/2");
            List<String> shown = frame();
            // The quality label is the second-to-last text drawn.
            assertEquals(shown.toString(), c[2], shown.get(shown.size() - 2));
            assertEquals(c[2].toString(), c[3], colour.get(c[2]));
            // A known ping's number is drawn in the label's colour.
            if ((Long) c[0] >= 0) assertEquals(c[3], colour.get(c[0].toString()));
        }
        assertTrue(frame().contains("ПИНГ: A"));
    }

    @Test
    public void faviconIsCutToAHexagonAndBadDataFallsBack() throws Exception {
        servers("A|a", "B|b");
        open(new GuiMultiplayer(null));
        BufferedImage white = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        white.getGraphics().fillRect(0, 0, 16, 16);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(white, "png", png);
        // A is given a valid white PNG as Base64, and B is given text that cannot be decoded.
        server(0, 10, "", "").setIcon(Base64.getEncoder().encodeToString(png.toByteArray()));
        server(1, 10, "", "").setIcon("not an image!");
        frame();
        List<BufferedImage> icons = new ArrayList<>();
        TextureUtil.IMAGES.values().stream().filter(i -> i.getWidth() == 128).forEach(icons::add);
        // Only A gets a 128-wide texture, so B's bad data uploads nothing.
        assertEquals(1, icons.size());
        BufferedImage hex = icons.get(0);
        // Transparent corner and left middle, opaque centre and top middle: the hexagon's sides
        // are inset, with a point at the top.
        assertEquals(0, hex.getRGB(4, 4) >>> 24);
        assertEquals(0, hex.getRGB(4, 64) >>> 24);
        assertEquals(255, hex.getRGB(64, 64) >>> 24);
        assertNotEquals(0, hex.getRGB(64, 2) >>> 24);
        mc.key('\0', Keyboard.KEY_F5);
        // Refresh drops the icon texture.
        assertTrue(TextureUtil.IMAGES.values().stream().noneMatch(i -> i.getWidth() == 128));
    }

    @Test
    public void quickPlayFallsBackToTheNamedServerThenTheDefaultAddress() throws Exception {
        String[][] lists = { { "x|127.0.0.1:5", "starcraft|127.0.0.1:6" }, { "x|127.0.0.1:5", "y|mc-server.local" },
                { "x|127.0.0.1:5" } };
        // With no selection, the connect button takes the server named starcraft. Without one it
        // takes the listed local host, and without that the fixed default.
        List<String> expected = Arrays.asList("127.0.0.1:6", "mc-server.local", "mc-server.example");
        for (int i = 0; i < lists.length; i++) {
            servers(lists[i]);
            open(new GuiMultiplayer(null));
            mc.click(900, 850, 0);
            assertEquals(expected.get(i), fml.lastServer);
        }
    }

    @Test
    public void cancelledAddAndEditLeaveTheListUntouched() throws Exception {
        servers("A|127.0.0.1:1");
        String saved = read("servers.json");
        GuiScreen multiplayer = open(new GuiMultiplayer(null));
        mc.click(460, 236, 0);
        mc.click(850, 400, 0);
        mc.click(900, 322, 0);
        mc.click(592, 236, 0);
        type("zzz");
        mc.click(850, 400, 0);
        assertEquals(multiplayer, mc.field_71462_r);
        assertEquals("A", entry(0).field_78847_a);
        assertTrue(frame().contains("A"));
        // Cancelling add and edit leaves the entry, the screen instance and servers.json exactly
        // as they were.
        assertEquals(saved, read("servers.json"));
    }

    /** A main menu of another mod, with a title field. */
    static class CustomMainMenu extends GuiScreen {
        String title = "Menu";
    }

    @Test
    public void stylingSkipsOtherMainMenusAndLongTitles() throws Exception {
        List<String> drawn = recordText(handler(ScStyle.class));
        open(new CustomMainMenu());
        mc.frame();
        // 64 characters is long enough to be skipped: the title stays in the field and nothing is
        // redrawn.
        String longTitle = new String(new char[64]).replace('\0', 'x');
        JobsTest.Options options = (JobsTest.Options) open(new JobsTest.Options(longTitle));
        mc.frame();
        assertEquals(longTitle, options.whileDrawing);
        assertTrue(drawn.isEmpty());
        // A loaded world does not stop the styling.
        mc.field_71441_e = new Object();
        open(new JobsTest.Options("In game"));
        mc.frame();
        assertEquals(Arrays.asList("IN GAME", "IN GAME"), drawn);
    }

    @Test
    public void textAlignsLeftCentreAndRight() {
        ScFont fonts = new ScFont();
        float[] left = new float[3];
        float width = 0;
        for (int align = 0; align < 3; align++) {
            width = fonts.draw("PTSans-Regular", "Align me", 500, 100, 24, -1, align, 0, 1);
            // Takes the smallest x among the vertices of the last draw.
            left[align] = (float) Tessellator.func_178181_a().func_178180_c().positions.stream().mapToDouble(p -> p[0]).min().getAsDouble();
        }
        // Centred text starts half a width further left, and right-aligned text a full width
        // further left.
        assertEquals(width / 2, left[0] - left[1], 0.01f);
        assertEquals(width, left[0] - left[2], 0.01f);
    }

    @Test
    public void glyphCacheDropsTheLeastRecentlyUsedPast400() {
        ScFont fonts = new ScFont();
        TextureUtil.IMAGES.clear();
        // Each distinct text adds one texture. Drawing t0 again makes it recent, so t400 evicts
        // t1, the least recently used.
        for (int i = 0; i < 400; i++) fonts.draw("PTSans-Regular", "t" + i, 0, 0, 12, -1, 0, 0, 1);
        fonts.draw("PTSans-Regular", "t0", 0, 0, 12, -1, 0, 0, 1);
        fonts.draw("PTSans-Regular", "t400", 0, 0, 12, -1, 0, 0, 1);
        assertEquals(400, TextureUtil.IMAGES.size());
        Set<Integer> ids = new HashSet<>(TextureUtil.IMAGES.keySet());
        // Drawing a cached text uploads nothing, while the evicted t1 needs a new texture.
        fonts.draw("PTSans-Regular", "t0", 0, 0, 12, -1, 0, 0, 1);
        assertEquals(ids, TextureUtil.IMAGES.keySet());
        fonts.draw("PTSans-Regular", "t1", 0, 0, 12, -1, 0, 0, 1);
        assertNotEquals(ids, TextureUtil.IMAGES.keySet());
        fonts.clear();
        assertTrue(TextureUtil.IMAGES.isEmpty());
    }
}
