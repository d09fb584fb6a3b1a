// Stand-in for the game's GuiYesNo: button 0 answers yes, button 1 no.
package net.minecraft.client.gui;

import net.minecraft.client.resources.I18n;

public class GuiYesNo extends GuiScreen {
    private final GuiYesNoCallback callback;
    private final String yes;
    private final String no;
    private final int id;

    /**
     * Both message lines are dropped, while the game's dialog shows them.
     */
    public GuiYesNo(GuiYesNoCallback callback, String line1, String line2, int id) {
        this(callback, line1, line2, I18n.func_135052_a("gui.yes"), I18n.func_135052_a("gui.no"), id);
    }

    public GuiYesNo(GuiYesNoCallback callback, String line1, String line2, String yes, String no, int id) {
        this.callback = callback;
        this.yes = yes;
        this.no = no;
        this.id = id;
    }

    @Override
    public void func_73866_w_() {
        field_146292_n.add(new GuiButton(0, field_146294_l / 2 - 155, field_146295_m / 6 + 96, 150, 20, yes));
        field_146292_n.add(new GuiButton(1, field_146294_l / 2 + 5, field_146295_m / 6 + 96, 150, 20, no));
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        callback.func_73878_a(button.field_146127_k == 0, id);
    }
}
