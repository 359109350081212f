/*
 * Lays out eight achievement buttons in a row and draws one detail frame over them. reset loads
 * the current totals from Param into _amountList, one per button index, and sets each button's
 * level logo from AchvData. touch then keeps at most one button pressed and opens the frame for
 * it. reset must run before touch, because _amountList is filled only there.
 */
package com.melverio.defender2.onlinedata;

import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Param;

import javax.microedition.khronos.opengles.GL10;

public class AchvArea {
	private AchvButton[] _buttonList;
	private AchvFrame _frame;
	
	private int[] _amountList;// 东西的数量
	private int _pressID;

	public AchvArea(GLTextures textures) {
		_buttonList = new AchvButton[8];
		_buttonList[0] = new AchvButton(0, 123, 311);
		_buttonList[1] = new AchvButton(1, 193, 311);
		_buttonList[2] = new AchvButton(2, 263, 311);
		_buttonList[3] = new AchvButton(3, 333, 311);
		_buttonList[4] = new AchvButton(4, 403, 311);
		_buttonList[5] = new AchvButton(5, 473, 311);
		_buttonList[6] = new AchvButton(6, 543, 311);
		_buttonList[7] = new AchvButton(7, 613, 311);
		_frame = new AchvFrame(textures);
	}

	public void draw(GL10 gl) {
		for (int i = 0; i < _buttonList.length; i++) {
			_buttonList[i].draw(gl);
		}
		_frame.draw(gl);
	}

	/**
	 * The order must match button indices 0 to 7, since AchvData.getLevel receives each index
	 * together with its amount.
	 */
	public void reset() {
		_amountList = new int[] { Param.costCoin, Param.costStone, Param.totalKills, Param.stage, Param.win,
				Param.castFire, Param.castIce, Param.castLight };
		for (int i = 0; i < _buttonList.length; i++) {
			_buttonList[i].release();
			_buttonList[i].resetLevel(AchvData.getLevel(i, _amountList[i]));
		}
		_pressID = 0;
		_frame.reset();		
	}

	public boolean touch(MotionEvent event, float x, float y, float predX, float predY) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < _buttonList.length; i++) {
				if (_buttonList[i].contains(x, y)) {
					// A tap on the button that is already pressed skips this branch and reaches
					// the check below, which closes it, so a second tap toggles it off; a tap
					// outside every button also closes an open frame.
					if (i != _pressID || !_buttonList[_pressID].isPressed()) {
						_buttonList[_pressID].release();
						_pressID = i;
						_buttonList[_pressID].press();
						_frame.show(i, AchvData.getLevel(i, _amountList[i]), _amountList[i]);
						return false;
					}
				}
			}
			if (_buttonList[_pressID].isPressed()) {
				_buttonList[_pressID].release();
				_frame.close();
				return false;
			}
		}
		return true;
	}
}
