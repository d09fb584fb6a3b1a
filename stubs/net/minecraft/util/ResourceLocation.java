// Stand-in for the game's ResourceLocation: a namespace ("minecraft" by default) and a path.
package net.minecraft.util;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String path) {
        this("minecraft", path);
    }

    public ResourceLocation(String namespace, String path) {
        // Both parts are kept as given, unlike the game's class, which lowercases them.
        this.namespace = namespace;
        this.path = path;
    }

    /** Where the resource lies on the class path. */
    public String assetPath() {
        return "assets/" + namespace + "/" + path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
