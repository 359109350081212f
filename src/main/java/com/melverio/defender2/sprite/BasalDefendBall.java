/*
 * Runs an auto-firing tower: a bobbing magic ball that locks onto a living monster within range
 * and fires homing missiles from a pool of five. Each update animates the ball, drops a dead
 * target, looks for a new one, counts down the cooldown and fires, then advances every missile. A
 * missile deals _atk when it reaches its target's x, then plays a 500 ms blast that can damage
 * nearby monsters. The inner classes read the outer fields, so the values set in reset govern
 * their damage.
 */
package com.melverio.defender2.sprite;

import android.graphics.RectF;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.data.SkillData;
import com.melverio.defender2.game.maingame.Monster;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class BasalDefendBall {

	/**
	 * Static images shared by every instance; each constructor reloads them.
	 */
	private static BitmapSeriesDiff cataIMG;
	private static Bitmap missileIMG;
	private static BitmapSeriesDiff blastIMG;
	
	private int _atk;
	private int _cooldown;
	private float _blastRange;
	private int _blastDamage;
	private float _ballX;
	private float _ballY;
	private float _ballY1;
	private float _ballY2;
	private MagicBall _magicBall;
	private float _missileX;
	private float _missileY;
	
	private int _atkTime;
	private RectF _atkZone;
	private float _atkRange;
	private Monster _mons;
	private BasalMonster _targetMons;
	private float SPEED_X;
	
	private CataMissile[] _misList;
	private boolean _isShot;
	
	/**
	 * Ten blast frames shown 50 ms each, so a blast lasts 500 ms.
	 */
	private static final int[] BLAST_ID = {207, 208, 209, 210, 211, 212, 213, 214, 215, 216};

	public BasalDefendBall(int no, Monster mons, GLTextures resource) {
		_ballX = Scene.getX(90);
		_ballY1 = Scene.getY(182);
		_ballY2 = Scene.getY(444);//炮弹图片中心y值:([157,257)-([444])
		// NO_1 uses the y from design 444; any other number uses the y from design 182.
		if (no == NO_1) {
			_ballY = _ballY2;
		} else {
			_ballY = _ballY1;
		}
		
		this._magicBall = new MagicBall();
		
		_missileX = _ballX;
		SPEED_X = Scene.getX(100);
		_atkZone = new RectF();
		_atkZone.set(Scene.getX(100),Scene.getY(0),Scene.getX(750),Scene.getY(Param.DESIGNED_SCREEN_HEIGHT));
		this._atkRange = Scene.getX(600);
		_mons = mons;
		
		missileIMG = MagicData.getMagicBall(MagicData.NORMAL, 0);
		blastIMG = new BitmapSeriesDiff(resource, BLAST_ID, ScaleType.KeepRatio , AlignType.CENTER, AlignType.CENTER);
		
		// Must come after _magicBall is created, because reset calls its init.
		reset();
	}

	/**
	 * Fires into the first idle missile and only then restarts the cooldown; with all five busy
	 * nothing happens, and the next frame tries again.
	 */
	private void addMissile(BasalMonster mons) {
		for (int i = 0; i < _misList.length; i++) {
			if (!_misList[i].isShow()) {
				_misList[i].shot(mons);
				_atkTime = _cooldown;
				_magicBall.setAlpha(0f); //重置防裏球的显示的alpha值
				return;
			}
		}
	}
	
	/**
	 * Scans in list order and locks the first monster with status 1 or 2 that is closer than
	 * _atkRange to the ball, storing it in _targetMons as a side effect.
	 */
	private boolean isTargetLocked() {
		for (int i = 0; i < _mons.getMonList().size(); i++) {
			float x = ((BasalMonster) _mons.getMonList().get(i)).getX();
			float y = ((BasalMonster) _mons.getMonList().get(i)).getY();
			int status = ((BasalMonster) _mons.getMonList().get(i)).getStatus();
			boolean isAlive = (status == 1 || status == 2);
			
			if (Game.distance(x, y, this._ballX, this._ballY) < _atkRange && isAlive) {
				_targetMons = (BasalMonster) _mons.getMonList().get(i);
				return true;
			}
		}
		return false;
	}
	
	//=============================================avaiable=========================================
	//==============================================================================================
	
	public void draw(GL10 gl10) {
		for (int i = 0; i < _misList.length; i++) {
			_misList[i].draw(gl10);
		}
		gl10.glPushMatrix();
		gl10.glTranslatef(_ballX, _ballY, 0);
		_magicBall.draw(gl10);
		gl10.glPopMatrix();
		
	}
	
	public void reset() {
			_atkTime = 0;
			_cooldown = 1500;
			_blastRange = 0;
			_blastDamage = 0;
			_atk = SkillData.getValue(SkillData.TOWER_ATK);
			// Blast damage exists only with a TOWER_SPU item level above 0: with _atk 100 and a
			// TOWER_SPU value of 30, each blast deals 30 within 120 design units.
			if (ItemParam.getLevel(ItemParam.TOWER_SPU) > 0) {
				_blastRange = 120;
				_blastDamage = _atk * SkillData.getValue(SkillData.TOWER_SPU) / 100;
			}
			_targetMons = null;
			// A fresh pool discards any missiles still in flight.
			_misList = new CataMissile[5];
			for (int i = 0; i < _misList.length; i++) {
				_misList[i] = new CataMissile();
			}
			_magicBall.init(MagicData.NORMAL,0);
	}

	public void update() {		
		_magicBall.update();
		_missileX = _ballX;
		_missileY = _ballY + _magicBall.getY();
		
		// 排除死亡的目标
		if (_targetMons != null) {
			int status = _targetMons.getStatus();
			if (status == 0 || status == 3) {
				_targetMons = null;
			}
		}
		
		if(_targetMons == null) isTargetLocked();
				
		// The cooldown can drop below zero by part of a frame; any value at or below 0 lets the
		// next branches fire, provided a target exists.
		if (_atkTime > 0) {
			_atkTime -= AbstractGame.getLastSpanTime();
		} else if (_targetMons != null) {
			addMissile(_targetMons);
		} else if (isTargetLocked()) {
			addMissile(_targetMons);
		}
		
		for (int i = 0; i < _misList.length; i++) {
			_misList[i].update();
		}
	}
	
	
	
	//=============================================subClass=========================================
	//==============================================================================================
	public class MagicBall {
		private float _bgFixY;
		private Bitmap _ball;
		private Bitmap _ring;
		private BitmapSeriesDiff _bg;
		private BitmapSeriesDiff _star;
		private int _level;
		
		private float _y;
		private float _alpha;
		private int _bgFrame;
		
		/**
		 * Draws in the caller's frame, already translated to the ball's centre: the ring at level
		 * 2, then background, ball and star raised by the bob offset _y.
		 */
		public void draw(GL10 gl) {
			
			if(_level==2){
				gl.glPushMatrix();
				gl.glTranslatef(0, -_ring.getHeight() / 3 ,0);
				gl.glTranslatef(-_ring.getWidth() / 2, -_ring.getHeight() / 2 ,0);
				_ring.draw(gl);
				gl.glPopMatrix();
			}
				
			gl.glPushMatrix();
			gl.glTranslatef(0, _y ,0);
			gl.glPushMatrix();
			// Centres the background horizontally and shifts it from vertical centre by _bgFixY of
			// its height; NORMAL shifts it by a quarter of its height.
			gl.glTranslatef(-_bg.getWidth() / 2, -_bg.getHeight() * (0.5f - _bgFixY) ,0);
			_bg.setFrame(_bgFrame);
			_bg.draw(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(-_ball.getWidth() / 2, -_ball.getHeight() / 2 ,0);
			gl.glColor4f(1f, 1f, 1f, _alpha);
			_ball.draw(gl);
			// Resets the colour to opaque white so later draws are not faded by the ball's alpha.
			gl.glColor4f(1f, 1f, 1f, 1);
			gl.glPopMatrix();
			if(_level==2){
				gl.glPushMatrix();
				gl.glTranslatef(-_star.getWidth() / 2, -_star.getHeight() / 2 ,0);
				_star.setFrame(_bgFrame);
				_star.draw(gl);
				gl.glPopMatrix();
			}
			gl.glPopMatrix();
		}
		
		public float getY() {
			return _y;
		}
		
		public void init(int type,int level) {
			_level=level;
			_ball = MagicData.getMagicBall(type,level);
			_ring = MagicData.getMagicBallRing(type);
			_bg = MagicData.getMagicBallBg(type);
			_star= MagicData.getMagicBallStar();
			_y = 0;
			_alpha = 1;
			_bgFrame = 0;
			switch (type) {
			case MagicData.NORMAL:
				_bgFixY = 0.25f;
				break;
			case MagicData.FIRE:
				_bgFixY = 0;
				break;
			case MagicData.ICE:
				_bgFixY = 0.2f;
				break;
			case MagicData.LIGHT:
				_bgFixY = 0.05f;
				break;
			default:
				break;
			}
			
		}
		
		public void setAlpha(float alpha) {
			_alpha = alpha;
		}
		
		public void update() {
			//动画
			if (_alpha < 1) {
				// After a shot, alpha fades back up from 0 in about 500 ms, and it can end
				// slightly above 1.
				_alpha += AbstractGame.getLastSpanTime() / 500f;
			}
			// 6.28 approximates two pi, so the ball bobs once every 1500 ms, with an amplitude of
			// one fifteenth of the ring height.
			_y = ((float)Math.sin(6.28f * AbstractGame.getGameTime() / 1500f)) * _ring.getHeight() / 15;
			// Background and star frames advance every 80 ms, cycling through 10.
			_bgFrame = (int)(AbstractGame.getGameTime() / 80 % 10);
		}
	}

	public class CataMissile {
		private boolean _isShow = false;
		private float _x, _y;
		private float _targetX;
		private float _targetY;
		private float _a;
		private float _vx;
		private float _vy;
		private BasalMonster _target;
		private float _deltaVy;
		private boolean _isBlast;
		private int _blastTime;
		private int _curFrame;
		private float _angle;
		
		public void draw(GL10 gl) {
			if (_isShow) {
				gl.glPushMatrix();
				gl.glTranslatef(_x, _y, 0);
				if (_isBlast) {
					// blast
					if (_blastRange > 0) {
						blastIMG.setFrame(_curFrame);
						gl.glTranslatef(-blastIMG.getWidth() / 2, -blastIMG.getHeight() / 2, 0);
						blastIMG.draw(gl);
					}
				} else {
					gl.glTranslatef(-missileIMG.getWidth() / 2, -missileIMG.getHeight() / 2, 0);
					missileIMG.draw(gl);
				}
				gl.glPopMatrix();
			}
		}

		public boolean isShow() {
			return _isShow;
		}

		/**
		 * Starts at the ball's current bobbing position with horizontal speed SPEED_X and
		 * acceleration Scene.getX(2000) per second. nextInt(2) - 0.5 is -0.5 or 0.5, so the extra
		 * vertical speed is half of Scene.getY(400), up or down at random.
		 */
		public void shot(BasalMonster mons) {
			_x = _missileX;
			_y = _missileY;
			_a = Scene.getX(2000);
			_blastTime = 0;
			_curFrame = 0;
			_target = mons;
			_vx = SPEED_X;
			_deltaVy = ((Game.Random.nextInt(2) - 0.5f) * Scene.getY(400));
			_isShow = true;
			_isBlast = false;
		}

		public void update() {
			if (_isShow) {
				if (_isBlast) {
					_blastTime += AbstractGame.getLastSpanTime();
					// The frame index is elapsed blast time over 50 ms; after 10 frames the
					// missile is freed for reuse.
					_curFrame = _blastTime / 50;
					if (_blastTime >= BLAST_ID.length * 50) {
						_isShow = false;
					}
				} else {
					//动态锁定目标
					if(_target.getStatus() == 0 && _targetMons!=null){
						_target = _targetMons; //如果目标死亡而且targetMons变量有新目标的话，将新目标赋给_target
					}
					_targetX = _target.getX();
					_targetY = _target.getY();
					_vx += _a * AbstractGame.getLastSpanTime() / 1000f;
					// Vertical speed follows the line to the target, scaled by the current
					// horizontal speed, plus the decaying random offset that bends the path.
					_vy = _deltaVy + _vx * (_targetY - _y) / (_targetX - _x);
					// Each frame removes span/300 of the offset, about 5% in a 16 ms frame.
					_deltaVy -= _deltaVy * AbstractGame.getLastSpanTime() / 300f; //竖直初速度疯狂减小
					_x += _vx * AbstractGame.getLastSpanTime() / 1000f;
					_y += _vy * AbstractGame.getLastSpanTime() / 1000f;
					// A hit is decided by x alone; the missile then snaps to the target and
					// switches to its blast.
					if (_x >= _targetX) {
						_x = _targetX;
						_y = _targetY;
						_target.beHit(_atk, 0);
						Game.sound.playSound(Sounds.BEHIT);
						_isBlast = true;
						//ADD AOE ATK
						ballBlast();
					}
				}
			}
		}
		private void ballBlast() {
			// Hits every monster with status 1 or 2 inside the blast radius, including the direct
			// target if it is still alive after beHit.
			for (int i = 0; i < _mons.getMonList().size(); i++) {
				float x = ((BasalMonster) _mons.getMonList().get(i)).getX();
				float y = ((BasalMonster) _mons.getMonList().get(i)).getY();
				int status = ((BasalMonster) _mons.getMonList().get(i)).getStatus();
				boolean isAlive = (status == 1 || status == 2);
				
				if (Game.distance(x, y, _x, _y) < Scene.getX(_blastRange) && isAlive) {
					((BasalMonster) _mons.getMonList().get(i)).beHit(_blastDamage, 0);
				}
			}
		}
 
	}
	
	public static final int NO_1 = 0;
	public static final int NO_2 = 1;
}
