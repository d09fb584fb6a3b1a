// Stand-in for the game's ServerData: one entry of the server list and its ping results.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String field_78847_a;
    public String field_78845_b;
    /** Whether a ping was started. */
    public boolean field_78841_f;
    /** The ping in milliseconds. */
    public long field_78844_e;
    /** The message of the day, or the ping's failure. */
    public String field_78843_d;
    /** The player count, "online/max". */
    public String field_78846_c;
    private String icon;

    /**
     * The lan flag is dropped here, while the game's entry keeps it.
     */
    public ServerData(String name, String address, boolean lan) {
        this.field_78847_a = name;
        this.field_78845_b = address;
    }

    /** The favicon as base64 PNG, or null. */
    public String func_147409_e() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** Copies the other entry's icon. */
    public void func_152583_a(ServerData other) {
        // Only the icon is copied, while the game copies the name and address too.
        this.icon = other.icon;
    }
}
