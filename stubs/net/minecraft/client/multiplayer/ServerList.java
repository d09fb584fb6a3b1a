// Stand-in for the game's ServerList: the entries kept in <game folder>/servers.json.
package net.minecraft.client.multiplayer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.minecraft.client.Minecraft;

import org.apache.logging.log4j.LogManager;

public class ServerList {
    private final File file;
    private final List<ServerData> servers = new ArrayList<>();

    public ServerList(Minecraft mc) {
        // The list is kept as JSON in servers.json, while the game keeps it as NBT in servers.dat.
        file = new File(mc.field_71412_D, "servers.json");
    }

    /** Loads the list; a missing or unreadable file gives an empty one. */
    public void func_78853_a() {
        servers.clear();
        if (!file.isFile()) return;
        try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            for (JsonObject o : new Gson().fromJson(r, JsonObject[].class)) {
                // Only name, ip and icon are read, while the game also stores each entry's
                // resource pack choice.
                ServerData d = new ServerData(string(o, "name", ""), string(o, "ip", ""), false);
                d.setIcon(string(o, "icon", null));
                servers.add(d);
            }
        } catch (Exception e) {
            LogManager.getLogger().error("Couldn't load server list", e);
        }
    }

    /** The key's string, or the fallback when it is missing or null. */
    private static String string(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    public void func_78855_b() {
        List<JsonObject> out = new ArrayList<>();
        for (ServerData d : servers) {
            JsonObject o = new JsonObject();
            o.addProperty("name", d.field_78847_a);
            o.addProperty("ip", d.field_78845_b);
            if (d.func_147409_e() != null) o.addProperty("icon", d.func_147409_e());
            out.add(o);
        }
        try (Writer w = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Gson().toJson(out, w);
        } catch (IOException e) {
            LogManager.getLogger().error("Couldn't save server list", e);
        }
    }

    public int func_78856_c() {
        return servers.size();
    }

    public ServerData func_78850_a(int index) {
        return servers.get(index);
    }

    public void func_78849_a(ServerData server) {
        servers.add(server);
    }

    public void func_78851_b(int index) {
        servers.remove(index);
    }
}
