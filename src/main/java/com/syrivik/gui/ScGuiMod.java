/*
 * Client-only mod entry point that registers its tick and GUI handlers during pre-init and
 * installs textures in post-init. onGuiOpen intercepts every screen change and swaps the vanilla
 * world selection and multiplayer screens for GuiScWorldSelect and GuiScMultiplayer. Each
 * replacement is given the screen the vanilla one would have returned to, which parentOf finds.
 */
package com.syrivik.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiWorldSelection;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * StarCraft themed GUI — replaces the vanilla world select and server select screens.
 */
@Mod(modid = ScGuiMod.MODID, name = "StarCraft GUI", version = "1.0.0",
     clientSideOnly = true, acceptedMinecraftVersions = "[1.12.2]")
public class ScGuiMod {

    public static final String MODID = "starcraftgui";
    /**
     * Shared logger, also used by ScDebug and ScFont for their warnings.
     */
    public static final Logger LOG = LogManager.getLogger("StarCraftGUI");

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent e) {
        // Registering this instance is what makes onGuiOpen receive GuiOpenEvent.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new ScDebug()); // test-only; inert unless a test file exists
        MinecraftForge.EVENT_BUS.register(new ScStyle());
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent e) {
        // A failed texture install is logged and does not abort startup.
        try {
            ScTextures.install();
        } catch (Throwable t) {
            LOG.error("texture install failed", t);
        }
    }

    /**
     * Returns the parent screen stored in a private field of s, trying each given field name. If
     * the lookup fails or the value is not a GuiScreen, it falls back to the current screen and
     * then to a new GuiMainMenu, so the result is never null.
     */
    private static <T extends GuiScreen> GuiScreen parentOf(T s, Class<? super T> cls, String... srgNames) {
        try {
            Object o = ObfuscationReflectionHelper.<Object, T>getPrivateValue(cls, s, srgNames);
            if (o instanceof GuiScreen) return (GuiScreen) o;
        } catch (Throwable t) {
            LOG.warn("parent lookup failed: " + t);
        }
        GuiScreen cur = Minecraft.func_71410_x().field_71462_r;
        return cur != null ? cur : new GuiMainMenu();
    }

    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent e) {
        GuiScreen s = e.getGui();
        // A null gui means the screen is being closed, so there is nothing to replace.
        if (s == null) return;
        try {
            // The class must match exactly, so subclasses of these screens are left untouched.
            if (s.getClass() == GuiWorldSelection.class) {
                e.setGui(new GuiScWorldSelect(parentOf((GuiWorldSelection) s, GuiWorldSelection.class, "field_184864_a", "prevScreen")));
            } else if (s.getClass() == GuiMultiplayer.class) {
                e.setGui(new GuiScMultiplayer(parentOf((GuiMultiplayer) s, GuiMultiplayer.class, "field_146798_g", "parentScreen")));
            }
        } catch (Throwable t) {
            // Fail soft: if our custom screen throws, the vanilla screen stays.
            LOG.error("StarCraft GUI failed, falling back to vanilla screen", t);
        }
    }

}
