package com.syrivik.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.GuiControls;
import net.minecraft.client.gui.GuiCreateWorld;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiScreenAddServer;
import net.minecraft.client.gui.GuiWorldEdit;
import net.minecraft.client.gui.GuiWorldSelection;
import net.minecraft.client.gui.GuiYesNo;
import net.minecraft.client.renderer.texture.TextureUtil;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

/** One test a job of the mod, through the stand-in client as the game runs it. */
public class JobsTest extends ModTestBase {

    @Test
    public void loadingRegistersTheHandlersAndInstallsTheThemedTextures() throws Exception {
        assertNotNull(handler(ScGuiMod.class));
        assertNotNull(handler(ScDebug.class));
        assertNotNull(handler(ScStyle.class));
        // TextureUtil.IMAGES is cleared before loading, so this 1024 by 1024 image can only have
        // been uploaded by preInit or postInit.
        assertTrue(TextureUtil.IMAGES.values().stream().anyMatch(i -> i.getWidth() == 1024 && i.getHeight() == 1024));
    }

    @Test
    public void screenSwapOpensTheModsScreensWithTheGameScreensParent() {
        // open returns the screen actually shown, so these instanceof checks prove that the game's
        // screen was swapped for the mod's.
        GuiScreen menu = open(new GuiMainMenu());
        assertTrue(open(new GuiWorldSelection(menu)) instanceof GuiScWorldSelect);
        // Escape goes back to the menu given as the game screen's parent, so the swap carries that
        // parent over.
        mc.key('\0', Keyboard.KEY_ESCAPE);
        assertSame(menu, mc.field_71462_r);
        assertTrue(open(new GuiMultiplayer(menu)) instanceof GuiScMultiplayer);
        // An anonymous subclass is shown as it is: only the exact game class gets replaced.
        GuiScreen subclass = new GuiMultiplayer(menu) { };
        assertSame(subclass, open(subclass));
        assertNull(open(null));
    }

    @Test
    public void worldSelectShowsTheWorldsMostRecentFirstThreeAPage() throws Exception {
        // The LastPlayed values fix the order from newest to oldest. The extra JSON sets GameType,
        // hardcore and cheats for the mode lines checked below.
        world("old", "Old", 1000L, ",\"GameType\":1,\"allowCommands\":true");
        world("mid", "Mid", 2000L, ",\"hardcore\":true,\"GameType\":1");
        world("new", "New", 3000L, ",\"GameType\":3");
        world("newest", "Newest", 4000L, "");
        BufferedImage icon = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(icon, "png", new File(dir, "saves/newest/icon.png"));
        open(new GuiWorldSelection(null));
        // Each card gives three texts (the name in upper case, the mode and cheats line, and the
        // last-played line), followed by the counter. For MID, hardcore wins over GameType 1.
        // GameType 3 reads as spectator, and a missing GameType reads as survival.
        assertEquals(Arrays.asList("NEWEST", "Выживание. Читы выключены.", played(4000), "NEW",
                "Наблюдатель. Читы выключены.", played(3000), "MID", "Хардкор. Читы выключены.", played(2000),
                "1–3 из 4"), frame());
        // Only the newest world has an icon.png. Its 16-pixel icon returns as a 128-wide texture
        // with a transparent corner and an opaque centre.
        BufferedImage circle = TextureUtil.IMAGES.values().stream().filter(i -> i.getWidth() == 128).findFirst().get();
        assertEquals(0, circle.getRGB(2, 2) >>> 24);
        assertEquals(255, circle.getRGB(64, 64) >>> 24);
        // A click near the right edge of the 1792-wide display moves the view by one card, not by
        // a page. The result is 2–4 of 4, with OLD as the third card at indices 6 and 7 and the
        // counter at index 9.
        mc.click(1768, 540, 0);
        List<String> next = frame();
        assertEquals(Arrays.asList("OLD", "Творческий режим. Читы включены."), next.subList(6, 8));
        assertEquals("2–4 из 4", next.get(9));
        mc.wheel(120);
        assertTrue(frame().contains("1–3 из 4"));
    }

    /**
     * Builds the expected last-played line in the JVM's default time zone.
     */
    private static String played(long t) {
        return "Последняя игра: " + new SimpleDateFormat("dd.MM.yyyy, HH:mm").format(new Date(t)) + ".";
    }

    @Test
    public void worldSelectPlaysTheSelectedWorldOrSaysItIsBroken() throws Exception {
        world("a", "A", 2000L, "");
        // This level.json cannot be parsed. It sorts after a, since Right reaches it from a.
        write("saves/broken/level.json", "{");
        open(new GuiWorldSelection(null));
        // The button at (400, 880) plays the selected card, which is the first card when the
        // screen opens.
        mc.click(400, 880, 0);
        assertEquals("a", fml.lastWorld);
        fml.lastWorld = null;
        // A single click only selects the card. The second click, coming within 300 ms, opens the
        // world.
        mc.click(300, 500, 0);
        assertNull(fml.lastWorld);
        mc.click(300, 500, 0);
        assertEquals("a", fml.lastWorld);
        fml.lastWorld = null;
        // Enter on the broken world loads nothing and shows an error naming its folder.
        mc.key('\0', Keyboard.KEY_RIGHT);
        mc.key('\n', Keyboard.KEY_RETURN);
        assertNull(fml.lastWorld);
        assertTrue(frame().contains("Мир «broken» повреждён или недоступен"));
    }

    @Test
    public void worldSelectOpensWorldCreation() throws Exception {
        GuiScreen select = open(new GuiWorldSelection(null));
        // With no worlds saved, both lower buttons and an empty card open world creation. Escape
        // returns to the same select screen instance each time.
        for (int[] at : new int[][] { { 400, 880 }, { 900, 880 }, { 900, 500 } }) {
            mc.click(at[0], at[1], 0);
            assertTrue(mc.field_71462_r instanceof GuiCreateWorld);
            mc.key('\0', Keyboard.KEY_ESCAPE);
            assertSame(select, mc.field_71462_r);
        }
    }

    @Test
    public void worldSelectRenamesByRightClickIconOrF2() throws Exception {
        world("a", "A", 2000L, "");
        world("b", "B", 1000L, "");
        world("c", "C", 500L, "");
        open(new GuiWorldSelection(null));
        // Button 1 is a right click. The edit screen's folder field tells which world it opened.
        mc.click(900, 500, 1);
        assertEquals("b", ((GuiWorldEdit) mc.field_71462_r).folder);
        mc.key('\0', Keyboard.KEY_ESCAPE);
        mc.click(527, 363, 0);
        assertEquals("a", ((GuiWorldEdit) mc.field_71462_r).folder);
        mc.key('\0', Keyboard.KEY_ESCAPE);
        // Two Right presses end on the third card, whatever was selected before, because the
        // selection stays in range.
        mc.key('\0', Keyboard.KEY_RIGHT);
        mc.key('\0', Keyboard.KEY_RIGHT);
        mc.key('\0', Keyboard.KEY_F2);
        assertEquals("c", ((GuiWorldEdit) mc.field_71462_r).folder);
    }

    @Test
    public void worldSelectDeletesOnlyWhenConfirmed() throws Exception {
        world("a", "A", 2000L, "");
        world("b", "B", 1000L, "");
        open(new GuiWorldSelection(null));
        // This spot on the first card asks for confirmation, and (910, 270) answers no, so the
        // folder stays.
        mc.click(569, 363, 0);
        assertTrue(mc.field_71462_r instanceof GuiYesNo);
        mc.click(910, 270, 0);
        assertTrue(new File(dir, "saves/a").isDirectory());
        // Delete asks about the selected card. (750, 270) confirms, and the list is read again
        // without A.
        mc.key('\0', Keyboard.KEY_DELETE);
        mc.click(750, 270, 0);
        assertFalse(new File(dir, "saves/a").exists());
        List<String> shown = frame();
        assertTrue(shown.contains("B"));
        assertFalse(shown.contains("A"));
    }

    @Test
    public void cancelBackAndEscapeReturnToTheParent() {
        GuiScreen menu = open(new GuiMainMenu());
        open(new GuiWorldSelection(menu));
        // Each way out lands on the exact parent instance.
        mc.click(1351, 880, 0);
        assertSame(menu, mc.field_71462_r);
        open(new GuiMultiplayer(menu));
        mc.click(250, 850, 0);
        assertSame(menu, mc.field_71462_r);
        open(new GuiMultiplayer(menu));
        mc.key('\0', Keyboard.KEY_ESCAPE);
        assertSame(menu, mc.field_71462_r);
    }

    @Test
    public void multiplayerListsTheServersFourAtATime() throws Exception {
        // The pack version from launcher_manifest.json shows in the footer even when the list is
        // empty.
        write("launcher_manifest.json", "{\"pack_version\":\"2.5\"}");
        open(new GuiMultiplayer(null));
        List<String> empty = frame();
        assertTrue(empty.contains("Список серверов пуст"));
        assertTrue(empty.contains("StarCraft 1.12.2 · сборка 2.5"));
        servers("Alpha|a.host", "|beta.host", "C|c.host", "D|d.host", "Echo|e.host");
        open(new GuiMultiplayer(null));
        // Fakes finished pings: one 45 ms reply, one still pending (-2) and three failed ones
        // (-1).
        server(0, 45, "§aHello\nworld", "1234/2000");
        server(1, -2, "", "");
        for (int i = 2; i < 5; i++) server(i, -1, "Нет соединения с сервером", "");
        List<String> shown = frame();
        // The first card strips the colour code, turns the newline into a space, groups 1234 with
        // a non-breaking space and uses the plural for 4. The nameless, pending card shows its
        // address and ellipses instead.
        assertEquals(Arrays.asList("ALPHA", "Hello world", "1\u00A0234", " игрока", " мс", "45", "BETA.HOST",
                "beta.host · проверка связи…", "…", "…"), shown.subList(0, 10));
        assertFalse(shown.contains("ECHO"));
        // Four cards fit, so one wheel step down brings ECHO in and pushes ALPHA out.
        mc.wheel(-120);
        shown = frame();
        assertTrue(shown.contains("ECHO"));
        assertFalse(shown.contains("ALPHA"));
    }

    @Test
    public void multiplayerPingsEachShownServerOnce() throws Exception {
        List<String> shown;
        try (ServerSocket up = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            int closed;
            // This port is bound and then released, so nothing listens on it. "[zz]" is not a
            // valid host.
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                closed = s.getLocalPort();
            }
            servers("Up|127.0.0.1:" + up.getLocalPort(), "Down|127.0.0.1:" + closed, "Bad|[zz]");
            open(new GuiMultiplayer(null));
            // The first frame starts the pings. Each entry is then polled for up to 250 × 20 ms,
            // until its ping leaves -2.
            frame();
            for (int i = 0; i < 3; i++) {
                for (int tries = 0; tries < 250 && entry(i).field_78844_e == -2; tries++) Thread.sleep(20);
            }
            shown = frame();
        }
        assertTrue(entry(0).field_78844_e >= 0);
        assertTrue(shown.contains("Нет соединения с сервером"));
        assertTrue(shown.contains("Адрес не найден"));
        assertEquals(-1, entry(2).field_78844_e);
    }

    @Test
    public void multiplayerSelectsAndConnects() throws Exception {
        servers("A|127.0.0.1:1", "B|127.0.0.1:2");
        open(new GuiMultiplayer(null));
        // The first click only selects the second card, and the repeat click connects to it.
        mc.click(900, 443, 0);
        assertNull(fml.lastServer);
        mc.click(900, 443, 0);
        assertEquals("127.0.0.1:2", fml.lastServer);
        mc.key('\0', Keyboard.KEY_UP);
        mc.key('\n', Keyboard.KEY_RETURN);
        assertEquals("127.0.0.1:1", fml.lastServer);
        // The bottom button at (900, 850) connects to the selected server.
        mc.key('\0', Keyboard.KEY_DOWN);
        mc.click(900, 850, 0);
        assertEquals("127.0.0.1:2", fml.lastServer);
    }

    @Test
    public void multiplayerAddsEditsAndDeletesServers() throws Exception {
        servers("S0|127.0.0.1:1", "S1|127.0.0.1:2", "S2|127.0.0.1:3", "S3|127.0.0.1:4");
        open(new GuiMultiplayer(null));
        mc.click(460, 236, 0);
        assertTrue(mc.field_71462_r instanceof GuiScreenAddServer);
        // Tab moves the focus to the address field, so the name keeps its default key.
        mc.key('\t', Keyboard.KEY_TAB);
        type("127.0.0.1:7");
        mc.click(850, 375, 0);
        // Done saves at once, and the new fifth entry is in view. Its name is the untranslated key
        // in upper case.
        assertTrue(read("servers.json").contains("\"ip\":\"127.0.0.1:7\""));
        assertTrue(frame().contains("SELECTSERVER.DEFAULTNAME"));
        mc.click(592, 236, 0);
        // Edit works on the new, selected entry. Backspace drops the name's last letter, and
        // saving clears the entry's pinged flag.
        mc.key('\0', Keyboard.KEY_BACK);
        type("X");
        mc.click(850, 375, 0);
        assertTrue(read("servers.json").contains("\"name\":\"selectServer.defaultNamX\""));
        assertFalse(entry(4).field_78841_f);
        // Delete removes only the selected entry.
        mc.key('\0', Keyboard.KEY_DELETE);
        mc.click(750, 270, 0);
        assertFalse(read("servers.json").contains("127.0.0.1:7"));
        assertTrue(read("servers.json").contains("S3"));
    }

    @Test
    public void directConnectStoresTheAddressAndConnects() throws Exception {
        GuiScreen multiplayer = open(new GuiMultiplayer(null));
        mc.click(856, 236, 0);
        type("127.0.0.1:9");
        mc.click(850, 375, 0);
        assertEquals("127.0.0.1:9", fml.lastServer);
        // Direct connect stores the address as the only line of options.txt.
        assertEquals("lastServer:127.0.0.1:9", read("options.txt").trim());
        open(multiplayer);
        mc.click(856, 236, 0);
        // Cancel returns to the same multiplayer instance.
        mc.click(850, 400, 0);
        assertSame(multiplayer, mc.field_71462_r);
    }

    @Test
    public void refreshReloadsTheListAndSettingsOpensOptions() throws Exception {
        servers("A|a");
        open(new GuiMultiplayer(null));
        // servers.json changes after the screen has opened. Both the refresh button and F5 read it
        // again.
        servers("B|b");
        mc.click(988, 236, 0);
        assertTrue(frame().contains("B"));
        servers("C|c");
        mc.key('\0', Keyboard.KEY_F5);
        assertTrue(frame().contains("C"));
        mc.click(1480, 850, 0);
        assertTrue(mc.field_71462_r instanceof GuiOptions);
    }

    /** A settings screen that shows what its title field holds while it draws. */
    static class Options extends GuiOptions {
        /**
         * The title as it stood inside the draw call, before the game's own drawing.
         */
        String whileDrawing;

        Options(String title) {
            super(null, null);
            field_146442_a = title;
        }

        String title() {
            return field_146442_a;
        }

        @Override
        public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
            whileDrawing = field_146442_a;
            super.func_73863_a(mouseX, mouseY, partialTicks);
        }
    }

    @Test
    public void menuStylingRedrawsTheTitleInTheModsFont() throws Exception {
        // The title field is empty during the frame and restored afterwards. The style handler
        // draws it twice, in upper case and without §l.
        Options options = (Options) open(new Options("§lOptions"));
        List<String> drawn = recordText(handler(ScStyle.class));
        mc.frame();
        assertEquals("", options.whileDrawing);
        assertEquals("§lOptions", options.title());
        assertEquals(Arrays.asList("OPTIONS", "OPTIONS"), drawn);
        int textures = TextureUtil.IMAGES.size();
        open(new GuiControls(null, null));
        // Moving to another screen deletes one texture image.
        assertEquals(textures - 1, TextureUtil.IMAGES.size());
        drawn.clear();
        open(new GuiWorldSelection(null));
        mc.frame();
        open(new GuiMainMenu());
        mc.frame();
        // The mod's world screen and the main menu get no styled title.
        assertTrue(drawn.isEmpty());
    }

    @Test
    public void fontsAreBundledAndTextShrinksToFit() {
        for (String name : new String[] { "Play-Bold", "PTSans-Regular", "FiraSans-Regular", "FiraSans-Medium", "FiraSans-SemiBold" }) {
            // Each bundled font's AWT name, with spaces removed, starts with the first four
            // letters of its file name.
            assertTrue(name, ScFont.base(name).getFontName().replace(" ", "").startsWith(name.substring(0, 4)));
        }
        ScFont fonts = new ScFont();
        float natural = fonts.width("FiraSans-Regular", "Hello world", 20);
        // A maxWidth of 0 leaves the natural width, and a limit of half that width shrinks the
        // text to fit, within 1.5 pixels.
        assertEquals(natural, fonts.draw("FiraSans-Regular", "Hello world", 0, 0, 20, -1, 0, 0, 1), 1.5f);
        assertEquals(natural / 2, fonts.draw("FiraSans-Regular", "Hello world", 0, 0, 20, -1, 0, natural / 2, 1), 1.5f);
    }

    @Test
    public void testScriptRunsALineAStepAndSkipsABadOne() throws Exception {
        write("starcraftgui_test.txt", "open options\nopen\nwait 2\nmouse 10 20\nshot pic\nopen yesno\nbutton 1");
        open(new GuiMainMenu());
        mc.tick();
        // The first tick reads and deletes the script. The bare "open" line is skipped without
        // stopping it.
        assertFalse(new File(dir, "starcraftgui_test.txt").exists());
        for (int i = 0; i < 120; i++) mc.tick();
        assertTrue(mc.field_71462_r instanceof GuiOptions);
        // The later steps save the shot, set the debug mouse, and press button 1 on the yes/no
        // screen, which leaves no screen open.
        for (int i = 0; i < 300; i++) mc.tick();
        assertTrue(new File(dir, "screenshots/pic.png").isFile());
        assertArrayEquals(new float[] { 10, 20 }, Canvas.debugMouse, 0f);
        assertNull(mc.field_71462_r);
    }
}
