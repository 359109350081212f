/*
 * One achievement tile: a shared background with a logo for its type, whose image follows the
 * achievement level through resetLevel. The hit rectangle is set once at construction from the
 * scaled position and the background size.
 */
package com.melverio.defender2.onlinedata;

import android.graphics.RectF;

import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class AchvButton {
	private float _x, _y;

	private RectF _rect;

	private Bitmap _bg;// 背景
	private Bitmap _logo;// logo

	private boolean _isPressed;
	private int _type;

	public AchvButton(int type, float x, float y) {
		_bg = AchvData.getLogoBG();
		_rect = new RectF();
		_logo = AchvData.getLogo(type, 0);
		_isPressed = false;
		_x = Scene.getX(x);
		_y = Scene.getY(y);
		_type = type;
		setRect();
	}

	private void setRect() {
		_rect.left = _x;
		_rect.right = _x + _bg.getWidth();
		_rect.top = _y;
		_rect.bottom = _y + _bg.getHeight();
	}

	public boolean contains(float x, float y) {
		return _rect.contains(x, y);
	}

	// 按下时半透明显示
	public void draw(GL10 gl) {
		// logo居中
		gl.glPushMatrix();
		gl.glTranslatef(_x, _y, 0);
		if (_isPressed) {
			gl.glColor4f(1f, 1f, 1f, 0.7f);
		}
		_bg.draw(gl);
		// Example: a background 60 wide and a logo 40 wide give an x offset of 30 - 20 = 10.
		gl.glTranslatef(_bg.getWidth() / 2.0f - _logo.getWidth() / 2.0f, _bg.getHeight() / 2.0f - _logo.getHeight() / 2.0f, 0f);
		_logo.draw(gl);
		// The tint goes back to opaque white so the 0.7 alpha used while pressed does not carry
		// into later draws.
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glPopMatrix();
	}

	public boolean isPressed() {
		return _isPressed;
	}

	public void press() {
		_isPressed = true;
	}

	public void release() {
		_isPressed = false;
	}

	public void resetLevel(int level) {
		_logo = AchvData.getLogo(_type, level);
	}

}
