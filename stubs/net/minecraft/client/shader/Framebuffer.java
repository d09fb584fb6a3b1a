// Stand-in for the game's Framebuffer: nothing is rendered, so it holds nothing.
package net.minecraft.client.shader;

/**
 * Empty here; the game's class wraps an OpenGL framebuffer.
 */
public class Framebuffer {
}
