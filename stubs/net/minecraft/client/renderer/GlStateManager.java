// Stand-in for the game's GlStateManager: the renderer is not rebuilt, so every call draws nothing.
package net.minecraft.client.renderer;

/**
 * Every body is empty, so no OpenGL state changes, unlike the game's class, which calls OpenGL.
 */
public class GlStateManager {
    public static void func_179094_E() {
    }

    public static void func_179121_F() {
    }

    public static void func_179152_a(float x, float y, float z) {
    }

    public static void func_179147_l() {
    }

    public static void func_179084_k() {
    }

    public static void func_179120_a(int srcFactor, int dstFactor, int srcFactorAlpha, int dstFactorAlpha) {
    }

    public static void func_179112_b(int srcFactor, int dstFactor) {
    }

    public static void func_179140_f() {
    }

    public static void func_179106_n() {
    }

    public static void func_179097_i() {
    }

    public static void func_179126_j() {
    }

    public static void func_179098_w() {
    }

    public static void func_179090_x() {
    }

    public static void func_179131_c(float red, float green, float blue, float alpha) {
    }

    public static void func_179144_i(int texture) {
    }

    public static void func_179103_j(int mode) {
    }
}
