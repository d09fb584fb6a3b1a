// Stand-in for the game's direct connect dialog: an address field; Done (button 0) writes it
// into the ServerData and answers the parent yes, Cancel (button 1) answers no.
package net.minecraft.client.gui;

import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.resources.I18n;

public class GuiScreenServerList extends GuiScreen {
    private final ServerData server;
    private GuiTextField addressField;

    public GuiScreenServerList(GuiScreen parent, ServerData server) {
        super(parent);
        this.server = server;
    }

    @Override
    public void func_73866_w_() {
        int x = field_146294_l / 2 - 100;
        // The field starts empty, while the game fills it with the last address and saves that
        // address on Done.
        addressField = new GuiTextField(x, 116, 200, 20);
        addressField.setFocused(true);
        field_146292_n.add(new GuiButton(0, x, field_146295_m / 4 + 114, 200, 20, I18n.func_135052_a("selectServer.select")));
        field_146292_n.add(new GuiButton(1, x, field_146295_m / 4 + 138, 200, 20, I18n.func_135052_a("gui.cancel")));
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == 0) server.field_78845_b = addressField.getText();
        ((GuiYesNoCallback) parentScreen).func_73878_a(button.field_146127_k == 0, 0);
    }

    /**
     * Enter does not press Done here, unlike the game.
     */
    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        addressField.keyTyped(typedChar, keyCode);
        super.func_73869_a(typedChar, keyCode);
    }
}
