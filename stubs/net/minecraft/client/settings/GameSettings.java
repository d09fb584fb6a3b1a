// Stand-in for the game's GameSettings: only the last server address, saved to options.txt.
package net.minecraft.client.settings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.logging.log4j.LogManager;

public class GameSettings {
    /** The last server address typed into direct connect. */
    public String field_74332_R = "";
    private final File optionsFile;

    public GameSettings(File gameDir) {
        optionsFile = new File(gameDir, "options.txt");
    }

    /** Saves the options. */
    public void func_74303_b() {
        try {
            Files.write(optionsFile.toPath(), Collections.singletonList("lastServer:" + field_74332_R), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogManager.getLogger().error("Failed to save options", e);
        }
    }
}
