/*
 * Shows the action area for the selected research item or arrow. setType reads the entry's state
 * from the ItemZone and picks one display state: requirement text, top-level text, or an upgrade,
 * buy or equip button with a cost. draw renders only what that state needs. touch turns a press
 * and release on the shown button into an upgrade, buyBow or equipBow call on the same ItemZone,
 * using the cost and currency that setType stored.
 */
package com.melverio.defender2.game.research;

import android.graphics.Color;
import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender2.data.BowData;
import com.melverio.defender2.data.ItemCost;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapTiles;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class UpdateArea {

	/**
	 * touch treats every value from UPGRADE upward as a state with a clickable button, so any new
	 * state has to keep this order.
	 */
	private static final int MAX_LEVEL = 0;// 最高级
	private static final int LOCKED = 1;// 未解锁
	private static final int UPGRADE = 2;// 升级
	private static final int EQUIP = 3;// 装备箭
	private static final int BUY = 4;// 购买

	private GLText _text;// 显示的文字
	private float _textX, _textY;

	private GlButton _upgradeBtn, _buyBtn, _equipBtn;// 升级按钮,购买按钮,装备按钮
	private GlButton _showBtn;// 当前显示的按钮
	private Bitmap _coin, _stone;
	private Bitmap _costType;
	private BitmapTiles _num;// 升级cost的显示

	
	/**
	 * _itemType is the id given to setType and is reused for the requirement text, the cost lookup
	 * and the ItemZone calls.
	 */
	private int _showType,_itemType;// 是哪個按钮 显示什么

	private boolean _isBow;// 是箭还是其他物品
	
	private ItemZone _iz;
	
	private int _cost;

	public UpdateArea(GLTextures textures, ItemZone iz) {
		_iz = iz;
		// All three buttons share one screen position, and only the one held in _showBtn is drawn
		// or hit-tested.
		_upgradeBtn = new GlButton(textures, 129, 128, ScaleType.FitScreen, 619, 25);
		_buyBtn = new GlButton(textures, 233, 232, ScaleType.FitScreen, 619, 25);
		_equipBtn = new GlButton(textures, 235, 234, ScaleType.FitScreen, 619, 25);
		_text = new GLText(145, 70);
		_text.setFont("Cooper.otf");
		_text.setAlign(AlignType.CENTER);
		_text.setFontSize(17);
		_text.setShadow(true);
		_textX = Scene.getX(618);
		_textY = Scene.getY(25);
		_coin = new Bitmap(textures, 130, ScaleType.KeepRatio);
		_stone = new Bitmap(textures, 368, ScaleType.KeepRatio);
		_num = new BitmapTiles(textures, 594, 10);
		_costType = _coin;
		_showBtn = _upgradeBtn;
		_showType = UPGRADE;
		_isBow = false;
	}

	/**
	 * Text is rebuilt only for LOCKED and MAX_LEVEL and stays empty in other states; a locked item
	 * type with no case below also gets empty text.
	 */
	private void setText() {
		_text.resetText();
		if (_showType == LOCKED) {
			if (!_isBow) {
				switch (_itemType) {
				case 1:
				case 4:
					_text.setFontColor(Color.WHITE).addText("需求\n\n");
					_text.setFontColor(0xFFFF0000).addText("城墙 等级.3");
					break;
				case 2:
				case 3:
					_text.setFontColor(Color.WHITE).addText("需求\n\n");
					_text.setFontColor(0xFFFF0000).addText("熔岩防御 等级.1");
					break;
				case 5:
				case 6:
					_text.setFontColor(Color.WHITE).addText("需求\n");
					_text.setFontColor(0xFFFF0000).addText("魔法塔 等级.1");
					break;
				case 9:
					_text.setFontColor(Color.WHITE).addText("需求\n\n");
					_text.setFontColor(0xFFFF0000).addText("力量 等级.5\n");
					break;
				case 10:
					_text.setFontColor(Color.WHITE).addText("需求\n\n");
					_text.setFontColor(0xFFFF0000).addText("敏捷 等级.5\n");
					break;
				case 11:
					_text.setFontColor(Color.WHITE).addText("需求\n");
					_text.setFontColor(0xFFFF0000).addText("强力击 等级.3\n致命一击 等级.3\n");
					break;
				case 12:
					_text.setFontColor(Color.WHITE).addText("需求\n");
					_text.setFontColor(0xFFFF0000).addText("多 重 箭 等级.2");
					break;
				case 13:
					_text.setFontColor(Color.WHITE).addText("需求\n");
					_text.setFontColor(0xFFFF0000).addText("力量 等级.10\n敏捷 等级.10\n");
					break;
				case 16:
					_text.setFontColor(Color.WHITE).addText("需求\n");
					_text.setFontColor(0xFFFF0000).addText("魔力研究 等级.4\n火球 等级.3");
					break;
				case 17:
					_text.setFontColor(Color.WHITE).addText("需求\n");
					_text.setFontColor(0xFFFF0000).addText("魔力研究 等级.6\n流星 等级.3");
					break;
				case 18:
				case 21:
					_text.setFontColor(Color.WHITE).addText("需求\n\n");
					_text.setFontColor(0xFFFF0000).addText("魔力研究 等级.2");
					break;
				case 19:
					_text.setFontColor(Color.WHITE).addText("需求\n");
					_text.setFontColor(0xFFFF0000).addText("魔力研究 等级.4\n冰锥 等级.3");
					break;
				case 20:
					_text.setFontColor(Color.WHITE).addText("需求\n");
					_text.setFontColor(0xFFFF0000).addText("魔力研究 等级.6\n冰霜新星 等级.3");
					break;
				case 22:
					_text.setFontColor(Color.WHITE).addText("需求\n");
					_text.setFontColor(0xFFFF0000).addText("魔力研究 等级.4\n闪电 等级.3");
					break;
				case 23:
					_text.setFontColor(Color.WHITE).addText("需求\n");
					_text.setFontColor(0xFFFF0000).addText("魔力研究 等级.6\n雷电风暴 等级.3");
					break;
				}
			} else {// 箭的解锁等级由类型推算
				// Worked values: type 1 or 10 takes the first branch and gives level 2, type 3
				// gives (2 % 9) * 5 = 10, and type 9 gives 8 * 5 = 40.
				int need = _itemType % 9 == 1 ? 2 : ((_itemType - 1) % 9) * 5;
				_text.setFontColor(Color.WHITE).addText("需求\n");
				_text.setFontColor(0xFFFF0000).addText("等级 " + need + "\n");
				_text.setFontColor(Color.WHITE).addText("以解锁");
			}
		} else if (_showType == MAX_LEVEL) {
			_text.setFontColor(0xFFFF0000).addText("\n最高级");
		}

	}

	private void textDraw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(_textX, _textY, 0);
		_text.draw(gl);
		gl.glPopMatrix();
	}

	/**
	 * The start point subtracts 0.3 of the number's width, which is half its width after the 0.6
	 * scale, so the number stays centred near scene x 695 as its digit count changes.
	 */
	private void upgradeDraw(GL10 gl) {
		_showBtn.draw(gl);
		gl.glPushMatrix();
		// upgrade基准坐标
		gl.glTranslatef(Scene.getX(695) - _num.getWidth() * 0.3f - _costType.getWidth(), Scene.getY(62), 0);
		_costType.draw(gl);
		// cost的位置 紧跟在资源图标右侧
		gl.glTranslatef(_costType.getWidth() * 1.1f, Scene.getY(3), 0);
		// The scale applies only to the number because it comes after the icon offset; the tint is
		// reset to white before popping so later draws are not tinted.
		gl.glScalef(0.6f, 0.6f, 1f);
		gl.glColor4f(0.75f, 0.75f, 0.8f, 1f);
		_num.draw(gl);
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glPopMatrix();
	}

	/**
	 * setType never gives a bow MAX_LEVEL and never gives an item BUY or EQUIP, so each branch
	 * tests only the states its kind can reach; a bow's buy button reuses upgradeDraw to show its
	 * price.
	 */
	public void draw(GL10 gl) {
		if (_isBow) {
			if(_showType == LOCKED){
				textDraw(gl);
			}
			if (_showType == BUY) {
				upgradeDraw(gl);
			}
			if (_showType == EQUIP) {
				_equipBtn.draw(gl);
			}
		} else {
			if (_showType == LOCKED || _showType == MAX_LEVEL) {
				textDraw(gl);
			}
			if (_showType == UPGRADE) {
				upgradeDraw(gl);
			}
		}
	}

	/**
	 * For items the max-level check comes before the locked check, so a maxed item shows the
	 * top-level text even if it also reports locked.
	 */
	public void setType(int type, boolean isBow) {
		_itemType = type;
		_isBow = isBow;
		if (isBow) {
			if (_iz.getBow(type).isLock()) {
				_showType = LOCKED;
				setText();
			} else if (_iz.getBow(type).isGet()) {
				_showBtn = _equipBtn;
				_showType = EQUIP;
			} else {
				_showType = BUY;
				_showBtn = _buyBtn;
				_cost = BowData.getCost(_itemType);
				_num.setNumber(_cost);
				// Bow ids below 19 cost coins and the rest cost stones; touch later passes
				// _costType == _coin as the pay-with-coins flag.
				_costType = _itemType < 19 ? _coin : _stone;
			}
		} else {
			if (_iz.getItem(type).isMaxLevel()) {
				_showType = MAX_LEVEL;
				setText();
			} else if (_iz.getItem(type).isLocked()) {
				_showType = LOCKED;
				setText();
			} else {
				_showType = UPGRADE;
				_showBtn = _upgradeBtn;
				_cost = ItemCost.getCost(type);
				_num.setNumber(_cost);
				_costType = ItemCost.isGoldPay(type) ? _coin : _stone;
			}
		}
	}

	/**
	 * Returns false only when a press lands on the shown button in a button state. The action
	 * fires only if the release is still inside the button, and the button is released either way.
	 */
	public boolean touch(MotionEvent event, float x, float y, float px, float py) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (_showType >= UPGRADE && _showBtn.contains(x, y)) {
				_showBtn.press();
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			// LOCKED and MAX_LEVEL match no branch below, so a release over the leftover button
			// only releases it.
			if (_showBtn.contains(x, y)) {
				if (_showType == UPGRADE) {
					_iz.upgrade(_itemType, _cost, _costType == _coin);					
				} else if (_showType == BUY) {
					_iz.buyBow(_itemType, _cost, _costType == _coin);				
				} else if (_showType == EQUIP) {
					_iz.equipBow(_itemType);
				}
			}
			_showBtn.release();
		}
		return true;
	}
}
