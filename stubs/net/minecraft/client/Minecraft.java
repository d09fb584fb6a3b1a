// Stand-in for the game's client (Minecraft): the open screen, the game folder, the display size,
// and the ticks, frames and input that reach the screens. Nothing is rendered.
package net.minecraft.client;

import java.io.File;
import java.lang.reflect.Field;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.world.storage.ISaveFormat;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Mouse;

public class Minecraft {
    private static Minecraft instance;

    /** The open screen, or null. */
    public GuiScreen field_71462_r;
    /** The loaded world: null in the menus. */
    public Object field_71441_e;
    /** The game folder. */
    public final File field_71412_D;
    /** Display width and height; the GUI scale is 1. */
    public int field_71443_c = 1792;
    public int field_71440_d = 1008;
    public final GameSettings field_71474_y;

    private final TextureManager textureManager = new TextureManager();
    private final SoundHandler soundHandler = new SoundHandler();
    private final LanguageManager languageManager = new LanguageManager();
    private final Framebuffer framebuffer = new Framebuffer();
    private final ISaveFormat saveFormat;
    private int mouseX;
    private int mouseY;

    public Minecraft(File gameDir) {
        field_71412_D = gameDir;
        field_71474_y = new GameSettings(gameDir);
        saveFormat = new ISaveFormat(new File(gameDir, "saves"));
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public static long func_71386_F() {
        return System.currentTimeMillis();
    }

    /** Shows a screen: the GuiOpenEvent's handlers may swap it; the old one is closed. */
    public void func_147108_a(GuiScreen screen) {
        GuiOpenEvent event = new GuiOpenEvent(screen);
        MinecraftForge.EVENT_BUS.post(event);
        screen = event.getGui();
        GuiScreen old = field_71462_r;
        if (old != null && old != screen) old.func_146281_b();
        field_71462_r = screen;
        // The stub keeps a null screen. In the game, displayGuiScreen puts the main menu in its
        // place when no world is loaded, before the GuiOpenEvent is posted.
        if (screen == null) {
            System.out.println("screen: none");
            return;
        }
        screen.open(this, field_71443_c, field_71440_d);
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(screen));
        System.out.println("screen: " + screen.getClass().getSimpleName());
        for (GuiButton b : screen.field_146292_n) {
            System.out.println("  button " + b.field_146127_k + " \"" + b.displayString + "\" at " + b.x + "," + b.y
                    + " size " + b.width + "x" + b.height);
        }
    }

    /** One client tick. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (field_71462_r != null) field_71462_r.func_73876_c();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame, with the mouse where the last click was. */
    public void frame() {
        GuiScreen screen = field_71462_r;
        if (screen == null) return;
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Pre(screen));
        // The mouse position passed in is the last click's, not the pointer's.
        screen.func_73863_a(mouseX, mouseY, 0f);
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(screen));
    }

    /** A mouse press at display coordinates (0 left, 1 right), delivered as LWJGL's event. */
    public void click(int x, int y, int button) {
        mouseX = x;
        mouseY = y;
        mouseEvent(button, true, 0);
    }

    /** A wheel turn, delivered as LWJGL's event. */
    public void wheel(int delta) {
        mouseEvent(-1, false, delta);
    }

    /** A key press with its LWJGL key code. */
    public void key(char typedChar, int keyCode) {
        if (field_71462_r != null) field_71462_r.handleKey(typedChar, keyCode);
    }

    private void mouseEvent(int button, boolean pressed, int dwheel) {
        if (field_71462_r == null) return;
        setMouse("event_x", mouseX);
        setMouse("event_y", mouseY);
        setMouse("eventButton", button);
        setMouse("eventState", pressed);
        setMouse("event_dwheel", dwheel);
        try {
            field_71462_r.func_146274_d();
        } finally {
            setMouse("eventState", false);
            setMouse("event_dwheel", 0);
        }
    }

    private static void setMouse(String name, Object value) {
        try {
            Field f = Mouse.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Framebuffer func_147110_a() {
        return framebuffer;
    }

    public LanguageManager func_135016_M() {
        return languageManager;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    public ISaveFormat func_71359_d() {
        return saveFormat;
    }
}
