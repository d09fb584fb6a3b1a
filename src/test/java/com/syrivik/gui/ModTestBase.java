package com.syrivik.gui;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraftforge.common.MinecraftForge;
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

    @Before
    public void startGame() throws Exception {
        Field handlers = MinecraftForge.EVENT_BUS.getClass().getDeclaredField("handlers");
        handlers.setAccessible(true);
        ((List<?>) handlers.get(MinecraftForge.EVENT_BUS)).clear();
        TextureUtil.IMAGES.clear();
        Canvas.debugMouse = null;
        dir = tmp.getRoot();
        mc = new Minecraft(dir);
        ScGuiMod mod = new ScGuiMod();
        mod.preInit(new FMLPreInitializationEvent());
        mod.postInit(new FMLPostInitializationEvent());
    }

    protected GuiScreen open(GuiScreen screen) {
        mc.func_147108_a(screen);
        return mc.field_71462_r;
    }

    protected void write(String path, String text) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), Collections.singletonList(text), StandardCharsets.UTF_8);
    }

    /** A world folder under saves/ with the given level.json body. */
    protected void world(String folder, String name, long lastPlayed, String more) throws Exception {
        write("saves/" + folder + "/level.json",
                "{\"LevelName\":\"" + name + "\",\"LastPlayed\":" + lastPlayed + more + "}");
    }

    /** Puts a recording font into the owner's "fonts" field; returns the texts drawn through it. */
    protected static List<String> recordText(Object owner) throws Exception {
        List<String> drawn = new ArrayList<>();
        Class<?> c = owner instanceof Canvas ? Canvas.class : owner.getClass();
        Field f = c.getDeclaredField("fonts");
        f.setAccessible(true);
        f.set(owner, new ScFont() {
            @Override
            public float draw(String name, String text, float x, float y, float size, int argb, int align, float maxWidth, float scale) {
                drawn.add(text);
                return super.draw(name, text, x, y, size, argb, align, maxWidth, scale);
            }
        });
        return drawn;
    }
}
