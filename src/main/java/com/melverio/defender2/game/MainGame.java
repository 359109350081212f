/*
 * Runs the main battle scene. It wires the arrow, bow, wall, monster, magic, mission, panel and
 * wall-defender parts around one camera and one critical effect, then draws them in layers and
 * updates them in a fixed order each frame. reset must run before each round, because it reseeds
 * the three Random streams, clears the game time and the shared Param counters, and recomputes the
 * achievement bonuses. The panel filters touches that aim the bow, and while a press is held,
 * update fires at the last touch point. Game over and victory both run timed fades and then switch
 * to scene 3.
 */
package com.melverio.defender2.game;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.BowData;
import com.melverio.defender2.game.maingame.Arrow;
import com.melverio.defender2.game.maingame.Bow;
import com.melverio.defender2.game.maingame.Magic;
import com.melverio.defender2.game.maingame.Mission;
import com.melverio.defender2.game.maingame.Monster;
import com.melverio.defender2.game.maingame.Panel;
import com.melverio.defender2.game.maingame.Wall;
import com.melverio.defender2.game.maingame.WallDefender;
import com.melverio.defender2.onlinedata.AchvData;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.CriticalEffect;
import com.melverio.defender2.sprite.GLCamera;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MainGame extends Scene {
	public static final int FORM =0;
	public static final int BOSS_1 =1;
	public static final int BOSS_2 =2;
	
	/**
	 * _formR, _boss1R and _boss2R are separate streams, so in online mode each can be seeded from
	 * the read report and gives the same draws for the same seeds.
	 */
	private Random _boss1R = new Random();

	private Random _boss2R = new Random();

	private Random _formR = new Random();
	private CriticalEffect _criEffect;
	private GLTextures _textures;
	private GLCamera _camera;
	private Arrow _arrow;
	private Bow _bow;
	private Magic _magic;
	private Monster _monster;
	private Wall _wall;
	private Mission _mission;
	private Panel _panel;
	private WallDefender _wallDefender;
	private Context _context;
	private Handler _handler;

	private Bitmap gameoverBG;
	private float _gameoverBgAlpha = 0f;
	private int _gameoverTime = 0;
	private float _gameoverWordAlpha = 0;
	/**
	 * These flags are public; update and draw react to them, and _isGameOver also turns touch into
	 * the end-of-round tap.
	 */
	public boolean _isGameFinish = false;
	public boolean _isGameOver = false;
	private Bitmap gameoverWord;
	private Bitmap gameoverTip;
	private boolean _isOnlineMode = false;
	private boolean _isPlaysound = false;
	private boolean _isReplayMode = false;
	private boolean _isShotting = false;
	/**
	 * This is the latest aim point while _isShotting is true, and update fires toward it.
	 */
	private float _shotX,_shotY;
	private Bitmap warning;
	private BowData _arrowData;
	private boolean _showSmallWindow = false;
	private float _tipAlpha = 0f;

	
	
	public MainGame(Game game, Context context, GLTextures textures,
			Handler handler) {
		_context = context;
		_textures = textures;
		_handler = handler;
		
		_criEffect = new CriticalEffect();
		_camera = new GLCamera();
		_arrow = new Arrow(this, textures);
		_wall = new Wall(textures,_camera, this);
		_bow = new Bow(textures, _arrow, this);
		// Each part receives the parts it uses, so construction follows that order: the arrow and
		// wall come before the bow and monster, and the monster comes before magic, mission, panel
		// and wall defender.
		_monster = new Monster(this,textures,_arrow,_criEffect,_wall);
		_magic = new Magic (textures,_monster,_camera, this);
		_mission = new Mission(_monster,this);
		_panel = new Panel (textures,_magic,this,_wall, _handler);
		_wallDefender = new WallDefender(textures,_monster, this);
		
		gameoverBG = new Bitmap(textures,229,ScaleType.FitScreen);
		gameoverWord = new Bitmap(textures,231,ScaleType.KeepRatio);
		gameoverTip = new Bitmap(textures,230,ScaleType.KeepRatio);
		warning = new Bitmap(textures,506,ScaleType.KeepRatio);
		
	}

	@Override
	public void draw(GL10 gl) {
		
		
		// World layers sit inside one pushed matrix, so whatever transform _camera.drawShake
		// applies reaches only them; the warning, panel and game-over overlays are drawn after the
		// pop.
		gl.glPushMatrix();
		
		_camera.drawShake(gl);
		
		_wall.bgDraw(gl);
		_wallDefender.riverDraw(gl);
		
		// The replay window shows only in online, non-replay rounds, and only when reset found a
		// report.
		if (_showSmallWindow && _isOnlineMode && !_isReplayMode) {
			Game.drawSmallWin(gl);
		}
		
		_wall.draw(gl);
		_monster.draw(gl);
		_arrow.draw(gl);
		_bow.draw(gl);
		_wallDefender.draw(gl);
		_magic.draw(gl);
		_criEffect.draw(gl);
		
		gl.glPopMatrix();
		
		// On offline stages that are multiples of 10 the warning shows for two seconds: at stage
		// 30 that is 57000 + 30*1000/15 = 59000 to 61000 ms, which matches the WARNING cue in
		// update.
		if (Param.stage %10 ==0 && !_isGameOver && !Param.isOnlineMode && AbstractGame.getGameTime()> 57000 +Param.stage *1000/15 && AbstractGame.getGameTime()<59000 +Param.stage *1000/15 ) {
			gl.glPushMatrix();
			
			
			gl.glTranslatef(getX(400)-warning.getWidth()/2,getY(240)-warning.getHeight()/2,0);
			
			// color goes from 1 down to 0 and back each second: at 250 ms it is |250 - 500| / 500
			// = 0.5, and at 500 it is 0, so red stays full while green and blue pulse.
			float color = Math.abs(AbstractGame.getGameTime()%1000-500)/500f;
			
			gl.glColor4f(1f,color,color,1f);
			warning.draw(gl);
			gl.glColor4f(1f,1f,1f,1f);
			
			gl.glPopMatrix();
		}
		
		_panel.draw(gl);
		if(_isGameOver){
			gl.glColor4f(_gameoverBgAlpha, _gameoverBgAlpha, _gameoverBgAlpha,_gameoverBgAlpha);
			gameoverBG.draw(gl);
			gl.glPushMatrix();
			// The word moves from y 200 toward 240 as its alpha rises to 1.
			gl.glTranslatef(getX(400)-gameoverWord.getWidth()/2,getY(200+40*_gameoverWordAlpha)-gameoverWord.getHeight()/2,0);
			gl.glColor4f(_gameoverWordAlpha, _gameoverWordAlpha, _gameoverWordAlpha,_gameoverWordAlpha);
			gameoverWord.draw(gl);
			gl.glColor4f(1f,1f,1f,1f);
			gl.glPopMatrix();
			if (_gameoverTime  > 4000 && !isRep()) {
			
				gl.glPushMatrix();
				gl.glTranslatef(getX(400)-gameoverTip.getWidth()/2,getY(200)-gameoverTip.getHeight()/2,0);
				gl.glColor4f(_tipAlpha, _tipAlpha, _tipAlpha,_tipAlpha);
				gameoverTip.draw(gl);
				gl.glColor4f(1f,1f,1f,1f);
				gl.glPopMatrix();
			}

		}
		
		Help.draw(gl);
		
	}

	public Random getRandom(int id) {
		Random r ;
		switch (id) {
		case MainGame.FORM:
			r = _formR;
			break;
		case MainGame.BOSS_1:
			r = _boss1R;
			break;
		case MainGame.BOSS_2:
			r = _boss2R;
			break;
		default:
			// Any unknown id falls back to the shared Game.Random.
			r = Game.Random;
			break;
		}
		return r;
	}

	public boolean isRep() {
		return _isOnlineMode && _isReplayMode;
	}

	public boolean needRec() {
		return _isOnlineMode && !_isReplayMode;
	}

	public void randomInit() {
		// Online rounds copy all three seeds from the read report into Param and reseed the
		// existing streams; offline rounds get new, unseeded Random objects.
		if (Param.isOnlineMode) {
			Param.randomSeed1 = Report.getReadRep().randomSeed1;
			Param.randomSeed2 = Report.getReadRep().randomSeed2;
			Param.randomSeed3 = Report.getReadRep().randomSeed3;
			_formR.setSeed(Param.randomSeed1);
			_boss1R.setSeed(Param.randomSeed2);
			_boss2R.setSeed(Param.randomSeed3);
		} else {
			_formR = new Random();
			_boss1R = new Random();
			_boss2R = new Random();
		}
	}

	public void reset() {
		//重置游戏时间为0
		randomInit();
		Param.singleBattleTime = 0;
		AbstractGame.resetGameTime();
		if(_isOnlineMode && !_isReplayMode){
			Report.recRepReset();
		}
		_criEffect.reset();
		_camera.reset();
		_arrow.reset();
		_bow.init();
		_panel.buttonInit();
		_wall.reset();
		_magic.reset();
		_monster.reset();
		_mission.reset();
		_wallDefender.reset();
		_isShotting = false;
		
		_isGameOver = false;	
		_isGameFinish = false;
		
		_gameoverBgAlpha = 0f;
		_gameoverWordAlpha = 0;
		_gameoverTime = 0;
		_tipAlpha = 0f;
		Param.kills = 0;
		Param.addManaData = 0;
		Param.time = 0;
		//加成类不需要一开始就全部置为0, 
		//应该根据成就等级按时取值
		Param.extraGold = AchvData.getReward(0,AchvData.getLevel(0, Param.costCoin));
		Param.extraMana =AchvData.getReward(1,AchvData.getLevel(1, Param.costStone));
		Param.extraDmg = AchvData.getReward(2,AchvData.getLevel(2, Param.totalKills));
		Param.extraFire = AchvData.getReward(5,AchvData.getLevel(5, Param.castFire));
		Param.extraIce = AchvData.getReward(6,AchvData.getLevel(6, Param.castIce));
		Param.extraLight = AchvData.getReward(7,AchvData.getLevel(7, Param.castLight));
		Param.extraLocalXp = AchvData.getReward(3,AchvData.getLevel(3, Param.stage));
		Param.extraBattleXp = AchvData.getReward(4,AchvData.getLevel(4, Param.win));	
		
		if(Report.hasReport()){
			_showSmallWindow  = true;
		}else{
			_showSmallWindow  = false;
		}
		for(int i=0; i<Param.spellData.length; i++){
			Param.spellData[i] = 0;
		}
		
		// The track changes only when something other than stage music is current, including null
		// after a boss cue; the play call itself waits in update until _isPlaysound is cleared
		// below.
		if(Param.CURRENT_MUSIC != Sounds.STAGE_BGM){
			Game.sound.stopAll();
			Param.CURRENT_MUSIC = Sounds.STAGE_BGM;
			Game.sound.resetBackground(Param.CURRENT_MUSIC);
		}
		_isPlaysound = false;

	}
	
	public void setOnlineMode(boolean onlineMode) {
		_isOnlineMode = onlineMode;
	}

	public void setReplayMode(boolean replayMode) {
		_isReplayMode = replayMode;
	}

	@Override
	public boolean touch(MotionEvent event, float gameX, float gameY, float px, float py) {
		// On stage 1, Help gets the first chance to consume a touch.
		if(Param.stage==1){
			if(Help.touch(event,gameX, gameY))return true;
		}
		if (_isGameOver) {
			if (_gameoverTime > 4000) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					_gameoverTime = 400000;
					Game.sound.stopAll();
					Param.isWin = false;
					// An online report uploads only under a time limit that depends on btLevel:
					// below 10 the round must be under 210000 ms, otherwise under 330000 ms.
					if(Param.isOnlineMode){
						if(Param.btLevel<10){
							if(Param.time<210000){	
								Report.uploadReport();
							}
						}else{
							if(Param.time<330000){
								Report.uploadReport();
							}
						}
					}
					Game.tranScene(3,0);					
				}
			}
		}else{
			// Only touches the panel passes change the press state; pointer events are treated the
			// same as primary ones.
			if(_panel.touch(event,gameX, gameY, px, py)){
				
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					_isShotting = true;
					_shotX = gameX;
					_shotY = gameY;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					_isShotting = false;
					break;
				case MotionEvent.ACTION_MOVE:
					_shotX = gameX;
					_shotY = gameY;
					break;
				}
				
			}
		}
		// Every touch is reported as consumed.
		return true;
	}


	@Override
	public void update() {
		// After each reset, the current track starts once, as soon as game time passes 500 ms.
		if(AbstractGame.getGameTime()>500 && !_isPlaysound ){
			Game.sound.playSound(Param.CURRENT_MUSIC);
			_isPlaysound = true;
		}

		if(_isOnlineMode){
			if(_showSmallWindow && !_isReplayMode){
				Game.replayUpdate();
				// Battle time keeps counting until both this game and the replay game are over.
				if (!_isGameOver || !Game._replayGame._isGameOver) {
					Param.singleBattleTime = (int) AbstractGame.getGameTime();
				}
			}
		}
		
		
		//game time 与boss音乐控制
		if (!Param.isOnlineMode && Param.stage%10 == 0) {
			// For stage 10, 10*1000/15 = 666, so the warning cue fires after 57666 ms and sets
			// CURRENT_MUSIC to null; that null lets boss music start just once, after 60666 ms.
			if (AbstractGame.getGameTime() > 57000 +Param.stage *1000/15 && Param.CURRENT_MUSIC == Sounds.STAGE_BGM ) {
				Game.sound.stopAll();
				Param.CURRENT_MUSIC = null;
				Game.sound.playSound(Sounds.WARNING);
			}
			
			if (AbstractGame.getGameTime() > 60000 +Param.stage *1000/15 && Param.CURRENT_MUSIC == null && !_isGameOver) {
				Game.sound.stopAll();
				Param.CURRENT_MUSIC = Sounds.BOSS_BGM;
				Game.sound.resetBackground(Sounds.BOSS_BGM);
				Game.sound.playSound(Sounds.BOSS_BGM);
			}
		}
		
		if (_isGameOver) {
			_gameoverTime += AbstractGame.getLastSpanTime();

			// The background alpha grows as _gameoverTime / 5000 and is held at 0.2 once it
			// reaches that value, at 1000 ms.
			if (_gameoverBgAlpha >= 0.2f) {
				_gameoverBgAlpha = 0.2f;
			}else {
				_gameoverBgAlpha = _gameoverTime / 5000.0f;				
			}

			if (_gameoverWordAlpha >= 1) {
				_gameoverWordAlpha = 1;
			} else {
				// The word alpha is negative during the first second, 0.5 at 1500 ms, and held at
				// 1 from 2000 ms.
				_gameoverWordAlpha = (_gameoverTime - 1000) / 1000.0f;
			}
			
			if (_gameoverTime  > 4000) {

				// The tip pulses: at 4250 ms, 4250 % 1000 = 250, so the alpha is (500 - 250) / 500
				// = 0.5; it is 0 on whole seconds and 1 on the half seconds.
				_tipAlpha = (500-Math.abs(_gameoverTime%1000-500))/500.0f;
			}
		}
		
		//控制宣布胜利	时间轴
		if (_isGameFinish) {
			// Victory waits until no monsters remain, then reuses _gameoverTime for a 1000 ms
			// delay; clearing _isGameFinish stops the switch from repeating.
			if (_monster.getMonList().isEmpty()) {
				_gameoverTime += AbstractGame.getLastSpanTime();
				if (_gameoverTime > 1000) {
					Game.sound.stopAll();
					Param.isWin = true;
					Game.tranScene(3,0);
					_isGameFinish = false;
				}
			}
		}
		
		// Everything above still runs while paused, so music, replay and end-of-round timers keep
		// advancing; the code below runs only when the game is not paused.
		if(AbstractGame.isPaused())return;
		
		if(Game.TargetScene == 1){
			_camera.update();	//镜头抖动的update不能再isgameover的条件下检测
			if(!_isGameOver){
				Help.update();
				// While help is showing, the battle parts hold still, but the camera and wall keep
				// updating.
				if (!Help.isShow()) {
					_mission.update();
					_arrow.update();
					_bow.update();
					_monster.update();
					_magic.update();
					_criEffect.update();
					_panel.update();
					_wallDefender.update();
				}
			}
			_wall.update();
			// A held press calls shotArrow on every update with the latest touch point.
			if(_isShotting){
				_bow.shotArrow(_shotX, _shotY);
			}
	
			
		}

	}
}
