/*
 * Base screen that draws everything on a fixed 1792 by 1008 virtual canvas. begin() pushes a
 * matrix scaled from the real screen size so that every draw helper works in canvas units, and
 * end() pops it again, so subclasses call begin before drawing and end afterwards. toCanvas maps
 * the mouse into the same units, which keeps in() hit tests lined up with drawn rectangles.
 * Textures are cached by name, and text goes through one ScFont per screen, which is cleared when
 * the screen closes.
 */
package com.syrivik.gui;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public abstract class Canvas extends GuiScreen
{
	public static final float VW = 1792f;
	public static final float VH = 1008f;

	/**
	 * Each name gets one ResourceLocation, reused on later calls; for example "bar" resolves to
	 * starcraftgui:textures/gui/bar.png.
	 */
	private static final Map<String, ResourceLocation> TEX = new HashMap<String, ResourceLocation>();
	protected final ScFont fonts = new ScFont();
	protected float mx;
	protected float my;

	public static ResourceLocation tex(String n)
	{
		return TEX.computeIfAbsent(n, k -> new ResourceLocation("starcraftgui", "textures/gui/" + k + ".png"));
	}

	protected float pxScale()
	{
		// Real window pixels per canvas unit vertically, for example 1080 / 1008 ≈ 1.071; the font
		// drawing gets this value.
		return field_146297_k.field_71440_d / VH;
	}

	protected void toCanvas(int mouseX, int mouseY)
	{
		// Math.max(1, …) avoids dividing by a zero width or height; for example mouse x 480 on a
		// 960-wide screen gives 480 * 1792 / 960 = 896.
		mx = mouseX * VW / Math.max(1, field_146294_l);
		my = mouseY * VH / Math.max(1, field_146295_m);
		// When set, the first two elements replace the real mouse position.
		if (debugMouse != null)
		{
			mx = debugMouse[0];
			my = debugMouse[1];
		}
	}
	public static float[] debugMouse = null;
	protected boolean in(float x, float y, float w, float h)
	{
		// The right and bottom edges are excluded, so boxes that touch never both report a hit.
		return mx>=x && my>=y && mx<x+w && my<y+h;
	}

	protected void begin()
	{
		GlStateManager.func_179094_E();
		// Maps canvas units to screen units, so a canvas width of 1792 spans the full screen
		// width.
		GlStateManager.func_179152_a(field_146294_l / VW, field_146295_m / VH, 1f);
		GlStateManager.func_179147_l();
		// Normal alpha blending for colour, and the alpha channel uses ONE/ONE_MINUS_SRC_ALPHA.
		GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GlStateManager.func_179140_f();
		GlStateManager.func_179097_i();
		GlStateManager.func_179098_w();
		GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
	}

	protected void end()
	{
		GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
		GlStateManager.func_179126_j();
		GlStateManager.func_179121_F();
	}

	public static void quad(float x, float y, float w, float h, float u0, float v0, float u1, float v1)
	{
		Tessellator t = Tessellator.func_178181_a();
		BufferBuilder b = t.func_178180_c();
		b.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
		// Vertices go bottom-left, bottom-right, top-right, top-left; v0 belongs to the top edge
		// and v1 to the bottom.
		b.func_181662_b(x, y + h, 0).func_187315_a(u0, v1).func_181675_d();
		b.func_181662_b(x + w, y + h, 0).func_187315_a(u1, v1).func_181675_d();
		b.func_181662_b(x + w, y, 0).func_187315_a(u1, v0).func_181675_d();
		b.func_181662_b(x, y, 0).func_187315_a(u0, v0).func_181675_d();
		t.func_78381_a();
	}

	protected void img(String n, float x, float y, float w, float h)
	{
		img(n, x, y, w, h, 0, 0, 1, 1, 1f);
	}

	protected void img(String n, float x, float y, float w, float h, float u0, float v0, float u1, float v1, float a)
	{
		field_146297_k.func_110434_K().func_110577_a(tex(n));
		GlStateManager.func_179131_c(1f, 1f, 1f, a);
		quad(x, y, w, h, u0, v0, u1, v1);
		GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
	}

	protected void imgAdd(String n, float x, float y, float w, float h, float br)
	{
		field_146297_k.func_110434_K().func_110577_a(tex(n));
		// Additive blending, with br scaling brightness; the last line restores the blend mode
		// that begin() set.
		GlStateManager.func_179112_b(GL11.GL_ONE, GL11.GL_ONE);
		GlStateManager.func_179131_c(br, br, br, 1f);
		quad(x, y, w, h, 0, 0, 1, 1);
		GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
		GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}

	protected void btn(String n, float x, float y, float w, float h, boolean hover)
	{
		// Button textures hold the normal state in the top half and the hover state in the bottom
		// half.
		img(n, x, y, w, h, 0, hover?.5f:0f, 1, hover?1f:.5f, 1f);
	}

	protected void rect(float x, float y, float w, float h, int c)
	{
		// Texturing is off so the quad is a flat colour; it is turned back on at the end.
		GlStateManager.func_179090_x();
		// c is ARGB, and the unsigned shift keeps alpha in 0–255, so 0x80FF0000 draws red at about
		// half opacity.
		GlStateManager.func_179131_c(((c >> 16) & 255) / 255f, ((c >> 8) & 255) / 255f, (c & 255) / 255f, (c >>> 24) / 255f);
		Tessellator t = Tessellator.func_178181_a();
		BufferBuilder b = t.func_178180_c();
		b.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
		b.func_181662_b(x, y + h, 0).func_181675_d();
		b.func_181662_b(x + w, y + h, 0).func_181675_d();
		b.func_181662_b(x + w, y, 0).func_181675_d();
		b.func_181662_b(x, y, 0).func_181675_d();
		t.func_78381_a();
		GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
		GlStateManager.func_179098_w();
	}

	protected float text(String font, String text, float x, float y, float sz, int c, int align, float maxW)
	{
		return fonts.draw(font, text, x, y, sz, c, align, maxW, pxScale());
	}

	protected float textWidth(String font, String text, float sz)
	{
		return fonts.width(font, text, sz);
	}

	@Override
	public void func_146281_b()
	{
		super.func_146281_b();
		// Releases cached font data when the screen closes.
		fonts.clear();
	}

	@Override
	public boolean func_73868_f()
	{
		// The screen does not pause the game.
		return false;
	}

	protected void click()
	{
		field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1f));
	}
}
