/*
 * Runs the one-time tutorial overlays: update() opens each hint once its scene, stage and
 * game-time conditions hold, and update() and draw() then animate it. onTouch() decides which
 * touches count while a hint is open and closes it, sometimes opening the next hint in a chain.
 * All state is static and shared by these methods. A hint opens only if its flag from reset() is
 * set, and opening clears and saves that flag. Call init() before draw(), and reset() before
 * update() can open any hint.
 */
package com.melverio.defender.game;

import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender.game.maingame.Panel;
import com.melverio.defender.game.research.BowEquipFrame;
import com.melverio.defender.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class Help {

	public static final int SHOOT = 0;
	public static final int CAST_MAGIC = 1;
	public static final int RECOVER_MANA_1 = 2;
	public static final int RECOVER_MANA_2 = 3;

	public static final int EQUIP_BOW_1 = 4;
	public static final int EQUIP_BOW_2 = 5;
	public static final int EQUIP_BOW_3 = 6;
	public static final int EQUIP_MAGIC_1 = 7;
	public static final int EQUIP_MAGIC_2 = 8;

	/**
	 * Indexed by hint id; true means the hint has not been shown yet. Only ids 0 to 8 are used.
	 */
	private static boolean[] _showFlag = new boolean[10];

	private static boolean _isInHelp;

	private static int _helpID;

	private static Bitmap[] _frameList;

	private static Bitmap[] _bgList;

	private static float _frameScale;

	/**
	 * Milliseconds the current hint has been open. It is the animation clock, and closeHelp() uses
	 * it to rewind game time.
	 */
	private static long _timeFlag;

	private static float _bgAlpha;

	private static float _flagX;

	private static float _flagY;

	/**
	 * Set when a CAST_MAGIC touch starts on the magic button, so the following move events are let
	 * through.
	 */
	private static boolean _touchFlag;

	/**
	 * Offset used by the EQUIP_MAGIC hints to pick the button and magic list at index 3 -
	 * _moveFlag, and to shift the highlight left by _moveFlag * 60 scene units.
	 */
	private static int _moveFlag;

	public static void init(GLTextures textures) {

		// Frame and background arrays are indexed directly by hint id, so their order must match
		// the id constants.
		_frameList = new Bitmap[] {
				new Bitmap(textures, 240,
						ScaleType.FitScreen),
				new Bitmap(textures, 241,
						ScaleType.FitScreen),
				new Bitmap(textures, 242,
						ScaleType.FitScreen),
				new Bitmap(textures, 243,
						ScaleType.FitScreen),
				new Bitmap(textures, 244,
						ScaleType.FitScreen),
				new Bitmap(textures, 245,
						ScaleType.FitScreen),
				new Bitmap(textures, 246,
						ScaleType.FitScreen),
				new Bitmap(textures, 247,
						ScaleType.FitScreen),
				new Bitmap(textures, 248, ScaleType.FitScreen) };

		_bgList = new Bitmap[] {
				new Bitmap(textures, 234, ScaleType.FitScreen),
				new Bitmap(textures, 249, ScaleType.FitScreen),
				new Bitmap(textures, 233, ScaleType.FitScreen),
				new Bitmap(textures, 232, ScaleType.FitScreen),
				new Bitmap(textures, 235, ScaleType.FitScreen),
				new Bitmap(textures, 236, ScaleType.FitScreen),
				new Bitmap(textures, 237, ScaleType.FitScreen),
				new Bitmap(textures, 238, ScaleType.FitScreen),
				new Bitmap(textures, 239, ScaleType.FitScreen) };

		// Zero scale keeps draw() from drawing until a hint opens.
		_frameScale = 0;

		_timeFlag = 0;
		_isInHelp = false;

	}

	public static void reset() {
		for (int i = 0; i < _showFlag.length; i++) {
			// A stored value of 0 means the hint is still pending; actHelp() writes under the same
			// key once it shows the hint.
			_showFlag[i] = Save.loadData("help" + i, 3) == 0;
		}
	}

	public static void resetTime() {
		_timeFlag = 0;
		_isInHelp = false;
		_touchFlag = false;
	}

	public static boolean isInHelp() {
		return _isInHelp;
	}

	public static boolean isInHelp(int id) {
		return _isInHelp && _helpID == id;
	}

	public static void actHelp(int id) {
		// Does nothing if the hint was already shown, so update() can call this on every tick.
		if (_showFlag[id]) {
			_helpID = id;
			_isInHelp = true;
			_timeFlag = 0;
			_showFlag[id] = false;
			Save.saveData("help" + id, 1, 3);
		}
	}

	public static void actHelp(int id, int moveDis) {
		actHelp(id);
		_moveFlag = moveDis;
	}

	public static void closeHelp() {
		_isInHelp = false;
		// Rewinds the game clock by the time the hint was open, so time-based triggers skip the
		// pause. Example: closing at game time 12000 after 1900 ms open resets it to 10100.
		Game.resetGameTime(Game.getGameTime() - _timeFlag);
	}

	public static boolean onTouch(MotionEvent ev, float X1, float Y1,
			float X2, float Y2) {
		// Returns true whenever no hint is open. While a hint is open, returns true only for the
		// touches it expects.
		if (!_isInHelp) {
			return true;
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {

			switch (_helpID) {
			case SHOOT:
				// These hints accept any tap, but only after they have been open for over 1
				// second.
				if (_timeFlag > 1000) {
					closeHelp();
					return true;
				} else {
					return false;
				}
			case RECOVER_MANA_1:
				if (_timeFlag > 1000) {
					closeHelp();
					return true;
				} else
					return false;
			case RECOVER_MANA_2:
				if (Panel.getRecoverButton().contains(X1, Y1)) {
					closeHelp();
					return true;
				} else
					return false;
			case CAST_MAGIC:
				if (Panel.getButton1().contains(X1, Y1)) {
					_touchFlag = true;
					return true;
				}
				return false;
			case EQUIP_BOW_1:
				if (BowEquipFrame.getOfBtList()[0].contains(X1, Y1)) {
					// closeHelp() must run before actHelp() because actHelp() zeroes _timeFlag,
					// which the rewind needs.
					closeHelp();
					actHelp(EQUIP_BOW_2);
					return true;
				}
				return false;
			case EQUIP_BOW_2:
				if (BowEquipFrame.getBowEquipList()[1].contains(X1, Y1)) {
					closeHelp();
					actHelp(EQUIP_BOW_3);
					return true;
				}
				return false;
			case EQUIP_BOW_3:
				// The press is accepted only on the equip button. The hint closes on release over
				// that button, in the ACTION_UP case.
				return BowEquipFrame.getEquipBuuton().contains(X1, Y1);
			case EQUIP_MAGIC_1:
				// Example: with _moveFlag 1, the button at index 2 is expected.
				if (BowEquipFrame.getOfBtList()[3 - _moveFlag].contains(X1, Y1)) {
					closeHelp();
					actHelp(EQUIP_MAGIC_2);
					return true;
				}
				return false;
			case EQUIP_MAGIC_2:
				if (BowEquipFrame.getMagicList(3 - _moveFlag)[1]
						.contains(X1, Y1)) {
					closeHelp();
					return true;
				}
				return false;
			}

			break;
		}
		case MotionEvent.ACTION_MOVE: {
			switch (_helpID) {
			case CAST_MAGIC:
				return _touchFlag;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			switch (_helpID) {
			case CAST_MAGIC:
				if (_touchFlag) {
					_touchFlag = false;
				}
				// Releasing clears the drag flag, but the hint stays open.
				return true;
			case EQUIP_BOW_3:
				if (BowEquipFrame.getEquipBuuton().contains(X1, Y1)) {
					closeHelp();
				}
				return true;
			}
			break;
		}

		}

		return false;
	}

	public static void draw(GL10 gl) {
		// After a hint closes, the frame keeps drawing while update() shrinks the scale to 0. The
		// highlight background is drawn only while _isInHelp is set.
		if (_frameScale <= 0) {
			return;
		}

		switch (_helpID) {
		case RECOVER_MANA_2:
		case RECOVER_MANA_1: {
			if (_isInHelp) {
				gl.glPushMatrix();
				gl.glTranslatef(_flagX, _flagY, 0);
				_bgList[_helpID].draw(gl);
				gl.glPopMatrix();
			}

			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(400), Scene.getY(240), 0);
			// Scales about the frame's centre: move to the anchor point, scale, then offset by
			// half the frame size.
			gl.glScalef(_frameScale, _frameScale, 1);
			gl.glTranslatef(-_frameList[_helpID].getWidth() / 2f,
					-_frameList[_helpID].getHeight() / 2f, 0);
			_frameList[_helpID].draw(gl);

			gl.glPopMatrix();

			return;
		}
		case SHOOT: {
			// The pulsing background appears only once the pop-in has finished.
			if (_isInHelp && _frameScale >= 1) {
				gl.glPushMatrix();
				gl.glTranslatef(Scene.getX(135), 0, 0);
				gl.glColor4f(_bgAlpha, _bgAlpha, _bgAlpha, _bgAlpha);
				_bgList[_helpID].draw(gl);
				gl.glColor4f(1, 1, 1, 1);
				gl.glPopMatrix();
			}

			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(450), Scene.getY(240), 0);
			gl.glScalef(_frameScale, _frameScale, 1);
			gl.glTranslatef(-_frameList[_helpID].getWidth() / 2f,
					-_frameList[_helpID].getHeight() / 2f, 0);
			_frameList[_helpID].draw(gl);

			gl.glPopMatrix();

			return;
		}
		case CAST_MAGIC: {
			if (_isInHelp) {
				gl.glPushMatrix();
				gl.glTranslatef(_flagX, _flagY, 0);
				gl.glColor4f(_bgAlpha, _bgAlpha, _bgAlpha, _bgAlpha);
				_bgList[_helpID].draw(gl);
				gl.glColor4f(1, 1, 1, 1);
				gl.glPopMatrix();
			}

			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(400), Scene.getY(240), 0);
			gl.glScalef(_frameScale, _frameScale, 1);
			gl.glTranslatef(-_frameList[_helpID].getWidth() / 2f,
					-_frameList[_helpID].getHeight() / 2f, 0);
			_frameList[_helpID].draw(gl);

			gl.glPopMatrix();

			return;
		}

		case EQUIP_BOW_1:
		case EQUIP_BOW_2:
		case EQUIP_BOW_3: {
			if (_isInHelp) {
				_bgList[_helpID].draw(gl);
			}

			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(500), Scene.getY(240), 0);
			gl.glScalef(_frameScale, _frameScale, 1);
			gl.glTranslatef(-_frameList[_helpID].getWidth() / 2f,
					-_frameList[_helpID].getHeight() / 2f, 0);
			_frameList[_helpID].draw(gl);

			gl.glPopMatrix();

			return;
		}
		case EQUIP_MAGIC_1:
		case EQUIP_MAGIC_2:
			if (_isInHelp) {
				gl.glPushMatrix();
				// Shifts the highlight by the same offset that onTouch() uses to pick the button.
				gl.glTranslatef(-_moveFlag * Scene.getX(60), 0, 0);
				_bgList[_helpID].draw(gl);
				gl.glPopMatrix();
			}

			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(610), Scene.getY(240), 0);
			gl.glScalef(_frameScale, _frameScale, 1);
			gl.glTranslatef(-_frameList[_helpID].getWidth() / 2f,
					-_frameList[_helpID].getHeight() / 2f, 0);
			_frameList[_helpID].draw(gl);

			gl.glPopMatrix();

		}
	}

	public static void update() {
		// Stage 1 hints run in timed order, and only when the current and target scenes match.
		// Since closeHelp() rewinds the clock, each later threshold is reached only after the
		// earlier hint has been dismissed.
		if (Game.CurrentScene == Game.TargetScene
				&& Game.CurrentScene == 1) {
			if (Param.stage == 1 && Game.getGameTime() > 2000
					&& !Help.isInHelp()) {
				Help.actHelp(SHOOT);
			}

			if (Param.stage == 1 && Game.getGameTime() > 10100
					&& !Help.isInHelp()) {
				Help.actHelp(CAST_MAGIC);
			}

			if (Param.stage == 1 && Game.getGameTime() > 15000
					&& !Help.isInHelp()) {
				Help.actHelp(RECOVER_MANA_1);
			}

			if (Param.stage == 1 && Game.getGameTime() > 16000
					&& !Help.isInHelp()) {
				Help.actHelp(RECOVER_MANA_2);
			}

		}

		if (Game.CurrentScene == Game.TargetScene
				&& Game.CurrentScene == 2 && Param.stage == 11
				&& !Help.isInHelp()) {
			Help.actHelp(EQUIP_BOW_1);
		}

		if (_isInHelp) {
			_timeFlag += Game.getLastSpanTime();

			if (_frameScale < 1) {
				// The scale grows over 200 ms (span / 200) and is capped at 1 below.
				_frameScale += Game.getLastSpanTime() / 200f;
			}

			if (_frameScale > 1) {
				_frameScale = 1;
			}

			switch (_helpID) {
			case RECOVER_MANA_1: {
				// Integer arithmetic because _timeFlag is long: x bobs between 255 and 264 every
				// 400 ms. Example: t=300 gives 7*300/200 = 10, so x is 265.
				_flagX = Scene.getX(255 + 7 * (_timeFlag % 400) / 200);
				_flagY = Scene.getY(0);
				return;
			}
			case RECOVER_MANA_2: {
				_flagX = Scene.getX(20);
				_flagY = Scene.getY(90 + 7 * (_timeFlag % 400) / 200);
				return;
			}
			case SHOOT: {
				// Alpha follows a triangle wave between 0 and 0.4 with an 800 ms period: 0.4 at
				// t=0, 0 at t=400, 0.4 again at t=800.
				_bgAlpha = Math.abs(_timeFlag % 800 - 400) / 1000f;
				return;
			}
			case CAST_MAGIC:
				// 1500 ms cycle: fade in for 300 ms at (520,-85), slide to (620,165) over 900 ms,
				// then fade out for 300 ms. Example: t=750 gives temp 0.5, so the point is
				// (570,40).
				if (_timeFlag % 1500 < 300) {
					_bgAlpha = (_timeFlag % 1500) / 300f;
					_flagX = Scene.getX(520);
					_flagY = Scene.getY(-85);
				} else {
					if (_timeFlag % 1500 < 1200) {
						_bgAlpha = 1;
						float temp = (_timeFlag % 1500 - 300) / 900f;
						_flagX = Scene.getX(520 + 100 * temp);
						_flagY = Scene.getY(-85 + 250 * temp);
					} else {
						_bgAlpha = (1500 - _timeFlag % 1500) / 300f;
						_flagX = Scene.getX(620);
						_flagY = Scene.getY(165);
					}
				}

				return;
			}
		} else {
			if (_frameScale > 0) {
				// The scale may go slightly below 0, which draw() treats as hidden.
				_frameScale -= Game.getLastSpanTime() / 200f;
			}
		}
	}

}
