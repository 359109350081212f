/*
 * Draws the in-game HUD (stage intro banner, three magic buttons, gold/stone/stage counters,
 * progress marker, HP and mana bars, pause overlay) and turns touches into pause, menu,
 * mana-refill and spell-casting actions. buttonInit fills the per-slot power, duration and cost
 * tables, the cooldowns and the reward logo from Param and MagicData, and touch and update read
 * those tables. update then advances cooldowns, low-mana flags and the progress value temp each
 * frame, and draw renders from that state. touch keeps the held magic slot in _pressedKey and the
 * held pause-menu button in _pressedSys between a press and its release. Buttons and layout
 * coordinates are static, so each new Panel replaces the ones shared with any earlier instance.
 */
package com.melverio.defender.game.maingame;

import android.view.MotionEvent;

import com.melverio.defender.AdController;
import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender.data.MagicData;
import com.melverio.defender.game.Help;
import com.melverio.defender.game.MainGame;
import com.melverio.defender.sprite.EquipButton;
import com.melverio.defender.sprite.GlButton;
import com.melverio.defender.sprite.MagicButton;
import com.melverio.defender.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapTiles;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.DigitUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * 顯示左上的血量，魔法條等，并捕捉按鈕觸摸處理
 */
public class Panel {
	
	/**
	 * Magic slot held between a press and its release, or NO_KEY; touch routes later MOVE and UP
	 * events to the range preview and the cast only while this holds a slot.
	 */
	private int _pressedKey;
	
	/**
	 * Sentinel lying outside every valid index of the three-element button arrays.
	 */
	private static final int NO_KEY = 20;
	
	private boolean _isSpelling;
	
	private int fullHP;
	private int fullMana;
	
	/**
	 * Per-slot cooldown length and elapsed amount; a slot is ready once _cd reaches TotalCD, and
	 * update advances _cd by Game.getLastSpanTime().
	 */
	private int[] TotalCD = new int[3];
	private int[] _cd = new int[3];



	
	/**
	 * Indexed [slot][variant] with variant 0..2; touch and update pick the variant through
	 * Param.equipedList[slot].
	 */
	private int[][] _power = new int[3][3];
	private int[][] _speTime = new int[3][3];
	private int[][] _manaCost = new int[3][3];
	
	private MainGame _game;
	private Magic _magic;
	
	/**
	 * Static, so getButton1, getRecoverButton and pauseGame work without an instance, and
	 * constructing another Panel replaces them.
	 */
	private static MagicButton magic1Button;
	private static MagicButton magic2Button;
	private static MagicButton magic3Button;
	
	private static MagicButton[] magicButtonList;
	
	private static GlButton addButton;
	
	private Bitmap stageTitle;
	private Bitmap stageTitleBlack;
	private BitmapTiles nums;
	private BitmapTiles nums2;

	private Bitmap magicPiece;
	private Bitmap bloodPiece;
	private Bitmap bloodPanelBg;
	private Bitmap bloodPanel;
	private Bitmap coin;
	private Bitmap stone;
	private Bitmap stage;
	
	private Bitmap rewardImg;
	private Bitmap rewardLogo;
	
	private static float bloodPanelX;
	private static float bloodPanelY;
	
	private static float bloodPieceX;
	private static float bloodPieceY;
	
	private static float magicPieceX;
	private static float magicPieceY;
	
	private static float bloodRateFitScale;
	private static float magicRateFitScale;
	
	private Bitmap swordLogo;
	private static float swordLogoX;
	private static float swordLogoY;
	
	private Bitmap monsterLogo;
	private static float monsterLogoX;
	private static float monsterLogoY;
	
	/**
	 * Distance per progress unit; draw shifts the monster logo by this times temp.
	 */
	private static float progressRateFitWidth;
	/**
	 * Progress value set in update, 1000 minus the truncated quotient of game time and
	 * Mission.totalTime, clamped at 0.
	 */
	private		int temp;
	
	private Bitmap pauseBG;
	
	private static GlButton pauseButton;
	private static GlButton resumeButton;
	private static GlButton retryButton;
	private static GlButton homeButton;
	private static GlButton[] _sysBtnList;
	
	private int _pressedSys;
	
	/**
	 * Indices into _sysBtnList, matching its order home, resume, retry.
	 */
	private static final int RESUME = 1; 
	private static final int HOME = 0; 
	private static final int Retry = 2; 
	



	public static GlButton getButton1(){
		return magic1Button;
	}
	
	public static GlButton getRecoverButton(){
		return addButton;
	}

	public Panel(GLTextures sprites, Magic magic, MainGame game) {



		_game = game;
		_magic = magic;

		stageTitle = new Bitmap(sprites, 498, ScaleType.FitScreen);
		stageTitleBlack = new Bitmap(sprites, 636, ScaleType.FitScreen);
		nums = new BitmapTiles(sprites, 588, 10);
		nums2 = new BitmapTiles(sprites, 589, 10);
		
		
		pauseButton = new GlButton(sprites, 435, ScaleType.KeepRatio,		20,  420);
		
		swordLogo = new Bitmap(sprites, 502, ScaleType.KeepRatio);
		monsterLogo = new Bitmap(sprites, 390, ScaleType.KeepRatio);
		bloodPanel = new Bitmap(sprites, 79, ScaleType.KeepRatio);
		bloodPanelBg = new Bitmap(sprites, 584, ScaleType.KeepRatio);
		bloodPiece = new Bitmap(sprites, 585, ScaleType.KeepRatio);
		magicPiece = new Bitmap(sprites, 586, ScaleType.KeepRatio);
		
		magic1Button = new MagicButton(sprites, 0, ScaleType.KeepRatio,		500 ,  0);
		magic2Button = new MagicButton(sprites, 0, ScaleType.KeepRatio,		600 ,  0);
		magic3Button = new MagicButton(sprites, 0, ScaleType.KeepRatio,		700 ,  0);
		magicButtonList = new MagicButton[]{magic1Button, magic2Button, magic3Button};
		
		stone = new Bitmap(sprites, 368, ScaleType.KeepRatio);
		
		coin = new Bitmap(sprites, 130, ScaleType.KeepRatio);
		
		stage = new Bitmap(sprites, 496, ScaleType.KeepRatio);
		
		rewardImg = new Bitmap(sprites, 635, ScaleType.FitScreen);
		
		bloodPanelX = ScaleFactory.COORD_MAPPER.genGameLengthX(3);
		bloodPanelY = 0;
		
		// Bar offsets are fractions of the panel size, so the bars stay aligned with the panel
		// whatever scale its texture gets.
		bloodPieceX = bloodPanel.getWidth() * 0.26f;
		bloodPieceY = bloodPanel.getHeight() * 0.4f;
		
		magicPieceX = bloodPanel.getWidth() * 0.24f;
		magicPieceY = bloodPanel.getHeight() * 0.22f;
		
		bloodRateFitScale = 0.171f;
		magicRateFitScale = 0.16f;	
		
		// Anchors the sword logo inside the mapped 800x480 corner, pulled in by 1.05 of its width
		// and 1.2 of its height.
		swordLogoX = ScaleFactory.COORD_MAPPER.genGameLengthX(800) - swordLogo.getWidth() * 1.05f;
		swordLogoY = ScaleFactory.COORD_MAPPER.genGameLengthY(480) - swordLogo.getHeight() * 1.2f;
		
		// Offsets of the monster logo relative to the sword logo; draw adds the progress shift to
		// the X value.
		monsterLogoX = -swordLogo.getWidth() * 0.03f;
		monsterLogoY = -swordLogo.getHeight() * 0.1f;
		
		progressRateFitWidth = 0.0008f * swordLogo.getWidth();
		
		pauseBG = new Bitmap(sprites, 434, ScaleType.FitScreen);
		
		homeButton = new GlButton(sprites, 119, 118, ScaleType.KeepRatio,		238,  200);
		resumeButton = new GlButton(sprites, 123, 122, ScaleType.KeepRatio,		480,  200);
		retryButton = new GlButton(sprites, 125, 124, ScaleType.KeepRatio,		359,  200);
		addButton = new GlButton(sprites, 113, 113, ScaleType.KeepRatio,		3,  -2);
		
		_sysBtnList = new GlButton[]{homeButton, resumeButton, retryButton};
	}


	public void buttonInit() {

		// Clearing every slot to type 0 first leaves unequipped slots at 0, which touch, update
		// and the cooldown loop skip.
		magic1Button.resetMagicType(0);
		magic2Button.resetMagicType(0);
		magic3Button.resetMagicType(0);


		int uplv = 0;
		for (int i = 0; i < 3; i++) {
			
			for(int j = 0; j < 3; ++j){
				// Level index is 5 + i + 4*j and magic id is i*3 + 1 + j; for i=1, j=2 that is
				// level slot 13 and magic 6. Each stat is base[0] plus per-level[1] times level,
				// and speTime is then integer-divided by 1000, dropping any remainder.
				uplv = Param.levelList[5 + i + 4 * j];
				_power[i][j] = MagicData.getMagicData(i * 3 + 1 + j).power[0] + MagicData.getMagicData(i * 3 + 1 + j).power[1] * uplv;
				_speTime[i][j] = (MagicData.getMagicData(i * 3 + 1 + j).speTime[0] + MagicData.getMagicData(i * 3 + 1 + j).speTime[1] * uplv)/1000;
				_manaCost[i][j] = MagicData.getMagicData(i * 3 + 1 + j).manaCost[0] + MagicData.getMagicData(i * 3 + 1 + j).manaCost[1] * uplv;											
			}

			

			// Only an equipped slot whose equipped variant has level above 0 gets a type; its
			// cooldown starts at 0, so the first cast waits the full 10000.
			if (Param.equipedList[i] != -1 && Param.levelList[5 + i + 4 * Param.equipedList[i]] > 0) {

				magicButtonList[i].resetMagicType(i * 3 + 1 + Param.equipedList[i]);

				TotalCD[i] = 10000;
				_cd[i] = 0;
			}

		}
		
		_pressedKey = NO_KEY;
		_pressedSys = NO_KEY;

		_isSpelling = false;
		
		fullHP = Wall.getFullLife();
		fullMana = Wall.getFullMana();
		
		// Milestone stages pick a reward logo; any other stage leaves it null, which makes draw
		// show the plain banner.
		switch(Param.stage){
		case 10:
			rewardLogo = EquipButton.getlogoImgList()[1];
			break;
		case 20:
			rewardLogo = EquipButton.getlogoImgList()[4];
			break;
		case 35:
			rewardLogo = EquipButton.getlogoImgList()[2];
			break;
		case 50:
			rewardLogo = EquipButton.getlogoImgList()[5];
			break;
		case 70:
			rewardLogo = EquipButton.getlogoImgList()[3];
			break;
		case 90:
			rewardLogo = EquipButton.getlogoImgList()[6];
			break;
		case 110:
			rewardLogo = EquipButton.getlogoImgList()[7];
			break;
		case 150:
			rewardLogo = EquipButton.getlogoImgList()[8];
			break;
		case 190:
			rewardLogo = EquipButton.getlogoImgList()[9];
			break;
		default:
			rewardLogo = null;
			break;
		}
	}
	




	/**
	 * Returns true when the event is left unhandled (nothing held and no control hit) or when
	 * Wall.addMana reports failure, false when consumed; x2, y2 is the second pointer.
	 */
	public boolean touch(MotionEvent event, float x1, float y1, float x2, float y2) {
		if(Game.isPaused()){
			if(event.getAction() == MotionEvent.ACTION_DOWN){

				
				// A menu action only fires on UP inside the same button pressed on DOWN, so
				// sliding off cancels it.
				for(int i=0; i< _sysBtnList.length; ++i){
				
					if(_sysBtnList[i].contains(x1, y1)){
						_pressedSys = i;
						_sysBtnList[i].press();
						return false;
					}
				}
			}
			
			// The NO_KEY check keeps an UP without a matching DOWN from indexing the array with
			// 20.
			if (event.getAction() == MotionEvent.ACTION_UP && _pressedSys != NO_KEY) {

				_sysBtnList[_pressedSys].release();
				if(_sysBtnList[_pressedSys].contains(x1, y1)){
					AdController.hideAd();
					switch(_pressedSys){
					
					// Leaving to home counts as a retry and saves before resuming and switching
					// scene.
					case HOME:
						Param.totalRetry++;
						Param.singleRetry++;
						Save.pauseSaveData();
						Game.resume();
						Game.tranScene(0, 1);
						break;
	
						
					case Retry:
						Game.retryAct();
						
						break;
					case RESUME:
						Game.resume();
						Game.sound.playSound(Param.CURRENT_MUSIC);
						break;
					}
						

						
				}
				
				_pressedSys = NO_KEY;
			}
			
		}else{
		
		
			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == 5) {
				
				if(pauseButton.contains(x1, y1)){
					pauseGame();
					return false;
				}
				
				// Refill hit: the event counts as unhandled only when Wall.addMana returns false.
				if (addButton.contains(x1, y1)) {
					if (!Wall.addMana()) {
						return true;
					}
					return false;
				}
				
				for(int i=0; i< magicButtonList.length; ++i){
				
					if(magicButtonList[i].contains(x1, y1) && magicButtonList[i].getType() != 0){
						
						// Only a ready slot without the low-mana flag can be held; holding shows
						// the spell range at the touch point.
						if (_cd[i] >= TotalCD[i] && !magicButtonList[i].getLowMana()) {
		
							_pressedKey = i;
							magicButtonList[i].press();
							_magic.showMagicRange(x1, y1, MagicData.getMagicData(magicButtonList[i].getType()).range);
							
							return false;
						}
					}
				}
			}
			

			// The second pointer can only pause or refill mana, never pick a spell.
			if (event.getAction() ==  MotionEvent.ACTION_POINTER_2_DOWN) {
				if(pauseButton.contains(x2, y2)){
					pauseGame();
					return false;
				}
				if (addButton.contains(x2, y2))  {
					if (!Wall.addMana()) {
						return true;
					}
					return false;
				}
			}		
			
			if (_pressedKey != NO_KEY) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// Range preview X is clamped to at least the mapped 150 so the preview never
					// reaches the area left of it.
					if(x1 >= ScaleFactory.COORD_MAPPER.genGameLengthX(150)){
						_magic.updateMagicRange(x1, y1);
					}else{
						_magic.updateMagicRange(ScaleFactory.COORD_MAPPER.genGameLengthX(150), y1);
					}
					
				}else if (event.getAction() == MotionEvent.ACTION_UP) {

					// Releasing over the held button cancels; releasing elsewhere tries to cast
					// there.
					if(magicButtonList[_pressedKey].contains(x1,y1)){
						_magic.cancelMagic();
					}else{
						if(Help.isInHelp(1)){
							Help.closeHelp();
						}
						
						// Mana for the equipped variant is charged first; on success the spell
						// uses that variant's power and duration and the cooldown restarts,
						// otherwise it is cancelled.
						if(Wall.costMana(_manaCost[_pressedKey][Param.equipedList[_pressedKey]])){

						
							_magic.castMagic(
									magicButtonList[_pressedKey].getType(),
									_power[_pressedKey][Param.equipedList[_pressedKey]],
									_speTime[_pressedKey][Param.equipedList[_pressedKey]]);
							

							_cd[_pressedKey] = 0;
						}else{
							_magic.cancelMagic();
						}
						
					}
					// Runs after both outcomes so the button and _pressedKey never stay held.
					magicButtonList[_pressedKey].release();
					_pressedKey = NO_KEY;
				}
			} else {
				return true;
			}
		}
		return false;
	}
	
	public static void pauseGame(){
		AdController.showAd(0);
		Game.pause();
		Game.sound.stopAll();
	}


	/**
	 * Scratch buffer reused by setNumber; ten entries cover the digits of any positive int.
	 */
	private int[] _datas = new int[10];



	/**
	 * The returned index is treated as where the digits start, running to the array end; for 345
	 * start is 7 and count 3, and the copy moves them to indices 0..2 before setTiles.
	 */
	protected void setNumber(int num, BitmapTiles numbers) {

		int start = DigitUtil.intToDigits(num, _datas);
		int count = _datas.length - start;
		System.arraycopy(_datas, start, _datas, 0, count);

		numbers.setTiles(_datas, count);

	}

	public void draw(GL10 gl) {

		// Intro banner for the first 2000 of game time; its height scale is min(300, 1000 - |1000
		// - t|)/300, so t=150 and t=1850 both give 0.5, growing in and shrinking out.
		if (Game.getGameTime() < 2000) {
			gl.glPushMatrix();
	
			gl.glTranslatef(0, Scene.getY(240), 0);

			
			long temp = 1000 - Math.abs(1000  - Game.getGameTime());
			if(temp > 300){
				temp = 300;
			}
			gl.glScalef(1, temp / 300f, 1);
			if(rewardLogo == null){
				gl.glPushMatrix();
				gl.glTranslatef(0, -stageTitle.getHeight() / 2, 0);
				
				stageTitleBlack.draw(gl);
				stageTitle.draw(gl);
				gl.glPopMatrix();
				
				gl.glPushMatrix();
				gl.glTranslatef(Scene.getX(430), Scene.getY(3), 0);
				setNumber(Param.stage, nums2);
				gl.glScalef(1, 1, 1);
				gl.glTranslatef(0, -nums2.getHeight() / 2, 0);
				nums2.draw(gl);
				gl.glPopMatrix();
			}else{
				gl.glPushMatrix();
				gl.glScalef(1, 1.5f, 1);
				gl.glTranslatef(0, -stageTitle.getHeight() / 2, 0);
				stageTitleBlack.draw(gl);
				gl.glPopMatrix();
				gl.glTranslatef(0, Scene.getY(13), 0);
				
				gl.glPushMatrix();
				gl.glTranslatef(0, -stageTitle.getHeight() / 4, 0);
				stageTitle.draw(gl);
				gl.glPopMatrix();
				
				gl.glPushMatrix();
				gl.glTranslatef(Scene.getX(430), Scene.getY(3) + stageTitle.getHeight() / 4, 0);
				setNumber(Param.stage, nums2);
				gl.glScalef(1, 1, 1);
				gl.glTranslatef(0, -nums2.getHeight() / 2, 0);
				nums2.draw(gl);
				gl.glPopMatrix();
				
				gl.glPushMatrix();
				gl.glTranslatef(Scene.getX(260), -Scene.getY(55), 0);
				rewardImg.draw(gl);
				gl.glPopMatrix();
				
				gl.glPushMatrix();
				gl.glTranslatef(Scene.getX(400), -Scene.getY(85), 0);
				rewardLogo.draw(gl);
				gl.glPopMatrix();
			}
			gl.glPopMatrix();
		}

		magic1Button.draw(gl);
		magic2Button.draw(gl);
		magic3Button.draw(gl);

		
		

		gl.glPushMatrix();
		gl.glTranslatef(Scene.getX(140), Scene.getY(440), 0);
		coin.draw(gl);
		// Each counter draws its icon, then steps right by a multiple of the icon width and
		// shrinks the digits.
		gl.glTranslatef(coin.getWidth() * 1.5f, Scene.getY(3), 0);
		setNumber(Param.gold, nums);
		gl.glScalef(0.6f, 0.6f, 1);
		nums.draw(gl);
		gl.glPopMatrix();
		

		
		gl.glPushMatrix();
		gl.glTranslatef(Scene.getX(285), Scene.getY(440), 0);
		gl.glScalef(0.9f, 0.9f, 1);
		stone.draw(gl);
		gl.glTranslatef(stone.getWidth() * 1.4f, Scene.getY(3), 0);
		setNumber(Param.stone, nums);
		gl.glScalef(0.68f, 0.68f, 1);
		nums.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(Scene.getX(385), Scene.getY(437), 0);
		stage.draw(gl);
		gl.glTranslatef(stage.getWidth() * 1.05f, Scene.getY(6), 0);
		setNumber(Param.stage, nums);
		
		gl.glScalef(0.6f, 0.6f, 1);
		nums.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(swordLogoX, swordLogoY, 0);
		swordLogo.draw(gl);		
		// The monster logo slides along the sword logo by progressRateFitWidth * temp.
		gl.glTranslatef(monsterLogoX + progressRateFitWidth * temp, monsterLogoY, 0);
		monsterLogo.draw(gl);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(bloodPanelX, bloodPanelY, 0);
		gl.glScalef(1.15f, 1.15f, 1);
		
		gl.glPushMatrix();
		gl.glTranslatef(magicPieceX, magicPieceY, 0);
		

		//魔法条底	
		gl.glPushMatrix();
		// Bar backgrounds are the background piece stretched 160 and 175 times; the fills scale as
		// base plus rate times percent, so a percent of 1000 gives 161.55 for mana and 172.7 for
		// HP.
		gl.glScalef(160, 1, 1);
		bloodPanelBg.draw(gl);
		gl.glPopMatrix();
		
		//魔法条
		gl.glScalef(1.55f + magicRateFitScale * Wall.getManaDrawPercent(), 1, 1);
		magicPiece.draw(gl);
		
		gl.glPopMatrix();
		

		
		gl.glPushMatrix();
		gl.glTranslatef(bloodPieceX, bloodPieceY, 0);
		
		
		//生命条底
		gl.glPushMatrix();
		gl.glScalef(175, 1, 1);
		
		// Below 300 the HP background pulses with brightness |350 - t%700|/500 + 0.3, from 0.3 to
		// 1.0 every 700; the colour stays set until after the fill, so the fill pulses too.
		if(Wall.getHpDrawPercent() < 300){
			float temp = (float)Math.abs(350 - (Game.getGameTime() % 700)) / 500 + 0.3f;
			gl.glColor4f(temp, temp, temp, 1);
		}
		bloodPanelBg.draw(gl);
		gl.glPopMatrix();
		
		gl.glScalef(1.7f + bloodRateFitScale * Wall.getHpDrawPercent(), 1, 1);
		bloodPiece.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		gl.glPopMatrix();
		
		bloodPanel.draw(gl);
		
		gl.glPopMatrix();
		

		//生命显示
		gl.glPushMatrix();
		gl.glTranslatef(Scene.getX(160), Scene.getY(25), 0);

		setNumber(Wall.getHpPoint(), nums);
		gl.glScalef(0.5f, 0.5f, 1);
		// After scaling, shifting left by the number width right-aligns the digits on the anchor
		// point.
		gl.glTranslatef(-nums.getWidth(), 0, 0);
		nums.draw(gl);
		gl.glPopMatrix();
		
		//魔法显示
		gl.glPushMatrix();
		gl.glTranslatef(Scene.getX(140), Scene.getY(7), 0);
		
		setNumber(Wall.getManaPoint(), nums);
		gl.glScalef(0.45f, 0.45f, 1);		
		gl.glTranslatef(-nums.getWidth(), 0, 0);
		nums.draw(gl);
		gl.glPopMatrix();
		
		
		
		// Refill button shows only while mana is below full and stones remain, pulsing colour and
		// alpha between 0.5 and 1.0 every 1000, then the colour is reset.
		if(!Wall.isFullMana() && Param.stone > 0){
			float tt =   (float)Math.abs(500 - (Game.getGameTime() % 1000)) / 1000;
			gl.glColor4f(0.5f + tt, 0.5f + tt, 0.5f + tt, 0.5f + tt);
			addButton.draw(gl);
			gl.glColor4f(1, 1, 1, 1);
		}
		
		
		// The pause overlay and its three buttons replace the pause button while paused.
		if(Game.isPaused()){
			gl.glPushMatrix();
			pauseBG.draw(gl);
			resumeButton.draw(gl);
			retryButton.draw(gl);
			homeButton.draw(gl);
			gl.glPopMatrix();
		}else{
			pauseButton.draw(gl);
		}
	}



	public void update() {
		for (int i = 0; i < 3; i++) {


			if (magicButtonList[i].getType() != 0) {

				// The low-mana flag compares current mana with the equipped variant's cost; touch
				// refuses to hold a flagged slot.
				if(Wall.getManaPoint() < _manaCost[i][Param.equipedList[i]]){
					magicButtonList[i].setLowMana(true);
				}else{
					magicButtonList[i].setLowMana(false);
				}				
			}
		}
		
		temp = (int)(Game.getGameTime() * 1.0f / Mission.totalTime);
		temp = 1000 - temp;
		if(temp < 0){
			temp = 0;
		}
		
		//Btn技能按鈕
		for(int i=0; i< magicButtonList.length; ++i){
			// Cooldown grows by the last frame span until it reaches TotalCD; the button gets a
			// per-mille value, e.g. 2500 of 10000 gives 250.
			if(magicButtonList[i].getType() != 0 && _cd[i] < TotalCD[i]){
				
				_cd[i] += Game.getLastSpanTime();
				magicButtonList[i].setCDPercent(_cd[i] * 1000/ TotalCD[i]);
			}
			
		}

		
	}



}
