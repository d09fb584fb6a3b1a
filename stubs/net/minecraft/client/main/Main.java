// Stand-in for the game's launcher: loads the mod into the stand-in client and feeds it input
// read from standard input, a line at a time, with one tick and one frame after each line:
//   click X Y [BUTTON] | wheel DELTA | key CODE | type TEXT | wait N | quit
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.syrivik.gui.ScGuiMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class Main {
    public static void main(String[] args) throws Exception {
        // Only a bare folder argument is read, unlike the game's named launch options.
        File gameDir = new File(args.length > 0 ? args[0] : "run");
        gameDir.mkdirs();
        Minecraft mc = new Minecraft(gameDir);
        ScGuiMod mod = new ScGuiMod();
        mod.preInit(new FMLPreInitializationEvent());
        mod.postInit(new FMLPostInitializationEvent());
        mc.func_147108_a(new GuiMainMenu());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] p = line.trim().split("\\s+", 2);
            String[] a = p.length > 1 ? p[1].split("\\s+") : new String[0];
            int ticks = 1;
            switch (p[0]) {
                case "click": mc.click(Integer.parseInt(a[0]), Integer.parseInt(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 0); break;
                case "wheel": mc.wheel(Integer.parseInt(a[0])); break;
                case "key": mc.key('\0', Integer.parseInt(a[0])); break;
                case "type": for (char c : p[1].toCharArray()) mc.key(c, 0); break;
                case "wait": ticks = Integer.parseInt(a[0]); break;
                case "quit": return;
                case "": break;
                default: System.out.println("unknown input: " + line);
            }
            // Time moves only once per input line, not on the game's own clock.
            for (int i = 0; i < ticks; i++) {
                if (p[0].equals("wait")) Thread.sleep(50);
                mc.tick();
                mc.frame();
            }
        }
    }
}
