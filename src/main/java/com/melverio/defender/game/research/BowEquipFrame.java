/*
 * Runs the bow and magic equipment screen: four slot buttons open one of four panels, where the
 * player picks a bow or a fire, ice or light magic. All state is static, so it is shared across
 * instances, and the constructor must run before any other member is used. Call init first: it
 * rebuilds lock states from saved data and research levels. After that, onTouch and draw read and
 * change the same fields. Equipment choices are written to Param and persisted through Save when
 * they are made.
 */
package com.melverio.defender.game.research;

import android.view.MotionEvent;

import com.melverio.defender.AdController;
import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender.Sounds;
import com.melverio.defender.game.Research;
import com.melverio.defender.sprite.EquipButton;
import com.melverio.defender.sprite.GlButton;
import com.melverio.defender.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.EventUtil;

import javax.microedition.khronos.opengles.GL10;

public class BowEquipFrame {

	/**
	 * Bow indexes into _bowBtList, _needList and _desList; each of those arrays holds eleven
	 * entries in this order.
	 */
	private static final int NORMAL_BOW = 0;
	private static final int VOLCANO_1 = 1;
	private static final int VOLCANO_2 = 2;
	private static final int VOLCANO_3 = 3;
	private static final int HURRICAN_1 = 4;
	private static final int HURRICAN_2 = 5;
	private static final int HURRICAN_3 = 6;
	private static final int PHANTOM_1 = 7;
	private static final int PHANTOM_2 = 8;
	private static final int PHANTOM_3 = 9;
	private static final int FINAL_FANTASY = 10;

	/**
	 * Panel ids used by _showNumber, in the same order as _ofBtList. The magic slots reuse BOW,
	 * FIRE and ICE as indexes 0 to 2 into Param.equipedList, for fire, ice and light.
	 */
	private static final int NONE = -1;
	private static final int BOW = 0;
	private static final int FIRE = 1;
	private static final int ICE = 2;
	private static final int LIGHT = 3;

	private static float _frameX, _frameY;

	private static Bitmap _bg;
	private static Bitmap _coverBg;
	private static GlButton _closeButton;
	private static Bitmap[] _needList;
	private static Bitmap[] _desList;

	private static Bitmap _magicFrame;
	private static float _magicFrameX, _magicFrameY, _magicFrameDeltaX;

	private static GlButton _equipButton;
	/**
	 * Index of the bow highlighted in the bow panel. It can point to a locked bow, which is shown
	 * but cannot be equipped.
	 */
	private static int _pressID;

	private static EquipButton[] _bowBtList;
	private static EquipButton[] _magicBtFireList;
	private static EquipButton[] _magicBtIceList;
	private static EquipButton[] _magicBtLightList;

	/**
	 * Bow grid layout: bows 7 to 9 sit on row EBY1, bows 1 to 3 sit one row above and bows 4 to 6
	 * one row below. Bow 10 sits alone at x 35 + 100 * 4.5 = 485.
	 */
	private static float EBX1, EBY1, EBdeltaX, EBdeltaY;

	private static boolean _newTipFlag;
	private static Bitmap _newTipImg;

	/**
	 * Index of the bow that gets the "new" marker when _newTipFlag is set.
	 */
	private static int _newTipID;

	private static EquipButton _bowOFButton;
	private static EquipButton _fireOFButton;
	private static EquipButton _iceOFButton;
	private static EquipButton _lightOFButton;

	private static EquipButton[] _ofBtList;

	/**
	 * Open panel (BOW, FIRE, ICE or LIGHT), or -1 when no panel is open.
	 */
	private static int _showNumber;

	private static GlButton _ffBuy;

	/**
	 * Whether bow 10 has been bought. Unlocking it is not enough to equip it.
	 */
	private static boolean _ffState;

	public BowEquipFrame(GLTextures textures) {
		// EquipButton shares textures through this static init, so it must run before any
		// EquipButton below is built.
		EquipButton.init(textures);
		EBX1 = 35f;
		EBY1 = 215f;
		EBdeltaX = 100;
		EBdeltaY = 90;
		// _equipButton and _ffBuy share one screen position. draw shows only one of them, and
		// onTouch tests _ffBuy first.
		_equipButton = new GlButton(textures, 115,
				114, ScaleType.FitScreen,
				460f, 18f);
		_newTipImg = new Bitmap(textures, 90, ScaleType.FitScreen);
		_ffBuy = new GlButton(textures,
				603, 602,
				ScaleType.FitScreen, 460f, 18f);
		_bg = new Bitmap(textures, 89, ScaleType.FitScreen);
		_coverBg = new Bitmap(textures, 201, ScaleType.FitScreen);
		_closeButton = new GlButton(textures,
				117,
				116, ScaleType.FitScreen, 573, 360);

		_needList = new Bitmap[] {
				new Bitmap(textures, 395, ScaleType.FitScreen),
				new Bitmap(textures, 407, ScaleType.FitScreen),
				new Bitmap(textures, 408, ScaleType.FitScreen),
				new Bitmap(textures, 409, ScaleType.FitScreen),
				new Bitmap(textures, 395, ScaleType.FitScreen),
				new Bitmap(textures, 396, ScaleType.FitScreen),
				new Bitmap(textures, 397, ScaleType.FitScreen),
				new Bitmap(textures, 401, ScaleType.FitScreen),
				new Bitmap(textures, 402, ScaleType.FitScreen),
				new Bitmap(textures, 403, ScaleType.FitScreen),
				new Bitmap(textures, 392, ScaleType.FitScreen) };

		_desList = new Bitmap[] {
				new Bitmap(textures, 159, ScaleType.FitScreen),
				new Bitmap(textures, 167, ScaleType.FitScreen),
				new Bitmap(textures, 168, ScaleType.FitScreen),
				new Bitmap(textures, 169, ScaleType.FitScreen),
				new Bitmap(textures, 151, ScaleType.FitScreen),
				new Bitmap(textures, 152, ScaleType.FitScreen),
				new Bitmap(textures, 153, ScaleType.FitScreen),
				new Bitmap(textures, 160, ScaleType.FitScreen),
				new Bitmap(textures, 161, ScaleType.FitScreen),
				new Bitmap(textures, 162, ScaleType.FitScreen),
				new Bitmap(textures, 147, ScaleType.FitScreen) };

		_magicFrameX = Scene.getX(146);
		_magicFrameY = Scene.getY(118);
		// Each magic panel frame is shifted by this step, which matches the 60-unit gap between
		// the fire, ice and light button columns (157, 217, 277).
		_magicFrameDeltaX = Scene.getX(60);
		_magicFrame = new Bitmap(textures, 202, ScaleType.FitScreen);
		_magicBtFireList = new EquipButton[] {
				new EquipButton(textures, 11, 157, 308),
				new EquipButton(textures, 12, 157, 222),
				new EquipButton(textures, 13, 157, 136) };
		_magicBtIceList = new EquipButton[] {
				new EquipButton(textures, 14, 217, 308),
				new EquipButton(textures, 15, 217, 222),
				new EquipButton(textures, 16, 217, 136) };
		_magicBtLightList = new EquipButton[] {
				new EquipButton(textures, 17, 277, 308),
				new EquipButton(textures, 18, 277, 222),
				new EquipButton(textures, 19, 277, 136) };
		_bowBtList = new EquipButton[] {
				new EquipButton(textures, 0, EBX1, EBY1),
				new EquipButton(textures, 1, EBX1 + EBdeltaX, EBY1 - EBdeltaY),
				new EquipButton(textures, 2, EBX1 + EBdeltaX * 2, EBY1 - EBdeltaY),
				new EquipButton(textures, 3, EBX1 + EBdeltaX * 3, EBY1 - EBdeltaY),
				new EquipButton(textures, 4, EBX1 + EBdeltaX, EBY1 + EBdeltaY),
				new EquipButton(textures, 5, EBX1 + EBdeltaX * 2, EBY1 + EBdeltaY),
				new EquipButton(textures, 6, EBX1 + EBdeltaX * 3, EBY1 + EBdeltaY),
				new EquipButton(textures, 7, EBX1 + EBdeltaX, EBY1),
				new EquipButton(textures, 8, EBX1 + EBdeltaX * 2, EBY1),
				new EquipButton(textures, 9, EBX1 + EBdeltaX * 3, EBY1),
				new EquipButton(textures, 10, EBX1 + EBdeltaX * 4.5f, EBY1) };

		_bowOFButton = new EquipButton(textures, 0, 100, 417);

		_fireOFButton = new EquipButton(textures, 20, 170, 417);
		_iceOFButton = new EquipButton(textures, 20, 230, 417);
		_lightOFButton = new EquipButton(textures, 20, 290, 417);

		_ofBtList = new EquipButton[] { _bowOFButton, _fireOFButton,
				_iceOFButton, _lightOFButton };

		for (int i = 0; i < _ofBtList.length; i++) {
			_ofBtList[i].setScale(0.75f);
		}

		_frameX = Scene.getX(0);
		_frameY = Scene.getY(86);

	}

	public void init() {
		// Every panel starts closed, and every bow and magic button starts locked. The unlock
		// passes below only unlock, so without this reset, locks from an earlier call would stay.
		_showNumber = -1;
		_ffState = Save.loadData("ffState") == 1;
		int i;
		for (i = 0; i < _bowBtList.length; i++) {
			_bowBtList[i].release();
			_bowBtList[i].setLock(true);
		}
		for (i = 0; i < _magicBtFireList.length; i++) {
			_magicBtFireList[i].setLock(true);
		}
		for (i = 0; i < _magicBtIceList.length; i++) {
			_magicBtIceList[i].setLock(true);
		}
		for (i = 0; i < _magicBtLightList.length; i++) {
			_magicBtLightList[i].setLock(true);
		}

		_pressID = Param.selectBow;

		_bowOFButton.equipBow(Param.selectBow);
		// Slot type is one less than the slot index, so the fire slot shows equipedList[0].
		_fireOFButton.equipMagic(BOW, Param.equipedList[BOW]);
		_iceOFButton.equipMagic(FIRE, Param.equipedList[FIRE]);
		_lightOFButton.equipMagic(ICE, Param.equipedList[ICE]);

		// Highlights the currently equipped bow, so the bow panel opens on it.
		_bowBtList[_pressID].press();

		unlockBowInit();
		unlockMagicCheck();
	}

	/**
	 * Unlocks each magic tier whose research button has a level above 0. Fire uses research
	 * buttons 5, 9 and 13, ice uses 6, 10 and 14, and light uses 7, 11 and 15. Static, so other
	 * screens can call it after research changes.
	 */
	public static void unlockMagicCheck() {
		if (Research._btList[5].getLevel() > 0) {
			_magicBtFireList[0].setLock(false);
		}

		if (Research._btList[9].getLevel() > 0) {
			_magicBtFireList[1].setLock(false);
		}

		if (Research._btList[13].getLevel() > 0) {
			_magicBtFireList[2].setLock(false);
		}

		if (Research._btList[6].getLevel() > 0) {
			_magicBtIceList[0].setLock(false);
			// On the first ice unlock, if nothing is equipped (NONE), the first tier is equipped
			// and saved so the slot has an entry. Fire has no such default.
			if (Param.equipedList[FIRE] == NONE) {
				Param.equipedList[FIRE] = NORMAL_BOW;
				Save.saveData("equipMagic2", NORMAL_BOW);
				_iceOFButton.equipMagic(FIRE, Param.equipedList[FIRE]);
			}
		}

		if (Research._btList[10].getLevel() > 0) {
			_magicBtIceList[1].setLock(false);
		}
		if (Research._btList[14].getLevel() > 0) {
			_magicBtIceList[2].setLock(false);
		}

		if (Research._btList[7].getLevel() > 0) {
			_magicBtLightList[0].setLock(false);
			if (Param.equipedList[ICE] == NONE) {
				Param.equipedList[ICE] = NORMAL_BOW;
				Save.saveData("equipMagic3", NORMAL_BOW);
				_lightOFButton.equipMagic(ICE, Param.equipedList[ICE]);
			}
		}
		if (Research._btList[11].getLevel() > 0) {
			_magicBtLightList[1].setLock(false);
		}
		if (Research._btList[15].getLevel() > 0) {
			_magicBtLightList[2].setLock(false);
		}
	}

	private void unlockBowInit() {
		_bowBtList[0].setLock(false);
		// The "new" marker appears only when the current stage is exactly one of the listed
		// values. Example: at stage 36, bowLock2 is saved as 1, bow 2 unlocks below and gets the
		// marker.
		_newTipFlag = true;
		switch (Param.stage) {
		case 11:
			Save.saveData("bowLock1", 1);
			_newTipID = 1;
			break;
		case 21:
			Save.saveData("bowLock4", 1);
			_newTipID = 4;
			break;
		case 36:
			Save.saveData("bowLock2", 1);
			_newTipID = 2;
			break;
		case 51:
			Save.saveData("bowLock5", 1);
			_newTipID = 5;
			break;
		case 71:
			Save.saveData("bowLock3", 1);
			_newTipID = 3;
			break;
		case 91:
			Save.saveData("bowLock6", 1);
			_newTipID = 6;
			break;
		case 111:
			Save.saveData("bowLock7", 1);
			_newTipID = 7;
			break;
		case 151:
			Save.saveData("bowLock8", 1);
			_newTipID = 8;
			break;
		case 191:
			Save.saveData("bowLock9", 1);
			_newTipID = 9;
			break;
		default:
			_newTipFlag = false;
			break;
		}

		// A bow is locked while its saved bowLock flag is 0. Bow 0 is skipped because it is always
		// unlocked above.
		for (int i = 1; i < _bowBtList.length; i++) {
			_bowBtList[i].setLock(Save.loadData("bowLock" + i) == 0);
			_bowBtList[i].setNew(false);
		}

		// Bow 10 is never locked. Whether it can be equipped depends on _ffState instead.
		_bowBtList[10].setLock(false);

		if (_newTipFlag) {
			_bowBtList[_newTipID].setNew(true);
		}
	}

	public boolean isShow() {
		return _showNumber != -1;
	}

	private int getShowNum() {
		return _showNumber;
	}

	private void equipBow(int bowID) {
		// Bow 10 is refused until bought. The saved value is written only when the bow changes,
		// but the click sound and slot image update happen every time.
		if (bowID == 10 && !_ffState) return;
		if (Param.selectBow != bowID) {
			Param.selectBow = bowID;
			Save.saveData("equipBow", bowID);
		}
		Game.sound.playSound(Sounds.BUTTON_CLICK);
		_bowOFButton.equipBow(bowID);
	}

	/**
	 * showNum must be -1 to 3, because it indexes _ofBtList. Only the open panel's slot button is
	 * left pressed.
	 */
	public void setShow(int showNum) {
		_showNumber = showNum;

		for (int i = 0; i < _ofBtList.length; i++) {
			_ofBtList[i].release();
		}
		if (_showNumber != -1) {
			_ofBtList[_showNumber].press();

		} else {
			AdController.hideAd();
		}

	}

	public static EquipButton[] getOfBtList() {
		return _ofBtList;
	}

	public static EquipButton[] getBowEquipList() {
		return _bowBtList;
	}

	public static GlButton getEquipBuuton() {
		return _equipButton;
	}

	/**
	 * Returns null for BOW or any other unknown type.
	 */
	public static EquipButton[] getMagicList(int type) {
		EquipButton[] list = null;
		switch (type) {
		case LIGHT:
			list = _magicBtLightList;
			break;
		case FIRE:
			list = _magicBtFireList;
			break;
		case ICE:
			list = _magicBtIceList;
			break;
		}

		return list;
	}

	/**
	 * Returns false when the touch was handled here and true to let it pass on. Buttons are
	 * pressed on ACTION_DOWN and act on ACTION_UP only if the touch is still over the button.
	 */
	public boolean onTouch(MotionEvent ev, float X1, float Y1, float X2, float Y2) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int i;
			for (i = 0; i < _ofBtList.length; i++) {
				if (_ofBtList[i].contains(X1, Y1)) {
					// Tapping the bow slot also clears the "new" marker. Tapping the same slot
					// twice closes its panel.
					if (i == 0) {
						_newTipFlag = false;
						AdController.hideAd();
					} else {
						AdController.showAd(1);
					}
					if (getShowNum() == i) {
						setShow(-1);
					} else {
						setShow(i);
					}
					return false;
				}
			}

			if (getShowNum() == BOW) {
				for (i = 0; i < _bowBtList.length; i++) {
					// Any bow can be selected for preview, even a locked one. draw then shows what
					// it needs instead of the equip button.
					if (_bowBtList[i].contains(X1, Y1)) {
						_bowBtList[_pressID].release();
						_pressID = i;
						_bowBtList[_pressID].press();
					}
				}

				if (_closeButton.contains(X1, Y1)) {
					_closeButton.press();
				}

				// The buy button takes priority only for unbought bow 10. Otherwise equip responds
				// only for unlocked bows.
				if (_pressID == 10 && !_ffState && _ffBuy.contains(X1, Y1)) {
					_ffBuy.press();
				} else if (_equipButton.contains(X1, Y1)
						&& !_bowBtList[_pressID].isLocked()) {
					_equipButton.press();
				}

			} else if (getShowNum() == FIRE) {
				for (i = 0; i < _magicBtFireList.length; i++) {
					if (_magicBtFireList[i].contains(X1, Y1)
							&& !_magicBtFireList[i].isLocked()) {
						_fireOFButton.equipMagic(BOW, i);
						Param.equipedList[BOW] = i;
						Save.saveData("equipMagic1", i);
						Game.sound.playSound(Sounds.BUTTON_CLICK);
					}
				}
				setShow(-1);
			} else if (getShowNum() == ICE) {
				for (i = 0; i < _magicBtIceList.length; i++) {
					if (_magicBtIceList[i].contains(X1, Y1)
							&& !_magicBtIceList[i].isLocked()) {
						_iceOFButton.equipMagic(FIRE, i);
						Param.equipedList[FIRE] = i;
						Save.saveData("equipMagic2", i);
						Game.sound.playSound(Sounds.BUTTON_CLICK);

					}
				}

				setShow(-1);
			} else if (getShowNum() == LIGHT) {
				for (i = 0; i < _magicBtLightList.length; i++) {

					if (_magicBtLightList[i].contains(X1, Y1)
							&& !_magicBtLightList[i].isLocked()) {
						_lightOFButton.equipMagic(ICE, i);
						Param.equipedList[ICE] = i;
						Save.saveData("equipMagic3", i);
						Game.sound.playSound(Sounds.BUTTON_CLICK);
					}
				}
				setShow(-1);
			} else {
				// No panel is open, so the touch passes through.
				return (true);
			}

			break;
		case MotionEvent.ACTION_UP:
			if (isShow()) {

				if (_closeButton.isPressed() && _closeButton.contains(X1, Y1)) {
					setShow(-1);
				}

				// Equip also requires _bowOFButton.isShowEquip() to be false.
				if (_equipButton.isPressed() && !_bowOFButton.isShowEquip()
						&& _equipButton.contains(X1, Y1)) {
					equipBow(_pressID);
					setShow(-1);
					Research.refreshFrame();

				}
				
				if(_ffBuy.isPressed() && _ffBuy.contains(X1, Y1)) {
					// Buying bow 10 costs 250 stones. Stones, the ffState flag and an analytics
					// event (with a "_hard" suffix in hard mode) are recorded before the bow is
					// equipped. With too few stones, the scene changes instead.
					if(Param.stone >= 250) {
						Param.stone -= 250;
						Save.saveData("magicStone", Param.stone);
						Save.saveData("ffState", 1);
						_ffState = true;
						String temps = "";
						if(Param.isHardMode) temps = "_hard";
						EventUtil.logEvent("StoneCost_inFinalBow" + temps
								, "stage_" + Param.stage, 0); 
						equipBow(_pressID);
						setShow(-1);
						Research.refreshFrame();
					} else {
						Game.tranScene(6, 0);
					}
				}

				// All three buttons are released on every up, so a press that slid off its button
				// does not carry over to the next touch.
				_ffBuy.release();
				_closeButton.release();
				_equipButton.release();

			} else {
				return (true);
			}

			break;
		default:
			// Other actions, such as moves, are not handled and pass through.
			return (true);
		}

		return (false);
	}

	/**
	 * Draw order matters: the slot buttons go first, then the "new" marker, then the dimming
	 * cover, then the open panel on top.
	 */
	public void draw(GL10 gl) {

		_bowOFButton.draw(gl);
		_fireOFButton.draw(gl);
		_iceOFButton.draw(gl);
		_lightOFButton.draw(gl);

		if (_newTipFlag) {
			// Triangle wave over 1000 game-time units: at time 0 temp is 1, at 500 it is 0, and at
			// 750 it is 0.5. It drives the marker's pulsing color and alpha.
			float temp = Math.abs(Game.getGameTime() % 1000 - 500) / 500.0f;
			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(130) - _newTipImg.getWidth()/2f, Scene.getY(447) - _newTipImg.getHeight()/2f, 0);
			gl.glColor4f(temp, temp, temp, temp);
			_newTipImg.draw(gl);
			// Color is reset to white so later draws are not tinted.
			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();
		}
		
		if (_showNumber != -1) {
			gl.glColor4f(0.7f, 0.7f, 0.7f, 0.7f);
			_coverBg.draw(gl);
			gl.glColor4f(1f, 1f, 1f, 1f);
		}
		
		if (_showNumber == BOW) {
			gl.glPushMatrix();
			gl.glTranslatef(_frameX, _frameY, 0);
			_bg.draw(gl);
			gl.glPopMatrix();

			_closeButton.draw(gl);
		
			_desList[_pressID].draw(gl);
		
			for (int i = 0; i < _bowBtList.length; i++) {
				_bowBtList[i].draw(gl);
			}

			// The locked bow shows its requirement image, unbought bow 10 shows the buy button,
			// and any other bow shows equip.
			if (_bowBtList[_pressID].isLocked()) {
				gl.glPushMatrix();
				gl.glTranslatef(Scene.getX(450), Scene.getY(15), 0);
				_needList[_pressID].draw(gl);
				gl.glPopMatrix();
			} else if(_pressID == 10 && !_ffState) {
				_ffBuy.draw(gl);
			} else {
				_equipButton.draw(gl);
			}

		} else if (_showNumber == FIRE) {
			gl.glPushMatrix();
			gl.glTranslatef(_magicFrameX, _magicFrameY, 0);
			_magicFrame.draw(gl);
			gl.glPopMatrix();
			for (int i = 0; i < _magicBtFireList.length; i++) {
				_magicBtFireList[i]
						.draw(gl);
			}
		} else if (_showNumber == ICE) {
			gl.glPushMatrix();
			// Ice and light frames are shifted one and two column steps from the fire frame.
			gl.glTranslatef(_magicFrameX + _magicFrameDeltaX, _magicFrameY, 0);
			_magicFrame.draw(gl);
			gl.glPopMatrix();

			for (int i = 0; i < _magicBtIceList.length; i++) {
				_magicBtIceList[i].draw(gl);
			}

		} else if (_showNumber == LIGHT) {
			gl.glPushMatrix();
			gl.glTranslatef(_magicFrameX + _magicFrameDeltaX * 2, _magicFrameY,
					0);
			_magicFrame.draw(gl);
			gl.glPopMatrix();

			for (int i = 0; i < _magicBtLightList.length; i++) {
				_magicBtLightList[i]
						.draw(gl);
			}
		}

	}

}
