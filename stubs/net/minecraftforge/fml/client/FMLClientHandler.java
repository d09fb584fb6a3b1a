// Stand-in for Forge's FMLClientHandler: nothing is loaded or connected; each request is printed
// and the last one kept.
package net.minecraftforge.fml.client;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiWorldSelection;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.world.storage.WorldSummary;

public class FMLClientHandler {
    private static final FMLClientHandler INSTANCE = new FMLClientHandler();

    /** The folder of the last world asked to load, or null. */
    public String lastWorld;
    /** The address of the last server asked to connect to, or null. */
    public String lastServer;

    public static FMLClientHandler instance() {
        return INSTANCE;
    }

    public void tryLoadExistingWorld(GuiWorldSelection selectWorldGUI, WorldSummary world) {
        lastWorld = world.func_75786_a();
        System.out.println("loading world " + lastWorld);
    }

    /**
     * The screen argument is ignored; Forge passes it on as the parent of the connecting screen.
     */
    public void connectToServer(GuiScreen guiMultiplayer, ServerData serverEntry) {
        lastServer = serverEntry.field_78845_b;
        System.out.println("connecting to " + lastServer);
    }
}
