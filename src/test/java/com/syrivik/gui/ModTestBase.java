package com.syrivik.gui;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** A fresh stand-in client on a temporary game folder with the mod loaded as the game loads it. */
public abstract class ModTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected Minecraft mc;
    protected File dir;
    protected final FMLClientHandler fml = FMLClientHandler.instance();
    /** The colour each recorded text was last drawn in. */
    protected final Map<String, Integer> colour = new HashMap<>();

    @Before
    public void startGame() throws Exception {
        // The event bus is static. Without this, handlers from earlier tests' mod instances would
        // also receive events, and the handler lookups could find them.
        handlers().clear();
        TextureUtil.IMAGES.clear();
        Canvas.debugMouse = null;
        fml.lastWorld = null;
        fml.lastServer = null;
        dir = tmp.getRoot();
        mc = new Minecraft(dir);
        ScGuiMod mod = new ScGuiMod();
        mod.preInit(new FMLPreInitializationEvent());
        mod.postInit(new FMLPostInitializationEvent());
    }

    private static List<?> handlers() throws Exception {
        Field f = MinecraftForge.EVENT_BUS.getClass().getDeclaredField("handlers");
        f.setAccessible(true);
        return (List<?>) f.get(MinecraftForge.EVENT_BUS);
    }

    /** The registered event handler object of the given class, or null. */
    protected static <T> T handler(Class<T> type) throws Exception {
        for (Object h : handlers()) {
            // Each bus entry holds its object in a "target" field. The first entry whose target
            // matches is returned.
            Field f = h.getClass().getDeclaredField("target");
            f.setAccessible(true);
            if (type.isInstance(f.get(h))) return type.cast(f.get(h));
        }
        return null;
    }

    protected GuiScreen open(GuiScreen screen) {
        // Returns the screen actually shown, which the mod may have swapped, or null.
        mc.func_147108_a(screen);
        return mc.field_71462_r;
    }

    protected void type(String text) {
        // Uses key code 0, so only the typed character matters.
        for (char c : text.toCharArray()) mc.key(c, 0);
    }

    protected void write(String path, String text) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        // Writing the text as one line appends a line separator, which is why readers trim.
        Files.write(f.toPath(), Collections.singletonList(text), StandardCharsets.UTF_8);
    }

    protected String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(dir, path).toPath()), StandardCharsets.UTF_8);
    }

    /** A world folder under saves/ with the given level.json body. */
    protected void world(String folder, String name, long lastPlayed, String more) throws Exception {
        // more must start with a comma to extend the JSON. The name is not escaped.
        write("saves/" + folder + "/level.json",
                "{\"LevelName\":\"" + name + "\",\"LastPlayed\":" + lastPlayed + more + "}");
    }

    /** servers.json from "name|address" entries. */
    protected void servers(String... entries) throws Exception {
        StringBuilder b = new StringBuilder("[");
        for (String e : entries) {
            // Every entry needs a '|', or p[1] is out of range. "|host" gives an empty name.
            String[] p = e.split("\\|");
            b.append(b.length() > 1 ? "," : "").append("{\"name\":\"").append(p[0]).append("\",\"ip\":\"").append(p[1]).append("\"}");
        }
        write("servers.json", b.append("]").toString());
    }

    /** The open multiplayer screen's entry. */
    protected ServerData entry(int index) throws Exception {
        // Throws ClassCastException unless the open screen is a GuiScMultiplayer.
        Field f = GuiScMultiplayer.class.getDeclaredField("servers");
        f.setAccessible(true);
        return ((ServerList) f.get(mc.field_71462_r)).func_78850_a(index);
    }

    /** The open multiplayer screen's entry, marked as pinged with the given result. */
    protected ServerData server(int index, long ping, String motd, String players) throws Exception {
        ServerData d = entry(index);
        // Marks the entry as pinged, so the next frame draws the given ping, motd and players.
        d.field_78841_f = true;
        d.field_78844_e = ping;
        d.field_78843_d = motd;
        d.field_78846_c = players;
        return d;
    }

    /** Puts a recording font into the owner's "fonts" field; returns the texts drawn through it. */
    protected List<String> recordText(Object owner) throws Exception {
        List<String> drawn = new ArrayList<>();
        // getDeclaredField does not search superclasses. A Canvas is therefore looked up on Canvas
        // itself, and other owners on their own class.
        Field f = (owner instanceof Canvas ? Canvas.class : owner.getClass()).getDeclaredField("fonts");
        f.setAccessible(true);
        f.set(owner, new ScFont() {
            @Override
            public float draw(String name, String text, float x, float y, float size, int argb, int align, float maxWidth, float scale) {
                drawn.add(text);
                // Keeps only the latest colour per text.
                colour.put(text, argb);
                return super.draw(name, text, x, y, size, argb, align, maxWidth, scale);
            }
        });
        return drawn;
    }

    /** Draws the open screen and returns the texts drawn. */
    protected List<String> frame() throws Exception {
        // Throws NullPointerException when no screen is open.
        List<String> drawn = recordText(mc.field_71462_r);
        mc.frame();
        return drawn;
    }
}
