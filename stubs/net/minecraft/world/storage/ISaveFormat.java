// Stand-in for the game's save format: the worlds are the folders under <game folder>/saves that
// hold a level.json ({"LevelName", "LastPlayed", "GameType", "hardcore", "allowCommands"}).
package net.minecraft.world.storage;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.world.GameType;

public class ISaveFormat {
    private final File savesDir;

    public ISaveFormat(File savesDir) {
        this.savesDir = savesDir;
    }

    /** The saved worlds; one whose level.json does not parse is listed under its folder name. */
    public List<WorldSummary> func_75799_b() throws IOException {
        List<WorldSummary> out = new ArrayList<>();
        if (!savesDir.exists()) return out;
        File[] dirs = savesDir.listFiles(File::isDirectory);
        if (dirs == null) throw new IOException("cannot read " + savesDir);
        for (File dir : dirs) {
            if (!new File(dir, "level.json").isFile()) continue;
            JsonObject o = level(dir.getName());
            if (o == null) {
                out.add(new WorldSummary(dir.getName(), dir.getName(), 0, GameType.SURVIVAL, false, false));
                continue;
            }
            int type = o.has("GameType") ? o.get("GameType").getAsInt() : 0;
            out.add(new WorldSummary(dir.getName(),
                    o.has("LevelName") ? o.get("LevelName").getAsString() : dir.getName(),
                    o.has("LastPlayed") ? o.get("LastPlayed").getAsLong() : 0,
                    GameType.values()[Math.max(0, Math.min(type, 3))],
                    o.has("hardcore") && o.get("hardcore").getAsBoolean(),
                    o.has("allowCommands") && o.get("allowCommands").getAsBoolean()));
        }
        return out;
    }

    private JsonObject level(String folder) {
        try (Reader r = Files.newBufferedReader(func_186352_b(folder, "level.json").toPath(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the world can be loaded: its level.json parses. */
    public boolean func_90033_f(String folder) {
        return level(folder) != null;
    }

    public File func_186352_b(String folder, String file) {
        return new File(new File(savesDir, folder), file);
    }

    /** Deletes the world's folder. */
    public boolean func_75802_e(String folder) {
        return delete(new File(savesDir, folder));
    }

    private static boolean delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        return f.delete();
    }

    /**
     * Does nothing here; the game's version clears its cached region files.
     */
    public void func_75800_d() {
    }
}
