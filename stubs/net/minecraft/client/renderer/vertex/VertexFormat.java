// Stand-in for the game's VertexFormat: only a name for the formats the mod draws with.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
}
