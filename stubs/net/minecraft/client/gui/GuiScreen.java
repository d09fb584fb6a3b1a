// Stand-in for the game's GuiScreen: a screen with buttons, input methods and a parent that
// Escape returns to. Nothing is drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    /** The screen's buttons. */
    public final List<GuiButton> field_146292_n = new ArrayList<>();
    /** Where Escape returns; null closes the screen. */
    protected final GuiScreen parentScreen;

    public GuiScreen() {
        this(null);
    }

    protected GuiScreen(GuiScreen parent) {
        this.parentScreen = parent;
    }

    /** Opens the screen at the given size: its buttons are cleared and it lays itself out. */
    public void open(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    /** Draws the screen: here only its background, announced as the game's screens do. */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.BackgroundDrawnEvent(this));
    }

    /** A mouse press: a left click presses the button under it. */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        // Only the first button hit is pressed, and there is no click sound or Forge event, unlike
        // the game.
        if (mouseButton != 0) return;
        for (GuiButton b : new ArrayList<>(field_146292_n)) {
            if (b.contains(mouseX, mouseY)) {
                func_146284_a(b);
                return;
            }
        }
    }

    /** A button was pressed. */
    protected void func_146284_a(GuiButton button) {
    }

    /** A key press: Escape returns to the parent. */
    protected void func_73869_a(char typedChar, int keyCode) {
        // Here Escape opens the parent, where the game's base screen closes to no screen.
        if (keyCode == Keyboard.KEY_ESCAPE) field_146297_k.func_147108_a(parentScreen);
    }

    public void handleKey(char typedChar, int keyCode) {
        func_73869_a(typedChar, keyCode);
    }

    /** Reads LWJGL's current mouse event; a press reaches func_73864_a. */
    public void func_146274_d() {
        // The coordinates pass in raw from LWJGL with y counted from the bottom, while the game
        // scales them and flips y.
        if (Mouse.getEventButtonState()) func_73864_a(Mouse.getEventX(), Mouse.getEventY(), Mouse.getEventButton());
    }

    public void func_73876_c() {
    }

    public void func_146281_b() {
    }

    public boolean func_73868_f() {
        return true;
    }
}
