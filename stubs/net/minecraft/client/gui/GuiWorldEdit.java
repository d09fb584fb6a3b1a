// Stand-in for the game's GuiWorldEdit: a plain screen that keeps the folder of the world it edits
// and prints it when it opens.
package net.minecraft.client.gui;

public class GuiWorldEdit extends GuiScreen {
    /** The folder of the world being edited. */
    public final String folder;

    public GuiWorldEdit(GuiScreen parent, String folder) {
        super(parent);
        this.folder = folder;
    }

    @Override
    public void func_73866_w_() {
        // The folder is only printed, while the game lays out an edit screen.
        System.out.println("editing world " + folder);
    }
}
