/*
 * Drives the client through a scripted list of menu actions, one step per client tick, to test the
 * menu screens automatically. While the queue is empty, tick looks for the script file and loads
 * its trimmed, non-blank lines into queue. Once lines are queued, each tick counts wait down and,
 * when it reaches zero, pops one command and runs it. Each command resets wait to set the gap
 * before the next one, and an exception from a command is logged and that command is dropped.
 */
package com.syrivik.gui;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiControls;
import net.minecraft.client.gui.GuiCreateWorld;
import net.minecraft.client.gui.GuiLanguage;
import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiScreenOptionsSounds;
import net.minecraft.client.gui.GuiScreenResourcePacks;
import net.minecraft.client.gui.GuiVideoSettings;
import net.minecraft.client.gui.GuiWorldSelection;
import net.minecraft.client.gui.GuiYesNo;
import net.minecraft.util.ScreenShotHelper;
import net.minecraftforge.fml.client.GuiModList;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Test-only automation: if a file `<minecraft>/starcraftgui_test.txt` exists, we
 * run it line-by-line once a menu screen is open and no world is loaded.
 * Deleted after read so it is inert unless a test file is placed again.
 *
 *   open <worldselect|multiplayer|createworld|yesno|options|video|controls|sounds|language|packs|modlist|back>
 *                          -> "back" closes the current screen
 *   button <buttonId>      -> presses the matching GuiButton through the screen's non-public button handler
 *   wait  <ticks>
 *   mouse <x> <y>         -> debug hover position (draw-time only)
 *   nomouse
 *   shot  <name>           -> screenshot saved into .minecraft
 */
public class ScDebug {

    /**
     * Pending script lines in file order; index 0 runs next, and the list is refilled only after
     * it drains.
     */
    private final List<String> queue = new ArrayList<>();
    /**
     * Ticks left before the next command runs; it is only decremented while queue is non-empty.
     */
    private int wait = 0;

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        // Filtering to the END phase makes the handler act once per tick rather than twice.
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x();

        if (queue.isEmpty()) {
            // Only act on a menu screen (no world loaded, some screen open).
            if (mc.field_71441_e != null || mc.field_71462_r == null) return;
            File f = new File(mc.field_71412_D, "starcraftgui_test.txt");
            if (!f.isFile()) return;
            try {
                for (String ln : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                    if (!ln.trim().isEmpty()) queue.add(ln.trim());
                }
                // The file is deleted only after a successful read, so it runs once; a new file is
                // picked up only when the queue is empty again.
                f.delete();
            } catch (Exception ex) { ScGuiMod.LOG.warn("test file: " + ex); return; }
            // The first command runs 20 ticks later, giving the menu time to settle.
            wait = 20;
            return;
        }
        // Pre-decrement: with wait at 30, 29 ticks return here and the 30th runs the command; a
        // wait of 0 or 1 runs it on the next tick.
        if (--wait > 0) return;
        // Default 30-tick gap, which wait, open and button overwrite.
        wait = 30;
        String line = queue.remove(0);
        // Lines are already trimmed and non-blank, so p[0] is always a word; a missing argument
        // throws, is logged below, and the command is skipped.
        String[] p = line.split("\\s+");
        try {
            switch (p[0]) {
                case "wait": wait = Integer.parseInt(p[1]); break;
                // The point stays set until nomouse or open back clears it.
                case "mouse": Canvas.debugMouse = new float[]{Float.parseFloat(p[1]), Float.parseFloat(p[2])}; break;
                case "nomouse": Canvas.debugMouse = null; break;
                case "shot":
                    // Saved in the same directory as the script, named by the argument plus .png.
                    ScreenShotHelper.func_148259_a(mc.field_71412_D, p[1] + ".png",
                            mc.field_71443_c, mc.field_71440_d, mc.func_147110_a());
                    break;
                case "open": {
                    // The current screen becomes the parent of the new one; an unknown name opens
                    // nothing but still waits 60 ticks.
                    GuiScreen parent = mc.field_71462_r;
                    switch (p[1]) {
                        case "worldselect": mc.func_147108_a(new GuiWorldSelection(parent)); break;
                        case "multiplayer": mc.func_147108_a(new GuiMultiplayer(parent)); break;
                        case "createworld": mc.func_147108_a(new GuiCreateWorld(parent)); break;
                        case "options": mc.func_147108_a(new GuiOptions(parent, mc.field_71474_y)); break;
                        case "video": mc.func_147108_a(new GuiVideoSettings(parent, mc.field_71474_y)); break;
                        case "controls": mc.func_147108_a(new GuiControls(parent, mc.field_71474_y)); break;
                        case "sounds": mc.func_147108_a(new GuiScreenOptionsSounds(parent, mc.field_71474_y)); break;
                        case "language": mc.func_147108_a(new GuiLanguage(parent, mc.field_71474_y, mc.func_135016_M())); break;
                        case "packs": mc.func_147108_a(new GuiScreenResourcePacks(parent)); break;
                        // Both answers close the screen, since the callback ignores its arguments.
                        case "yesno": mc.func_147108_a(new GuiYesNo((r, i) -> mc.func_147108_a(null), "Удалить мир «Тест»?", "Мир будет удалён навсегда.", 0)); break;
                        case "modlist": mc.func_147108_a(new GuiModList(parent)); break;
                        case "click": break;
                        case "back": Canvas.debugMouse = null; mc.func_147108_a(null); break;
                    }
                    wait = 60;
                    break;
                }
                case "button": {
                    // Finds the screen's button list and its non-public void(GuiButton)
                    // handler by reflection, then presses the button with the given id.
                    GuiScreen scr = mc.field_71462_r;
                    // Takes the first non-empty List field declared on GuiScreen whose first
                    // element is a GuiButton; if there is none, nothing is pressed.
                    List<?> btns = null;
                    for (Field f : GuiScreen.class.getDeclaredFields()) {
                        if (List.class.isAssignableFrom(f.getType())) {
                            f.setAccessible(true);
                            Object v = f.get(scr);
                            if (v instanceof List) {
                                List<?> l = (List<?>) v;
                                if (!l.isEmpty() && l.get(0) instanceof GuiButton) { btns = l; break; }
                            }
                        }
                    }
                    Method method = null;
                    // Picks the first declared non-public void method on GuiScreen that takes
                    // exactly one GuiButton.
                    for (Method m : GuiScreen.class.getDeclaredMethods()) {
                        if (m.getParameterCount() == 1 && m.getParameterTypes()[0] == GuiButton.class
                                && m.getReturnType() == void.class && !Modifier.isPublic(m.getModifiers())) {
                            method = m;
                            break;
                        }
                    }
                    if (btns != null && method != null) {
                        method.setAccessible(true);
                        int id = Integer.parseInt(p[1]);
                        // Iterates a copy so changes the handler makes to the button list cannot
                        // disturb the loop; only the first button with a matching id is pressed.
                        for (Object b : new ArrayList<>(btns)) {
                            if (((GuiButton) b).field_146127_k == id) {
                                method.invoke(scr, b);
                                break;
                            }
                        }
                    }
                    wait = 40;
                    break;
                }
                default: break;
            }
        } catch (Exception ex) {
            // The command was already removed from the queue, so a failure is not retried.
            ScGuiMod.LOG.warn("test cmd " + line + ": " + ex);
        }
    }
}
