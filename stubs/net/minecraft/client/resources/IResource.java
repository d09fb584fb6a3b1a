// Stand-in for the game's IResource: an open resource and its stream.
package net.minecraft.client.resources;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IResource implements Closeable {
    private final InputStream in;

    public IResource(InputStream in) {
        this.in = in;
    }

    public InputStream func_110527_b() {
        return in;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
