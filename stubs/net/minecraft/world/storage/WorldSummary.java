// Stand-in for the game's WorldSummary: one saved world; most recently played first.
package net.minecraft.world.storage;

import net.minecraft.world.GameType;

public class WorldSummary implements Comparable<WorldSummary> {
    private final String folder;
    private final String name;
    private final long lastPlayed;
    private final GameType gameType;
    private final boolean hardcore;
    private final boolean cheats;

    /**
     * Takes every field directly, where the game's constructor reads them from a WorldInfo.
     */
    public WorldSummary(String folder, String name, long lastPlayed, GameType gameType, boolean hardcore, boolean cheats) {
        this.folder = folder;
        this.name = name;
        this.lastPlayed = lastPlayed;
        this.gameType = gameType;
        this.hardcore = hardcore;
        this.cheats = cheats;
    }

    public String func_75786_a() {
        return folder;
    }

    public String func_75788_b() {
        return name;
    }

    public long func_75784_e() {
        return lastPlayed;
    }

    public GameType func_75790_f() {
        return gameType;
    }

    public boolean func_75789_g() {
        return hardcore;
    }

    public boolean func_75783_h() {
        return cheats;
    }

    @Override
    public int compareTo(WorldSummary o) {
        if (lastPlayed != o.lastPlayed) return lastPlayed > o.lastPlayed ? -1 : 1;
        return folder.compareTo(o.folder);
    }
}
