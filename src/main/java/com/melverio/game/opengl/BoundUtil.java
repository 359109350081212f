/*
 * Builds the four-corner arrays for a textured quad: texture coordinates are pixel bounds divided
 * by the wrapped texture size, and vertex positions have z set to zero.
 */
package com.melverio.game.opengl;

// Quad corners in the order left-top, left-bottom, right-top, right-bottom.
public class BoundUtil {
	public static float[] setTextureArray(int left, int right, int top, int bottom, int wrapW, int wrapH) {
		// For example, left 0 and right 30 on a 64-wide texture give l 0 and r 0.46875.
		float l = (float) left / wrapW, r = (float) right / wrapW;
		float t = (float) top / wrapH, b = (float) bottom / wrapH;
		return new float[] { l, t, l, b, r, t, r, b };
	}

	public static float[] setVertexArray(float left, float right, float top, float bottom) {
		return new float[] { left, top, 0, left, bottom, 0, right, top, 0, right, bottom, 0 };
	}
}
