/*
 * Cuts one texture into tileCount Bitmaps and keeps the number as decimal digits. draw places each
 * digit's tile and steps right by one tile width.
 */
package com.melverio.game.opengl;

import com.melverio.defender.GLTextures;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

// A number drawn left to right from a strip of equal digit tiles 0-9.
public class BitmapTiles {
	private Bitmap[] _tiles;
	private String _digits = "";

	public BitmapTiles(GLTextures tex, int id, int tileCount) {
		Texture t = tex.getGLTexture(id);
		_tiles = new Bitmap[tileCount];
		for (int i = 0; i < tileCount; i++) {
			_tiles[i] = new Bitmap(t, i, tileCount, ScaleType.FitScreen);
		}
	}

	public void setNumber(int n) {
		// Negative numbers show as 0; 307 is drawn with tiles 3, 0 and 7.
		_digits = String.valueOf(Math.max(n, 0));
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		for (int i = 0; i < _digits.length(); i++) {
			// Each digit indexes the tiles directly, so tileCount must be at least 10 for all
			// digits.
			_tiles[_digits.charAt(i) - '0'].draw(gl);
			gl.glTranslatef(_tiles[0].getWidth(), 0, 0);
		}
		gl.glPopMatrix();
	}

	public float getWidth() {
		return _digits.length() * _tiles[0].getWidth();
	}

	public float getHeight() {
		return _tiles[0].getHeight();
	}
}
