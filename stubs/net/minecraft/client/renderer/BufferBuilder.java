// Stand-in for the game's BufferBuilder: keeps the x, y of the vertices since the last begin, where
// a test can read them; nothing is drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder {
    public final List<double[]> positions = new ArrayList<>();

    public void func_181668_a(int mode, VertexFormat format) {
        positions.clear();
    }

    public BufferBuilder func_181662_b(double x, double y, double z) {
        positions.add(new double[] { x, y });
        return this;
    }

    public BufferBuilder func_187315_a(double u, double v) {
        return this;
    }

    public BufferBuilder func_181669_b(int red, int green, int blue, int alpha) {
        return this;
    }

    public void func_181675_d() {
    }
}
