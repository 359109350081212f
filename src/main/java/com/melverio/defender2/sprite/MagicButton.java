/*
 * A GlButton for one magic type that adds a cooldown pie, a pulsing glow while the magic is ready,
 * a four-ring burst when it becomes ready, and a low-mana overlay. setCDPercent drives the state:
 * values from 0 to 1000 set how much of the pie shows, and reaching 1000 marks the magic ready,
 * starts the burst and plays a sound once. draw advances the glow and burst timers by the last
 * frame span, so it must run every frame for the animations to progress. Pressing enlarges the
 * glow, pie and button by ten percent.
 */
package com.melverio.defender2.sprite;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.MagicData;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class MagicButton extends GlButton {

	private int _type;
	private Bitmap lowManaBG;
	private Bitmap lowManaWord;
	private Pieslice magicCD;
	private Bitmap magicFlash;
	private float flashX;// 圆形的中点坐标
	private float flashY;
	private GLTextures _textures;
	private float _flashAlpha;
	private float magicCDX, magicCDY;
	/**
	 * Accumulated span time that drives the glow pulse.
	 */
	private float _flashTime;
	/**
	 * setCDPercent maps its 0 to 1000 range onto 0 to 300 slices.
	 */
	private final int PIECE_NUM = 300;
	/**
	 * Burst countdown: set to 1000 on becoming ready and reduced in draw; the burst is drawn while
	 * it is positive.
	 */
	private float _effectTime = 0;
	private boolean _isLowMana = false;
	private boolean _isMagicReady = false;
	/**
	 * Separate from the superclass scale so the glow can follow the press scale.
	 */
	private float _scale = 1.0f;

	public MagicButton(GLTextures textures, int magicType, ScaleType scaleType,
			float x, float y) {
		super(textures, MagicData.getButtonImgID(magicType), scaleType, x, y);
		_textures = textures;
		_type = magicType;
		lowManaBG = new Bitmap(_textures, 354, ScaleType.KeepRatio);
		lowManaWord = new Bitmap(_textures, 355, ScaleType.KeepRatio);

		magicCD = new Pieslice(textures.getGLTexture(356), 40, PIECE_NUM);// 扇形

		magicFlash = new Bitmap(textures, 349, ScaleType.KeepRatio);

		// The glow and pie centre is the mapped top-left plus half the image size; setXY and setY
		// do not move it.
		flashX = ScaleFactory.COORD_MAPPER.genGameLengthX(x)
				+ this.getImg().getWidth() / 2f;
		flashY = ScaleFactory.COORD_MAPPER.genGameLengthY(y)
				+ this.getImg().getHeight() / 2f;

		_flashAlpha = 0;
		magicCDX = flashX;
		magicCDY = flashY;
		magicCD.setPosition(magicCDX, magicCDY);
	}

	/**
	 * Tints all four channels by alpha and then resets to opaque white so later draws are
	 * unaffected.
	 */
	private void magicFlashDraw(GL10 gl, float scale, float alpha) {
		gl.glPushMatrix();
		gl.glTranslatef(flashX, flashY, 0);
		gl.glScalef(scale, scale, 1);
		gl.glTranslatef(-magicFlash.getWidth() / 2f, -magicFlash.getHeight()
				/ 2f, 0);
		gl.glColor4f(alpha, alpha, alpha, alpha);
		magicFlash.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		gl.glPopMatrix();
	}

	@Override
	public void draw(GL10 gl) {
		_flashTime += AbstractGame.getLastSpanTime();
		// Triangle wave with a period of 1000: 1.0 at 0, 0.5 at 500 and 1.0 again at 1000.
		_flashAlpha = 0.5f + Math.abs(_flashTime % 1000 - 500f) / 1000f;

		gl.glPushMatrix();
		if (_isMagicReady) {
			gl.glPushMatrix();
			gl.glTranslatef(flashX, flashY, 0);
			gl.glScalef(_scale, _scale, 1);
			gl.glTranslatef(-magicFlash.getWidth() / 2f, -magicFlash
					.getHeight() / 2f, 0);
			gl.glColor4f(_flashAlpha, _flashAlpha, _flashAlpha, _flashAlpha);
			magicFlash.draw(gl);
			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();
		}

		// Four staggered rings: at 600 the first has scale _scale plus 400/1200, about 1.33, and
		// alpha 0.2; each later ring lags by 100, and rings with negative alpha add nothing
		// visible.
		if (_effectTime > 0) {
			float scale = _scale + (1000 - _effectTime) / 1200;
			magicFlashDraw(gl, scale, (_effectTime - 500f) / 500f);

			// Later rings are clamped to scale 1 so they never start smaller than the button.
			scale = _scale + (900 - _effectTime) / 1200;
			magicFlashDraw(gl, scale < 1 ? 1 : scale,
					(_effectTime - 400f) / 500f);

			scale = _scale + (800 - _effectTime) / 1200;
			magicFlashDraw(gl, scale < 1 ? 1 : scale,
					(_effectTime - 300f) / 500f);

			scale = _scale + (700 - _effectTime) / 1200;
			magicFlashDraw(gl, scale < 1 ? 1 : scale,
					(_effectTime - 200f) / 500f);

			_effectTime -= AbstractGame.getLastSpanTime();
		}

		// The button sits over the glow and burst but under the low-mana overlay and the pie.
		super.draw(gl);

		if (_isLowMana) {
			gl.glPushMatrix();
			gl.glTranslatef(flashX - lowManaBG.getWidth() / 2f, flashY - lowManaBG.getHeight() / 2f, 0);
			lowManaBG.draw(gl);
			
			// colorA is 1 at game time 0 and 0 at 500, so the word blinks between white and red.
			float colorA = Math.abs(500 - AbstractGame.getGameTime() % 1000) / 500f;
			gl.glColor4f(1f, colorA, colorA, 1f);
			lowManaWord.draw(gl);
			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();
		}

		magicCD.drawing(gl);

		gl.glPopMatrix();
	}

	public boolean getLowMana() {
		return _isLowMana;
	}

	public int getType() {
		return _type;
	}

	@Override
	public void press() {
		super.press();
		this.setScale(1.1f);
	}

	@Override
	public void release() {
		super.release();
		this.setScale(1f);
	}

	/**
	 * Puts the new type's image in all button states and empties the pie; the disabled image and
	 * ready state are left unchanged.
	 */
	public void resetMagicType(int magicType) {
		super.setImg(new Bitmap(_textures, MagicData.getButtonImgID(magicType),
				ScaleType.KeepRatio));
		_type = magicType;
		magicCD.setShowParts(0);
	}

	/**
	 * Below 1000, negatives clamp to 0, ready is cleared and the button is released, which also
	 * resets scale to 1; for example, 500 shows 150 of 300 slices.
	 */
	public void setCDPercent(int value) {
		if (value >= 1000) {
			value = 1000;
			if (!_isMagicReady) {
				_isMagicReady = true;
				_effectTime = 1000;
				Game.sound.playSound(Sounds.MAGIC_READY);
			}
		} else {
			value = value < 0 ? 0 : value;
			_isMagicReady = false;
			this.release();
		}
		magicCD.setShowParts(value * PIECE_NUM / 1000);
	}

	public void setLowMana(boolean isLow) {
		_isLowMana = isLow;
	}

	@Override
	public void setScale(float scale) {
		// Keeps the glow, the pie and the button at one scale.
		_scale = scale;
		magicCD.scale = _scale;

		super.setScale(scale);
	}
}
