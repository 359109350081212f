/*
 * Loading scene that shows a randomly chosen monster running right as texture loading progresses.
 * The shown progress eases toward the real value. When it reaches 1, the monster plays its death
 * frames, and 1500 ms later the scene switches with Game.tranScene(0, 0).
 */
package com.melverio.defender.game;

import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.data.MonsterData;
import com.melverio.defender.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class Loading extends Scene {

	private Bitmap bg;

	private int _monsterID;

	private float _percent;

	/**
	 * Displayed progress, from 0 to at least 1. It drives the monster's x offset and decides when
	 * the death animation starts.
	 */
	private float _showPercent;

	private BitmapSeriesDiff _body;

	private float _x;

	private int _runFrameNum;

	private int _dieFrameNum;

	private GLTextures _textures;

	private boolean _isLoading;

	/**
	 * Milliseconds spent on the death animation. It grows only once _showPercent reaches 1.
	 */
	private int _lagTime;

	private BitmapSeriesDiff _word;

	private static final int[] WORD_ID = { 319,
			320, 321,
			322 };

	private int _dieFrameStart;

	private float X;

	private float Y;

	public Loading(GLTextures textures) {
		super();
		bg = new Bitmap(textures, 323, ScaleType.FitScreen);
		_textures = textures;
		_monsterID = Game.Random.nextInt(4);

		_runFrameNum = MonsterData.getData(_monsterID).RunFrameNum;
		_dieFrameNum = MonsterData.getData(_monsterID).DieFrameNum;
		// Death frames follow the run and attack frames in the monster's image strip.
		_dieFrameStart = _runFrameNum + MonsterData.getData(_monsterID).AtkFrameNum;

		_body = MonsterData.getData(_monsterID).MonsterImg;

		_word = new BitmapSeriesDiff(textures, WORD_ID, ScaleType.FitScreen,
				AlignType.CENTER, AlignType.CENTER);

		_isLoading = true;
		_lagTime = 0;
		X = getX(255);
		Y = getY(78);

		Game.resume();
	}

	@Override
	public void draw(GL10 gl) {
		bg.draw(gl);

		gl.glPushMatrix();

		gl.glTranslatef(X + _x, Y, 0);
		// The negative x scale mirrors the sprite. The following translate centres it on the
		// anchor.
		gl.glScalef(-0.8f, 0.8f, 1);

		gl.glTranslatef(-_body.getWidth() / 2f, -_body.getHeight() / 2f, 0);
		_body.draw(gl);

		gl.glPopMatrix();
	}

	@Override
	public boolean touch(MotionEvent ev, float X1, float Y1, float X2, float Y2) {
		return false;
	}

	@Override
	public void update() {
		// The run frame is set on every tick and overridden below once the death animation starts.
		_body.setFrame((int) ((Game.getGameTime() / 150) % _runFrameNum));

		_word.setFrame((int) ((Game.getGameTime() / 500) % 4));

		if (_textures.isLoadedEverything()) {
			_percent = 1;
		} else {
			_percent = _textures.getLoadProgress();
		}

		if (_isLoading) {

			if (_showPercent >= 1) {
				int frame;
				_lagTime += Game.getLastSpanTime();
				// Advances one frame every 150 ms and holds on the last death frame.
				if((frame = _lagTime / 150) >= _dieFrameNum){
					frame = _dieFrameNum - 1;
				}
				frame += _dieFrameStart;
				_body.setFrame(frame);
			} else {
				if (_showPercent <= _percent) {
					// While behind the real progress, the bar advances at a rate that fills it in
					// 2 seconds.
					_showPercent += Game.getLastSpanTime() / 2000f;
				} else {
					float temp = Game.getLastSpanTime() / 2000f;
					// When ahead of the real progress, the rate is scaled by sqrt(1 - p), which
					// slows it near 1. Example: at p = 0.75, sqrt(25) / 10 = 0.5, so half speed.
					_showPercent += temp * Math.sqrt((1 - _showPercent) * 100) / 10;
				}
			}

			if (_lagTime > 1500) {
				_isLoading = false;
				Game.tranScene(0, 0);
			}

		}
		_x = getX(340) * _showPercent;
	}

}
