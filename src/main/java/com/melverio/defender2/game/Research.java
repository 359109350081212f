/*
 * Shows the pre-battle preparation screen: a category menu, item and equipment zones, animated
 * gold and stone counters, and a start button. init() must run before draw(), because it reloads
 * Param and assigns the start button that draw() uses. In battle mode the start button downloads a
 * report, and the loading overlay fades in while update() polls the Report flags. update() moves
 * to scene 1 on success or shows a failure message.
 */
package com.melverio.defender2.game;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.MonsterImgID;
import com.melverio.defender2.game.research.EquipZone;
import com.melverio.defender2.game.research.ItemZone;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.BitmapTiles;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class Research extends Scene {

	private static GlButton[] _menuList;
	private static GlButton _defenderBtn;
	private static GlButton _magicBtn;
	private static GlButton _wallBtn;
	private static GlButton _bowBtn;
	private static GlButton _startShowBtn;
	private static GlButton _continueBtn;

	private static Bitmap _backGround;
	private static BitmapTiles _num;
	private ItemZone _itemZone;
	private EquipZone _equipZone;

	private GLText _title;

	private static RectF _shop;

	/**
	 * Index into _menuList of the pressed tab. It matches the item type passed to _itemZone, so
	 * menu order is item-type order.
	 */
	private static int _pressedMenu = 0;

	private int _showGold;
	private int _showStone;
	
	private static Bitmap _cnctFrame;
	private static Bitmap _cnctBg;
	
	/**
	 * True from a battle start request until success, or until a tap after a failed download. It
	 * drives the overlay fade.
	 */
	private boolean _loading = false;
	
	/**
	 * Overlay opacity from 0 to 1, faded in and out over about 200 ms.
	 */
	private float _cnctAlpha;
	private GLText _cnctTxt;
	private BitmapSeriesDiff _cnctBoy;
	
	/** When set, the next update switches the menu to the bow page. */
	public static boolean bowFlashFlag = false;

	public Research(GLTextures tex) {

		_backGround = new Bitmap(tex, 456);
		
		_cnctFrame = new Bitmap(tex, 464);
		_cnctBg = new Bitmap(tex, 465);
		
		_title = new GLText(150, 40,0,420);
		_title.setFont("ants.TTF").setAlign(AlignType.CENTER)
		.setFontColor(Color.rgb(239, 155, 2)).setShadowLayer(2, 1, 1, Color.BLACK).setFontSize(24);
		
		
		_num = new BitmapTiles(tex, 594, 10);
		_defenderBtn = new GlButton(tex, 488, 487,ScaleType.FitScreen, 2, 316);
		_magicBtn = new GlButton(tex, 424, 423,ScaleType.FitScreen, 2, 242);
		_wallBtn = new GlButton(tex, 426, 425,ScaleType.FitScreen, 2, 168);
		_bowBtn = new GlButton(tex, 484, 483,ScaleType.FitScreen, 2, 94);
		_continueBtn = new GlButton(tex, 486, 485, ScaleType.FitScreen,617, 409);

		_menuList = new GlButton[] { _defenderBtn, _magicBtn, _wallBtn,_bowBtn, };

		_shop = new RectF(getX(460),getY(415), getX(612), getY(470));

		_equipZone = new EquipZone(tex,this);
		_itemZone = new ItemZone(tex, _equipZone);
		
		
		
		_cnctTxt = new GLText(250, 60);
		_cnctTxt.setFont("ants.TTF").setFontSize(25).setShadowLayer(2, 1, 1, Color.BLACK);
		
		_cnctBoy = new BitmapSeriesDiff(tex, MonsterImgID.BOXING_BIRD, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
		
	}
	
	public void draw(GL10 gl) {
		_backGround.draw(gl);
		_itemZone.draw(gl);
		_defenderBtn.draw(gl);
		_magicBtn.draw(gl);
		_wallBtn.draw(gl);
		_bowBtn.draw(gl);
		_startShowBtn.draw(gl);

		_equipZone.draw(gl);

		gl.glPushMatrix();
		gl.glTranslatef(getX(460), getY(420), 0);
		gl.glScalef(0.5f, 0.5f, 1.0f);
		// Tints the digits dark and resets the colour to white afterwards, so later drawings are
		// not tinted.
		gl.glColor4f(0.0625f, 0.13671875f, 0.2109375f, 1.0f);
		_num.setNumber(_showStone);
		_num.draw(gl);
		// Stone is drawn first, then the gold line is moved down by 50 units.
		gl.glTranslatef(0, getY(50), 0);
		_num.setNumber(_showGold);
		_num.draw(gl);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glPopMatrix();

		_title.draw(gl);
		
		Help.draw(gl);

		if(_cnctAlpha>0){
			// Every channel is scaled by the opacity to dim the screen behind the dialog.
			gl.glColor4f(_cnctAlpha*0.5f, _cnctAlpha*0.5f,_cnctAlpha*0.5f,_cnctAlpha*0.5f);
			_cnctBg.draw(gl);
			gl.glPushMatrix();
			gl.glTranslatef(getX(400), getY(240), 0);
			// The frame grows from 80% to 100% size as it fades in. The second translate puts its
			// centre on the point (400, 240).
			gl.glScalef(0.8f+_cnctAlpha*0.2f, 0.8f+_cnctAlpha*0.2f, 1.0f);
			gl.glTranslatef(-_cnctFrame.getWidth()/2f, -_cnctFrame.getHeight()/2f, 0);
			gl.glColor4f(_cnctAlpha, _cnctAlpha,_cnctAlpha,_cnctAlpha);
			_cnctFrame.draw(gl);
			
			gl.glPushMatrix();
			gl.glTranslatef(getX(125), getY(20), 0);
			_cnctTxt.draw(gl);
			gl.glPopMatrix();
			
			gl.glPushMatrix();
			gl.glTranslatef(getX(172), getY(85), 0);
			_cnctBoy.draw(gl);
			gl.glPopMatrix();
			
			gl.glColor4f(1, 1,1,1);
			gl.glPopMatrix();
		}
	}

	public void init() {
	
		bowFlashFlag = false;
		
		Param.gold = Save.loadData("gold");
		Param.stone = Save.loadData("magicStone");
		ItemParam.loadLevel();
		
		_loading = false;
		
		_title.resetText();
		if(Param.isOnlineMode){
			_title.addText("对战");
		}else{
			_title.addText("关卡 " + Param.stage);
		}
		_startShowBtn = _continueBtn;
		_startShowBtn.release();

		// Releases the tab left pressed from the previous visit before going back to the first
		// tab.
		_menuList[_pressedMenu].release();
		_pressedMenu = 0;

		_defenderBtn.press();

		_showGold = Param.gold;
		_showStone = Param.stone;

		_itemZone.reset();
		_equipZone.reset();

		_cnctAlpha = 0;
		
		if (Param.CURRENT_MUSIC != Sounds.COVER_BGM) {
			Game.sound.stopAll();
			Param.CURRENT_MUSIC = Sounds.COVER_BGM;
			Game.sound.playSound(Param.CURRENT_MUSIC);
		}

	}


	public boolean touch(MotionEvent event, float x, float y, float px, float py) {

		// Each finger press posts message 2 to the game handler before anything else runs, even
		// presses that Help then swallows.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			AbstractGame.getHandler().sendMessage(AbstractGame.getHandler().obtainMessage(2));

		
		if(Help.touch(event, x, y))
			return true;
		
		
		// While a download runs, all input is swallowed. After a failure, a finger press clears
		// _loading so the overlay fades out.
		if(_loading){
			if(Report.isLoading)
				return true;
			
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				_loading = false;
			}
		}
		
		// The menu and start buttons are handled only when the item zone returns true; that path
		// returns false.
		if (_equipZone.touch(event, x, y, px, py)) {
			return true;
		} else if (_itemZone.touch(event, x, y, px, py)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				
				if (_startShowBtn.contains(x, y)) {
					_startShowBtn.press();
				}

				if (_shop.contains(x, y)) {
					Game.tranScene(5, 0);
				}

				for (int i = 0; i < _menuList.length; i++) {
					// Pressing the tab that is already active does nothing. Otherwise the old tab
					// is released and the item zone switches to the category with that index.
					if (_menuList[i].contains(x, y) && i != _pressedMenu) {
						_menuList[_pressedMenu].release();
						_pressedMenu = i;
						_itemZone.setItemType(i);
						_menuList[_pressedMenu].press();
						break;
					}
				}

			}
			if (event.getAction() == MotionEvent.ACTION_UP) {

				if (_startShowBtn.contains(x, y) && _startShowBtn.isPressed()) {
					if(Param.isOnlineMode){
						// The _loading check stops a second release from starting another download
						// while one is running.
						if(!_loading){
							Report.downloadReport();
							_loading = true;
						}
					}else{
						Game.tranScene(1, 0);
					}
				}

				_startShowBtn.release();
			}

		}

		return false;
	}

	public void update() {

		// Jumps to tab 3, the bow category, and clears the flag so this runs once per request.
		if(bowFlashFlag){
			_menuList[_pressedMenu].release();
			_pressedMenu = 3;
			_itemZone.setItemType(ItemZone.BOW);
			_menuList[_pressedMenu].press();
			
			bowFlashFlag = false;
		}
		
		if(_loading){
			if(!Report.isLoading){
				// On failure _loading stays true, so the overlay stays up with the failure text
				// until the next tap.
				if(Report.isSuccess){
					_loading = false;
					Game.tranScene(1, 0);
				}else{
					_cnctTxt.resetText();
					_cnctTxt.addText("连接失败");
				}
			}
		}
		
		_itemZone.update();
		if (_showGold != Param.gold) {
			// Moves the displayed amount an eighth of the way toward the target, plus one step of
			// 1 so it always reaches it. From 0 to 100 the values go 13, 24, and so on.
			_showGold += (Param.gold - _showGold) / 8 + (_showGold > Param.gold ? -1 : 1);
		}
		if (_showStone != Param.stone) {
			_showStone += (Param.stone - _showStone) / 10
					+ (_showStone > Param.stone ? -1 : 1);
		}
		
		if(_loading){
			if(_cnctAlpha<1){
				_cnctAlpha+=AbstractGame.getLastSpanTime()/200f;
				if(_cnctAlpha>1){
					_cnctAlpha=1;
				}
			}
		}else{
			if(_cnctAlpha>0){
				_cnctAlpha-=AbstractGame.getLastSpanTime()/200f;
				if(_cnctAlpha<0){
					_cnctAlpha=0;
				}
			}
		}
		
		if(Report.isLoading&&_cnctAlpha>0){
			_cnctTxt.resetText();
			
			String p= "";
			
			// Shows 0 to 3 dots, changing every 500 ms, while the character cycles through 6
			// frames, one every 100 ms.
			switch ((int)(AbstractGame.getGameTime()/500) % 4) {
			case 0:
				p="";
				break;
			case 1:
				p=".";
				break;
			case 2:
				p="..";
				break;
			case 3:
				p="...";
				break;
			}
			
			int frame = (int)(AbstractGame.getGameTime()/100%6);
			
			_cnctTxt.addText("自动匹配中" + p);
			_cnctBoy.setFrame(frame);
		}
	}
}
