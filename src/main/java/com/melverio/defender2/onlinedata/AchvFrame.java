/*
 * Draws a popup card for one achievement: its logo, a progress bar with a count, a title, a
 * next-level description and the current reward. show fills these from AchvData and starts a
 * fade-in, and close starts a fade-out. Each draw call first advances _showAlpha, which sets both
 * the opacity and a scale from 0.8 to 1.0, so the animation runs only while draw keeps being
 * called. reset hides the card at once without a fade.
 */
package com.melverio.defender2.onlinedata;

import android.graphics.Color;

import com.melverio.defender.GLTextures;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class AchvFrame {

	private Bitmap _bg;
	/**
	 * Goes from 0 (hidden) to 1 (fully shown). It controls the vertex color and the scale in draw.
	 */
	private float _showAlpha;

	private Bitmap _panelBg;
	private Bitmap _panelFg;
	private Bitmap _piece;

	private Bitmap _logo;

	private float _logoX;
	private float _logoY;
	private float _expX;
	private float _expY;
	
	private float _frameX;
	private float _frameY;

	private GLText _expTxt;
	private GLText _titleTxt;
	private GLText _desTxt;
	private GLText _rwdTxt;

	private boolean _isShow;

	/**
	 * _curNum is clamped to _maxNum in show, so the bar never grows wider than its full length.
	 */
	private int _curNum;
	private int _maxNum;

	public AchvFrame(GLTextures glTextures) {
		_bg = new Bitmap(glTextures, 163);
		_logoX = Scene.getX(80);
		_logoY = Scene.getY(143);
		
		_expX = Scene.getX(61);
		_expY = Scene.getY(55);
		_frameX = Scene.getX(400);
		_frameY = Scene.getY(200);

		_panelBg = new Bitmap(glTextures, 165);
		_panelFg = new Bitmap(glTextures, 166);
		_piece = new Bitmap(glTextures, 164);

		_expTxt = new GLText(340, 20);
		_expTxt.setFontSize(18);
		_expTxt.setFontColor(Color.BLACK);
		_expTxt.setAlign(AlignType.CENTER);
		_expTxt.setLineSpace(-4);
		_expTxt.setShadowLayer(3, 0, 0, Color.WHITE);

		_titleTxt = new GLText(260, 30);
		_titleTxt.setFontColor(Color.YELLOW);
		_titleTxt.setAlign(AlignType.CENTER);
		_titleTxt.setShadowLayer(1, 2, 2, Color.BLACK);
		_titleTxt.setLineSpace(2);

		_desTxt = new GLText(275, 68);
		_desTxt.setFontSize(18);
		_desTxt.setShadowLayer(1, 2, 2, Color.BLACK);
		_desTxt.setLineSpace(-2);

		_rwdTxt = new GLText(343, 25);
		_rwdTxt.setFontSize(18);
		_rwdTxt.setShadowLayer(1, 2, 2, Color.BLACK);

		// reset reads AchvData.getLogo, so AchvData.initLogo must already have run.
		reset();
	}

	private void update() {
		if (_isShow) {
			if (_showAlpha < 1) {
				// Each frame moves alpha by the elapsed span divided by 100, so a full fade takes
				// a total span of 100. The value is clamped to the range 0 to 1.
				_showAlpha += AbstractGame.getLastSpanTime() / 100f;
				if (_showAlpha > 1) {
					_showAlpha = 1;
				}
			}
		} else {
			if (_showAlpha > 0) {
				_showAlpha -= AbstractGame.getLastSpanTime() / 100f;
				if (_showAlpha < 0) {
					_showAlpha = 0;
				}
			}
		}
	}

	public void close() {
		_isShow = false;
	}

	public void draw(GL10 gl) {
		update();
		// At alpha 0 nothing is drawn. Alpha only rises after show has set _maxNum, so the bar
		// division below always has a real maximum.
		if (_showAlpha > 0) {
			gl.glPushMatrix();

			gl.glTranslatef(_frameX, _frameY, 0);
			// Alpha 0 to 1 maps to a scale of 0.8 to 1.0, so the card grows slightly as it fades
			// in.
			gl.glScalef(_showAlpha / 5 + 0.8f, _showAlpha / 5 + 0.8f, 0);
			// Shifts by half the background size so that the card is centred on (_frameX,
			// _frameY).
			gl.glTranslatef(-_bg.getWidth() / 2f, -_bg.getHeight() / 2f, 0);

			// All four channels are scaled by alpha, which dims the colors together with the
			// opacity.
			gl.glColor4f(_showAlpha, _showAlpha, _showAlpha, _showAlpha);

			_bg.draw(gl);

			gl.glPushMatrix();
			gl.glTranslatef(_logoX - _logo.getWidth() / 2f, _logoY - _logo.getHeight() / 2f, 0);
			_logo.draw(gl);
			gl.glPopMatrix();

			gl.glPushMatrix();

			gl.glTranslatef(_expX, _expY, 0);

			_panelBg.draw(gl);

			// progress bar stretched by the current/max ratio
			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(1), 0, 0);
			// The float product is taken first. For example, 125 of 300 gives a width scale of
			// 42.5 * 125 / 300 ≈ 17.7.
			gl.glScalef(42.5f * _curNum / _maxNum, 1, 1);
			_piece.draw(gl);
			gl.glPopMatrix();
			// The pop has already undone the bar offset, so this shift places the foreground and
			// the count text one scaled unit left of the panel background.
			gl.glTranslatef(-Scene.getX(1), 0, 0);

			_panelFg.draw(gl);
			_expTxt.draw(gl);

			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(166), Scene.getY(155), 0);
			_titleTxt.draw(gl);
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(166), Scene.getY(87), 0);
			_desTxt.draw(gl);
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(60), Scene.getY(27), 0);
			_rwdTxt.draw(gl);
			gl.glPopMatrix();

			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();
		}
	}

	public void reset() {
		_showAlpha = 0;
		_isShow = false;
		_logo = AchvData.getLogo(0, 0);
	}

	public void show(int type, int level, int amount) {
		_logo = AchvData.getLogo(type, level);

		_curNum = amount;
		_maxNum = AchvData.getMaxAmount(type, level);

		_expTxt.resetText();
		// Only an amount above the target shows "Max". An amount equal to the target still shows
		// "n/n".
		if (_curNum > _maxNum) {
			_curNum = _maxNum;
			_expTxt.addText("Max");
		} else {
			_expTxt.addText(_curNum + "/" + _maxNum);
		}

		_titleTxt.resetText();
		_titleTxt.addText(AchvData.getTitle(type, level));

		_desTxt.resetText();
		AchvData.setDes(_desTxt, type, level);

		_rwdTxt.resetText();
		AchvData.setRwd(_rwdTxt, type, level);

		// Set last, so the fade-in starts on the next draw with all texts already filled.
		_isShow = true;
	}
}
