package com.syrivik.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiWorldSelection;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

/** One test a job of the mod, through the stand-in client as the game runs it. */
public class JobsTest extends ModTestBase {

    @Test
    public void screenSwapOpensTheModsScreensWithTheGameScreensParent() {
        GuiScreen menu = open(new GuiMainMenu());
        assertTrue(open(new GuiWorldSelection(menu)) instanceof GuiScWorldSelect);
        mc.key('\0', Keyboard.KEY_ESCAPE);
        assertSame(menu, mc.field_71462_r);
        assertTrue(open(new GuiMultiplayer(menu)) instanceof GuiScMultiplayer);
        GuiScreen subclass = new GuiMultiplayer(menu) { };
        assertSame(subclass, open(subclass));
        open(null);
        assertEquals(null, mc.field_71462_r);
    }
}
