/*
 * Loads each frame as a Bitmap and keeps the largest width and height over all frames as the box.
 * draw then shifts the current frame inside that box according to its two alignments.
 */
package com.melverio.game.opengl;

import com.melverio.defender.GLTextures;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

// Animation frames of differing sizes, each aligned inside the box of the largest.
public class BitmapSeriesDiff {
	private Bitmap[] _frames;
	private AlignType _hAlign;
	private AlignType _vAlign;
	private float _width;
	private float _height;
	private int _frame;

	public BitmapSeriesDiff(GLTextures tex, int[] ids, ScaleType t, AlignType h, AlignType v) {
		_frames = new Bitmap[ids.length];
		_hAlign = h;
		_vAlign = v;
		for (int i = 0; i < ids.length; i++) {
			_frames[i] = new Bitmap(tex, ids[i], t);
			// The maxima are taken separately: frames of 40x60 and 80x30 give an 80x60 box.
			_width = Math.max(_width, _frames[i].getWidth());
			_height = Math.max(_height, _frames[i].getHeight());
		}
	}

	/**
	 * The index must be from 0 to the number of frames minus one.
	 */
	public void setFrame(int index) {
		_frame = index;
	}

	// For the vertical alignment Left is the bottom and Right the top.
	private static float offset(AlignType a, float free) {
		// With an 80-wide box and a 40-wide frame, CENTER shifts the frame by 20, Right by 40, and
		// any other value by 0.
		return a == AlignType.CENTER ? free / 2 : a == AlignType.Right ? free : 0;
	}

	public void draw(GL10 gl) {
		Bitmap b = _frames[_frame];
		gl.glPushMatrix();
		gl.glTranslatef(offset(_hAlign, _width - b.getWidth()), offset(_vAlign, _height - b.getHeight()), 0);
		b.draw(gl);
		gl.glPopMatrix();
	}

	public float getWidth() {
		return _width;
	}

	public float getHeight() {
		return _height;
	}

	public float getCurrentWidth() {
		return _frames[_frame].getWidth();
	}

	public float getCurrentHeight() {
		return _frames[_frame].getHeight();
	}
}
