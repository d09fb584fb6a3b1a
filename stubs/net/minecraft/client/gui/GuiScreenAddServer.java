// Stand-in for the game's add/edit server dialog: name and address fields; Done (button 0)
// writes them into the ServerData and answers the parent yes, Cancel (button 1) answers no.
package net.minecraft.client.gui;

import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.resources.I18n;

import org.lwjgl.input.Keyboard;

public class GuiScreenAddServer extends GuiScreen {
    private final ServerData server;
    private GuiTextField nameField;
    private GuiTextField addressField;

    public GuiScreenAddServer(GuiScreen parent, ServerData server) {
        super(parent);
        this.server = server;
    }

    /**
     * Nothing keeps Done disabled while the name or address is empty, as the game's dialog does.
     */
    @Override
    public void func_73866_w_() {
        int x = field_146294_l / 2 - 100;
        nameField = new GuiTextField(x, 66, 200, 20);
        nameField.setText(server.field_78847_a);
        nameField.setFocused(true);
        addressField = new GuiTextField(x, 106, 200, 20);
        addressField.setText(server.field_78845_b);
        field_146292_n.add(new GuiButton(0, x, field_146295_m / 4 + 114, 200, 20, I18n.func_135052_a("addServer.add")));
        field_146292_n.add(new GuiButton(1, x, field_146295_m / 4 + 138, 200, 20, I18n.func_135052_a("gui.cancel")));
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == 0) {
            server.field_78847_a = nameField.getText();
            server.field_78845_b = addressField.getText();
        }
        ((GuiYesNoCallback) parentScreen).func_73878_a(button.field_146127_k == 0, 0);
    }

    /**
     * Enter does not press Done here, as it does in the game.
     */
    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        if (keyCode == Keyboard.KEY_TAB) {
            nameField.setFocused(!nameField.func_146206_l());
            addressField.setFocused(!nameField.func_146206_l());
        } else {
            nameField.keyTyped(typedChar, keyCode);
            addressField.keyTyped(typedChar, keyCode);
            super.func_73869_a(typedChar, keyCode);
        }
    }
}
