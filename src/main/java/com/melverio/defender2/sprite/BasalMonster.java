/*
 * Models one enemy on the defence field: init places it off the right edge, it waits out a delay,
 * walks left to its attack line, strikes the wall up close or with a missile, then dies and fades.
 * update is called every frame. It advances any missile, the spawn delay and the slow, shock,
 * freeze and burn timers, then hands walking, attacking and dying to one of four per-type
 * routines. All of these share _status, _imgTime and _imgID. draw renders the state update left
 * behind, and beHit and specialEffect are how damage and spell effects arrive; in replay mode
 * death comes from the recorded report instead of from damage.
 */
package com.melverio.defender2.sprite;

import android.graphics.Point;
import android.graphics.RectF;

import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.data.MonsterData;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.game.maingame.Mission;
import com.melverio.defender2.game.maingame.Monster;
import com.melverio.defender2.game.maingame.Wall;
import com.melverio.defender2.report.Report;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;

import javax.microedition.khronos.opengles.GL10;

public class BasalMonster {
	
	/**
	 * Receives a marker at the monster's centre whenever a type-2 hit rolls a critical.
	 */
	private CriticalEffect _cri;
	
	private MainGame _game;
	/**
	 * Used only by BOSS_2 to add the monsters it summons.
	 */
	private Monster _mons;
	private Wall _wall;
	/**
	 * Reused buffer that getRect refills on each call, which is why getX, getY and getBottom call
	 * getRect before reading it.
	 */
	private RectF _rect;
	private int _monsID;
	private int _hp;
	private int _fullHp;
	private float _speed;
	private float _x, _y;
	/**
	 * 4 while waiting to enter, 1 walking, 2 at the attack line, 0 dying, and 3 once the death
	 * fade has run out.
	 */
	private int _status;
	/**
	 * Milliseconds spent in the current animation; dividing by 125 (200 for the stone machine's
	 * death and deploy strips) gives the frame.
	 */
	private int _imgTime;
	/**
	 * Frame index into _img, whose series holds the run strip, then the attack strip, then the die
	 * strip, then one extra strip (jump, second attack or summon).
	 */
	private int _imgID;
	private int _typeID;
	/**
	 * Set to 0.5 by every accepted hit and raised back to 1 within 250 ms by update; it scales
	 * walking, animation and cooldown.
	 */
	private float _speedRate;
	private float _shockSpeedRate;
	/**
	 * Milliseconds before the monster enters; while it is 0 or more, update stops after moving the
	 * missile.
	 */
	private int _waitTime;
	/**
	 * Latch showing that the current attack frame has already dealt its hit; BOSS_2 uses it
	 * instead to mark a charge leg.
	 */
	private boolean _isSelected, _atkJudge;
	private int _coolTime;
	private float monsterWidth, monsterHeight;
	
	/**
	 * Reloaded into _coolTime after each attack; type-2 hits with Param.atkSpd_decRate set
	 * lengthen it for the rest of this monster's life.
	 */
	private int atkCoolTime;
	/**
	 * Fractions of the image width and height that getRect places on each side of (_x, _y).
	 */
	private float leftFix, rightFix, bottomFix, topFix;
	
	/**
	 * Drops below 1 only during BOSS_2's fade before it fires.
	 */
	private float _imgAlpha;
	private int dieShowTime, _beHitCurTime;
	private final int beHitTime;
	private boolean _summonFlag;
	
	private BitmapSeriesDiff _img, _storeImg, _shockImg, _burnImg,
			_missileImg;
	private Bitmap _freezeImg;
	
	private boolean _isInRiver;
	private int _runTime;
	/**
	 * Stone machine missile velocity in game units per millisecond and its flight angle in
	 * radians.
	 */
	private float _deltaDropY, stoSpeedX, stoSpeedY, stoAngle;
	/**
	 * Multiplier on walking speed, set by dropRiver and reset to 1 by outRiver.
	 */
	private float _riverSlowRate;
	
	public BasalMonster(int monsId, int typeId, int waitTime, int posY,
			CriticalEffect effect, Monster monster, Wall wall, MainGame game) {
		_game = game;
		_wall = wall;
		_cri = effect;
		_mons = monster;
		_rect = new RectF();
		dieShowTime = Param.DIE_SHOW_TIME;
		beHitTime = Param.BE_HIT_TIME;
		init(monsId, typeId, waitTime, posY);
	}

	// getters
	public float getX() {
		// Returns the centre of the hit rectangle, which differs from _x when the left and right
		// fractions differ.
		getRect();
		return (_rect.left + _rect.right) / 2;
	}
	
	public float getY() {
		getRect();
		return (_rect.top + _rect.bottom) / 2;
	}
	
	public int getType() {
		return _typeID;
	}
	
	public int getStatus() {
		return _status;
	}
	
	public RectF getRect() {
		// The rectangle spans leftFix·width to the left of _x and rightFix·width to the right;
		// vertically it uses bottomFix below _y for top and topFix above it for bottom.
		_rect.left = _x - leftFix * monsterWidth;
		_rect.right = _x + rightFix * monsterWidth;
		_rect.top = _y - monsterHeight * bottomFix;
		_rect.bottom = _y + monsterHeight * topFix;
		return _rect;
	}
	
	public float getBottom() {
		getRect();
		// Returns the rectangle's top field, the edge at the smaller y.
		return _rect.top;
	}
	
	public boolean isSelected() {
		return _isSelected;
	}
	
	/**
	 * Set when the burn overlay passes frame 0 and cleared when frame 5 deals damage, so each
	 * 6-frame cycle burns once.
	 */
	private boolean _burnJudge;
	private int _burnTime;
	private int _freezeTime;
	private int _shockTime;
	private int _burnHurt;
	/**
	 * Overlay frame shared by shock (4 frames) and burn (6 frames); update computes burn second,
	 * so its value wins when both are active.
	 */
	private int _speID;
	private int _bloodShowTime;
	
	/**
	 * Per-type resistances; beHit scales type-2 damage by _res[1] and burn damage by _mres.
	 */
	private float[] _res = new float[3];
	private float _mres;
    
	/**
	 * Remaining knockback distance in screen units, spent by the act routines while pushing the
	 * monster right.
	 */
	private float _blowDis;
	/**
	 * Remaining BOSS_1 jump time in milliseconds; beHit ignores every hit while it is positive.
	 */
	private int _jumpTime;
	/**
	 * Offsets, not positions: they are covered over one 500 ms jump or one 1500 ms BOSS_2 leg.
	 */
	private float _targetX, _targetY;

	/**
	 * Hit type codes that beHit switches on.
	 */
	public final static int NORMAL = 0;
	public final static int BURN = 1;
	public final static int FREEZE = 2;
	public final static int SHOCK = 3;

	/**
	 * Remaining BOSS_2 stagger distance after an interrupting hit.
	 */
	private float _disturbDis;
	private boolean _fireFlag;
	/**
	 * Screen x where walking stops and attacking starts.
	 */
	private float monsterAtkX;
	private boolean _isRemoteAtk;
	/**
	 * The single missile this monster owns; an x of 0 keeps it hidden.
	 */
	private Point _missile;
	private int _remoteAtkImgTime, _remoteAtkImgID;
	private int _atk;
	
	/**
	 * stoLagTime is a pause in milliseconds before the stone machine's next phase; stoAtkFlag
	 * records that it has finished deploying.
	 */
	private int stoLagTime;
	private boolean stoAtkFlag;
	
	private int atkFrameNum,runFrameNum,dieFrameNum,remoteMissileFrameNum;	
	private int atk2FrameNum;// stoMc
	private int missileBlastFrameNum ;// stoMc

	/**
	 * One-based frame in the attack strip on which the hit lands; atkJudgeFrame2 is BOSS_1's
	 * second hit frame.
	 */
	private int atkJudgeFrame;	
	private int atkJudgeFrame2;

	private int jumpFrameNum;

	/**
	 * Resetting _imgTime makes the death strip start at its first frame, and clearing _fireFlag
	 * stops BOSS_2's fire mid-attack.
	 */
	private void monsDie() {
		_hp = 0;
		_imgTime = 0;
		_status = 0;
		_fireFlag = false;
	}
	
	/**
	 * Later glColor4f calls override earlier ones, so the tint precedence is dead, then selected,
	 * then BOSS_2 fade, then hit flash.
	 */
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(_x - monsterWidth / 2, _y - monsterHeight / 2, 0.0f);
		// Green and blue equal (2·beHitTime − _beHitCurTime)/(2·beHitTime): 0.5 right after a hit,
		// giving a red tint, and back to 1 once the flash timer reaches 0.
		gl.glColor4f(1.0f, (beHitTime * 2 - _beHitCurTime) / (beHitTime * 2f), (beHitTime * 2 - _beHitCurTime) / (beHitTime * 2f), 1.0f);
		
		if (_imgAlpha < 1.0f) {
			gl.glColor4f(1.0f, 1.0f, 1.0f, _imgAlpha);
		}
		
		if(_isSelected)
			gl.glColor4f(0.0f, 1.0f, 0.0f, 1.0f);
		if(_status == 0)
			gl.glColor4f(_dieAlpha, _dieAlpha, _dieAlpha, _dieAlpha);  //死亡
			
		// A waiting monster has no body drawn, though overlays below still run.
		if(_status == 4){//等待
			
		}else {
			// A frozen living monster shows its freeze image in place of the animation frame.
			if(_status != 0 && _freezeTime > 0)//凍結狀態
				_freezeImg.draw(gl);
			else {
				_img.setFrame(_imgID);
				_img.draw(gl); 	
			}
		}			

		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glPopMatrix();
		
		if (_imgAlpha < 1.0f) {
			gl.glPushMatrix();			
			// The store image cycles 5 frames at 50 ms each, drawn with opacity 1 − _imgAlpha so
			// it grows as the boss fades.
			_storeImg.setFrame((int) (AbstractGame.getGameTime() / 50) % 5);
			gl.glTranslatef(getX() - _storeImg.getCurrentWidth() / 2f, getY() - _storeImg.getCurrentHeight() / 2f, 0.0f);
			gl.glColor4f(1 - _imgAlpha, 1 - _imgAlpha, 1 - _imgAlpha, 1 - _imgAlpha);
			_storeImg.draw(gl);
			
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();
		}
		
		//missile
		if (_typeID == MonsterData.BOSS_2 && _fireFlag) {
			gl.glPushMatrix();
			_missileImg.setFrame((int) (AbstractGame.getGameTime() / 50) % 4);
			// Placed just in front of the boss and slightly stretched horizontally while BOSS_2 is
			// firing.
			gl.glTranslatef(_x - _missileImg.getCurrentWidth() - monsterWidth / 2, _y - _missileImg.getCurrentHeight() + Scene.getY(45), 0.0f);
			gl.glScalef(1.1f, 1.0f, 1.0f);
			_missileImg.draw(gl);
			gl.glPopMatrix();
		}
		
		//blood
		if (_bloodShowTime > 0 && _hp > 0) {
			gl.glPushMatrix();
			// The bar sits 10 design units past the rectangle's bottom edge, centred on getX.
			gl.glTranslatef(getX() - MonsterData.BLOOD_FRAME.getWidth()/ 2f, _rect.bottom + Scene.getY(10), 0.0f);
			// _bloodShowTime starts at 1000 after a hit, so the bar fades to nothing over the last
			// 500 ms.
			float bloodAlpha = _bloodShowTime / 500f;
			gl.glColor4f(bloodAlpha, bloodAlpha, bloodAlpha, bloodAlpha);
			// The piece is stretched to hp/fullHp of the frame width: 50 of 200 hp with a 100-wide
			// frame and a 4-wide piece gives a scale of 6.25.
			float pieceScale = (_hp * MonsterData.BLOOD_FRAME.getWidth()) / _fullHp * (1f / MonsterData.BLOOD_PIECE.getWidth());			
			gl.glPushMatrix();
			gl.glScalef(pieceScale, 1f, 1f);
			MonsterData.BLOOD_PIECE.draw(gl);
			gl.glPopMatrix();

			MonsterData.BLOOD_FRAME.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();
		}
		
		
		// The burn image is also used for the river, but only for types below 4, while walking or
		// attacking and not frozen.
		if ((_burnTime > 0 || _isInRiver)
				&& (_status == 1 || _status == 2) && _typeID < 4 && _freezeTime <= 0) {
			gl.glPushMatrix();
			gl.glTranslatef(_x - _burnImg.getCurrentWidth() / 2f, _y
					- _burnImg.getCurrentHeight() / 2f, 0);
			_burnImg.setFrame(_speID);
			_burnImg.draw(gl);
			gl.glPopMatrix();
		}
		
		if (_shockTime > 0 && (_status == 1 || _status == 2)) {
			gl.glPushMatrix();
			gl.glTranslatef(_x - _shockImg.getCurrentWidth() / 2f, _y
					- _shockImg.getCurrentHeight() / 2f, 0);
			_shockImg.setFrame(_speID);
			_shockImg.draw(gl);
			gl.glPopMatrix();
		}
		
		// The missile is drawn only while x is at or right of its stop line; after the blast
		// update sets x to 0, which hides it.
		if (_isRemoteAtk) {
			if (_typeID == MonsterData.STONE_MACHINE) {				
				if (_missile.x >= (int) ScaleFactory.COORD_MAPPER.genGameLengthX(100)) {
					gl.glPushMatrix();
					_missileImg.setFrame(_remoteAtkImgID);
					if (_remoteAtkImgID < remoteMissileFrameNum) {
						gl.glTranslatef(_missile.x, _missile.y, 0.0f);
						// Flight frames turn by stoAngle converted to degrees, and blast frames
						// are drawn unrotated with a different anchor.
						gl.glRotatef((float)(-stoAngle * 180 / Math.PI), 0.0f, 0.0f, 1.0f);
						gl.glTranslatef(-_missileImg.getCurrentWidth() / 6f, -_missileImg.getCurrentHeight() / 2f, 0.0f);
						_missileImg.draw(gl);
					} else {
						gl.glTranslatef(_missile.x, _missile.y, 0.0f);
						gl.glTranslatef(-_missileImg.getCurrentWidth() / 2f, -_missileImg.getCurrentHeight() / 6f, 0.0f);
						_missileImg.draw(gl);
					}
					gl.glPopMatrix();
				}
			} else {
				if (_missile.x >= (int) ScaleFactory.COORD_MAPPER.genGameLengthX(150)) {
					gl.glPushMatrix();
					_missileImg.setFrame(_remoteAtkImgID);
					gl.glTranslatef(_missile.x, _missile.y, 0.0f);
					// The offset uses the body image's size, not the missile's.
					gl.glTranslatef(-_img.getCurrentWidth() / 2f,-_img.getCurrentHeight() / 2f, 0.0f);
					_missileImg.draw(gl);
					gl.glPopMatrix();
				}
			}
		}

	}
	
	
	
	private float _dieAlpha;
	/**
	 * Per-frame behaviour for types below 4: dying, walking with knockback and slows, and
	 * attacking once _coolTime has expired.
	 */
	private void actNormal() {
		switch (_status) {
		case 0:// death

			_imgTime += AbstractGame.getLastSpanTime();
			// The death frames follow the run and attack strips and stop on the last one: with 6
			// run, 4 attack and 3 die frames, frames run from 10 and hold at 12.
			_imgID = _imgTime / 125 + atkFrameNum + runFrameNum;
			if (_imgID >= dieFrameNum + atkFrameNum + runFrameNum)
				_imgID = dieFrameNum - 1 + atkFrameNum + runFrameNum;

			// Fades from 1 to 0 across dieShowTime; draw uses it for the dead tint.
			_dieAlpha = (dieShowTime - _imgTime) / ((float) dieShowTime);
			if (_imgTime > dieShowTime) {
				_status = 3;
			}

			break;
		case 1:// move
			if (_blowDis > 0) {
				// Knockback speed is three times the remaining distance, at least 40, per 500 ms,
				// so the push slows as the distance runs out.
				float v = _blowDis * 3;
				if (v < 40)
					v = 40;
				_x += Scene.getX(v) * AbstractGame.getLastSpanTime() / 500;
				_blowDis -= Scene.getX(v)
						* AbstractGame.getLastSpanTime() / 500;
				if (_blowDis <= 0) {
					// After knockback ends the monster restarts at half speed and recovers like
					// after a hit.
					_speedRate = 0.5f;
				}
			} else {
				if (_freezeTime <= 0) {
					// Speed is in units per second: _speed 100 with a 0.5 shock rate and a 20 ms
					// frame moves 1 unit.
					_x -= _speed * _speedRate * AbstractGame.getLastSpanTime() * _shockSpeedRate * _riverSlowRate / 1000;
				}
			}

			_imgTime += AbstractGame.getLastSpanTime() * _speedRate * _shockSpeedRate;
			_imgID = _imgTime / 125 % runFrameNum;			

			// Crossing the attack line snaps x onto it and switches to attacking with a fresh
			// animation.
			if (_x < monsterAtkX) {
				_x = monsterAtkX;
				_imgTime = 0;
				_status = 2;
			}	
			
			// The cooldown also runs while walking, so a monster may strike as soon as it arrives.
			_coolTime -= AbstractGame.getLastSpanTime() * _speedRate * _shockSpeedRate;
			
			break;
		case 2:
			
			if (_blowDis > 0) {
				float v = _blowDis * 3;
				if (v < 40)
					v = 40;
				_x += Scene.getX(v) * AbstractGame.getLastSpanTime() / 500;
				_blowDis -= Scene.getX(v) * AbstractGame.getLastSpanTime() / 500;
				if (_blowDis <= 0) {
					_speedRate = 0.5f;
				}
			}
			
			if (_coolTime <= 0 && _freezeTime <= 0) {
				
				_imgTime += AbstractGame.getLastSpanTime() * _speedRate * _shockSpeedRate;
				// Clearing the latch whenever the frame changes lets the judge frame deal exactly
				// one hit per swing.
				if (_imgID != _imgTime / 125 + runFrameNum)
					_atkJudge = false;
				_imgID = _imgTime / 125 + runFrameNum;								
				
				// Reaching the last attack frame restarts the swing and reloads the full cooldown.
				if (_imgID >= atkFrameNum - 1 + runFrameNum) {
					_imgTime = 0;
					_coolTime = atkCoolTime;
				}
				
				// Ranged types launch their missile on the judge frame; the rest hit the wall
				// directly.
				if (_imgID == atkJudgeFrame - 1 + runFrameNum) {
					if (_atkJudge == false) {													
						if (_isRemoteAtk) {
							addMissile();
							Game.sound.playSound(Sounds.DEVIL_SHOT);
						} else {
							_wall.beHit(_atk, false);											
						}
						_atkJudge = true;
					}
				}
				
			} else {
				_coolTime -= AbstractGame.getLastSpanTime() * _speedRate * _shockSpeedRate;
				_imgTime += AbstractGame.getLastSpanTime() * _speedRate * _shockSpeedRate;
				// While cooling down or frozen the monster stands on frame 0.
				_imgID = 0;				
				if (_coolTime <= 0) {
					_imgTime = 0;
				}
			}

			// A monster knocked more than 50 design units behind its line walks back instead of
			// attacking.
			if (_x > monsterAtkX + Scene.getX(50)) {
				_status = 1;
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * BOSS_1 ignores freeze and river and can jump; otherwise it follows the same status values as
	 * normal monsters.
	 */
	private void actBoss1() {
		switch (_status) {
		case 0:// death

			_imgTime += AbstractGame.getLastSpanTime();
			_imgID = _imgTime / 125 + atkFrameNum + runFrameNum;
			if (_imgID >= dieFrameNum + atkFrameNum + runFrameNum)
				_imgID = dieFrameNum - 1 + atkFrameNum + runFrameNum;

			_dieAlpha = (dieShowTime - _imgTime) / ((float) dieShowTime);
			if (_imgTime > dieShowTime) {
				_status = 3;
			}

			break;
		case 1:// move

			if (_jumpTime > 0) {
				// A jump covers _targetX and _targetY over 500 ms, using the jump strip after the
				// die strip at 50 ms per frame.
				_x += _targetX * AbstractGame.getLastSpanTime() / 500;
				_y += _targetY * AbstractGame.getLastSpanTime() / 500;
				_imgTime += AbstractGame.getLastSpanTime();
				_imgID = _imgTime / 50 % jumpFrameNum + runFrameNum + atkFrameNum + dieFrameNum;
				_jumpTime -= AbstractGame.getLastSpanTime();
				if (_jumpTime <= 0) {
					_imgTime = 0;
				}
			} else {
				if (_blowDis > 0) {
					float v = _blowDis * 3;
					if (v < 40)
						v = 40;
					_x += Scene.getX(v) * AbstractGame.getLastSpanTime() / 500;
					// Knockback distance is spent twice as fast here, so BOSS_1 travels half as
					// far at the same speed.
					_blowDis -= 2 * Scene.getX(v) * AbstractGame.getLastSpanTime() / 500;

					if (_blowDis <= 0) {
						_speedRate = 0.5f;
					}
				} else {
					_x -= _speed * _speedRate * AbstractGame.getLastSpanTime() * _shockSpeedRate / 1000;
				}
				
				_imgTime += AbstractGame.getLastSpanTime() * _speedRate * _shockSpeedRate;
				_imgID = _imgTime / 125 % runFrameNum;

				if (_x < monsterAtkX) {
					_x = monsterAtkX;
					_imgTime = 0;
					_status = 2;
				}
			}
			break;
		case 2:
			
			if (_blowDis > 0) {
				float v = _blowDis * 3;
				if (v < 40)
					v = 40;
				_x += Scene.getX(v) * AbstractGame.getLastSpanTime() / 500;
				_blowDis -= Scene.getX(v) * AbstractGame.getLastSpanTime() / 500;
				if (_blowDis <= 0) {
					_speedRate = 0.5f;
				}
			}
			
			// Attacks loop with no cooldown; each loop hits on both judge frames, and the latch
			// resets on every frame change.
			_imgTime += AbstractGame.getLastSpanTime() * _speedRate * _shockSpeedRate;
			
			if (_imgID != _imgTime / 125 % atkFrameNum + runFrameNum) {
				_atkJudge = false;
			}
			
			_imgID = _imgTime / 125 % atkFrameNum + runFrameNum;
			if ((_imgID == atkJudgeFrame - 1 + runFrameNum
					|| _imgID == atkJudgeFrame2 - 1 + runFrameNum)
					&& _atkJudge == false) {
				_wall.beHit(_atk, true);
				
				_atkJudge = true;
			}

			if (_x > monsterAtkX + Scene.getX(50)) {
				_status = 1;

			}
			break;
		default:
			break;
		}
	}
	
	private int _summonTime;
	/**
	 * Three lane heights, at design y 120, 270 and 420, that BOSS_1 jumps to after a type-1 hit.
	 */
	public final static int BOSSY1 = (int) ScaleFactory.COORD_MAPPER.genGameLengthY(120.0f);
	public final static int BOSSY2 = (int) ScaleFactory.COORD_MAPPER.genGameLengthY(270.0f);
	public final static int BOSSY3 = (int) ScaleFactory.COORD_MAPPER.genGameLengthY(420.0f);
	public final static int[] BOSSY = new int[]{BOSSY1, BOSSY2, BOSSY3};

	/**
	 * BOSS_2 cycles between 4 s of wandering, then either a fire attack (status 2) or a 4.5 s
	 * summon, with _runTime timing each phase.
	 */
	private void actBoss2() {
		switch (_status) {
		case 0:// death

			_imgTime += AbstractGame.getLastSpanTime();
			_imgID = _imgTime / 125 + atkFrameNum + runFrameNum;
			if (_imgID >= dieFrameNum + atkFrameNum + runFrameNum)
				_imgID = dieFrameNum - 1 + atkFrameNum + runFrameNum;

			_dieAlpha = (dieShowTime - _imgTime) / ((float) dieShowTime);
			if (_imgTime > dieShowTime) {
				_status = 3;
			}

			break;
		case 1:// move

			if (_disturbDis > 0) {
				// While staggered it holds one fixed frame and drifts right 50 units over 1000 ms.
				_imgID = runFrameNum + 2 + atkFrameNum;
				_x += AbstractGame.getLastSpanTime() / 20f;
				_disturbDis -= AbstractGame.getLastSpanTime() / 20f;
			} else {
				if (_runTime < 4000) {
					// _runTime % 1500 wrapping below its old value marks the start of each 1500 ms
					// leg. Each leg aims at a random point with design x 500..599 and y 100..399,
					// and the move below covers that offset in 1500 ms.
					int lastPhase = _runTime % 1500;
					_runTime += AbstractGame.getLastSpanTime();
					if (_runTime % 1500 < lastPhase) {
						_targetX = Scene.getX(_game.getRandom(MainGame.BOSS_2).nextInt(100) + 500)
								- _x;
						_targetY = Scene.getY(_game.getRandom(MainGame.BOSS_2).nextInt(300) + 100)
								- _y;
						// A charge leg, chosen on a 25% roll, heads for design x 150; at the start
						// of the next leg the wall takes 1.5 × atk, so atk 40 deals 60.
						if (_atkJudge) {
							_wall.beHit(_atk * 3 / 2, true);
							_atkJudge = false;
						} else {
							if (_game.getRandom(MainGame.BOSS_2).nextInt(100) < 25) {
								_targetX = Scene.getX(150) - _x;
								_atkJudge = true;
							}
						}
					}
					
					_x += _targetX * AbstractGame.getLastSpanTime() / 1500;
					_y += _targetY * AbstractGame.getLastSpanTime() / 1500;
			
					_imgTime += AbstractGame.getLastSpanTime();
					_imgID = _imgTime / 125 % runFrameNum;
					
					// At 4000 ms there is a 40% chance of the fire attack, otherwise a summon;
					// _runTime stays at or above 4000, so wandering waits until the summon resets
					// it.
					if (_runTime >= 4000) {
						_atkJudge = false;
						if (_game.getRandom(MainGame.BOSS_2).nextInt(100) < 40) {
							_imgTime = 0;
							_status = 2;
							_runTime = 0;
						} else {
							_summonTime = 4500;
							_imgTime = 0;

						}
					}
					
				} 				
			
				if (_summonTime > 0) {
					_summonTime -= AbstractGame.getLastSpanTime();
					// The summon uses its first 1500 ms for the strip after the die strip; on its
					// ninth frame, from 1000 to 1124 ms, it adds stage/15 + 3 random type 0–3
					// monsters in random lanes (stage 45 gives 6).
					if (_summonTime > 3000) {
						_imgTime += AbstractGame.getLastSpanTime();
						_imgID = _imgTime / 125 + atkFrameNum + runFrameNum + dieFrameNum;
						if (_imgTime / 125 == 8 && _summonFlag){
							for (int i = 0; i < Param.stage / 15 + 3; i++) {
								_mons.addMonster(_game.getRandom(MainGame.BOSS_2).nextInt(4), 0, -10);
							}

							// The flag keeps the spawn to once per summon, even if several frames
							// land on frame 8.
							_summonFlag = false;
						}
					} else {					
						_imgTime += AbstractGame.getLastSpanTime();
						_imgID = _imgTime / 125 % runFrameNum;

						// For the last 3000 ms it walks right and stays at design x 720.
						if (_x < Scene.getX(720)) {
							_x += _speed * AbstractGame.getLastSpanTime() / 1000;
						} else {
							_x = Scene.getX(720);
						}

						// When the summon ends, wandering restarts with a new leg target and the
						// spawn latch is re-armed.
						if (_summonTime <= 0) {
							_runTime = 0;

							_targetX = Scene.getX(_game.getRandom(MainGame.BOSS_2).nextInt(100) + 500)
									- _x;
							_targetY = Scene.getY(_game.getRandom(MainGame.BOSS_2).nextInt(300) + 100)
									- _y;

							_summonFlag = true;
						}
					}
				} 					
			}
			break;
		case 2:						
			if (_x < Scene.getX(720)) {
				// The fire attack first retreats to design x 720 at 1.5 × speed.
				_x += 1.5f * _speed * AbstractGame.getLastSpanTime() / 1000;
				if (_x > Scene.getX(720)) _x = Scene.getX(720);
				
				_imgTime += AbstractGame.getLastSpanTime();
				_imgID = _imgTime / 125 % runFrameNum;
			} else {
				if (_runTime < 1500) {
					_imgTime += AbstractGame.getLastSpanTime();
					_imgID = _imgTime / 125 % runFrameNum;
					// Opacity falls from 1 to about 0.25 over 1500 ms; while it is below 1, a
					// type-1 hit interrupts the attack.
					_imgAlpha = (2000 - _runTime) / 2000.0f;
	
					_runTime += AbstractGame.getLastSpanTime();
					if (_runTime >= 1500) {
						_runTime = 1500;
						_imgTime = 0;
					}
					
				} else {					
					if (_fireFlag) {
						// The wall is hit whenever _runTime crosses a multiple of 401: from 1500
						// to just past 3800 that is at 1604, 2005 and so on to 3609, six hits at
						// normal frame rates.
						int lastPhase = _runTime % 401;
						_runTime += AbstractGame.getLastSpanTime();
						if (lastPhase > _runTime % 401) {
							_wall.beHit(_atk, true);						
						}
						if (_runTime > 3800) {
							_fireFlag = false;
							// 1000 ms puts the strip on frame 8, so frame 9 arrives 125 ms later
							// and ends the attack.
							_imgTime = 1000;
						}
					} else {
						_imgTime += AbstractGame.getLastSpanTime();
						_imgID = _imgTime / 125 + runFrameNum;
						
						// Frame 7, from 875 to 999 ms, starts the fire and restores full opacity.
						if (_imgTime / 125 == 7) {
							_fireFlag = true;
							_imgAlpha = 1.0f;
						}
						if (_imgTime / 125 == 9) {
							_status = 1;
							_runTime = 0;
							_imgTime = 0;

							_targetX = Scene.getX(_game.getRandom(MainGame.BOSS_2).nextInt(100) + 500) - _x;
							_targetY = Scene.getY(_game.getRandom(MainGame.BOSS_2).nextInt(300) + 100) - _y;
						}						
					}
				}
			}
			
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * The stone machine walks unaffected by shock, freeze or river, and deploys once before it
	 * starts throwing.
	 */
	private void actStoneMachine() {// 石头教士
		if (_status == 1) {

			_x -= _speed * _speedRate * AbstractGame.getLastSpanTime() / 1000;
			_imgTime += AbstractGame.getLastSpanTime() * _speedRate;
			_imgID = _imgTime / 125 % runFrameNum;

			if (_x < monsterAtkX) {
				_x = monsterAtkX;
				_imgTime = 0;
				// It pauses 1000 ms at the line before deploying.
				stoLagTime = 1000;
				_status = 2;
				stoAtkFlag = false;
			}
		} else if (_status == 2) {//攻擊 move
			
			if (stoLagTime > 0) {
				stoLagTime -= AbstractGame.getLastSpanTime();
				
				// The sound played when the pause ends depends on whether deploying is done.
				if (stoLagTime <= 0) {
					if (stoAtkFlag) {
						Game.sound.playSound(Sounds.STONE_THROW);
					} else {
						Game.sound.playSound(Sounds.STONE_FIX);
					}
				}
			} else {
				
				_imgTime += AbstractGame.getLastSpanTime() * _speedRate * _shockSpeedRate;
						
				if (!stoAtkFlag) {
					// The deploy strip follows the die strip at 200 ms per frame; afterwards it
					// holds the last attack frame through a 2000 ms pause.
					_imgID = _imgTime / 200 % atk2FrameNum + runFrameNum + atkFrameNum + dieFrameNum;
					if (_imgTime >= atk2FrameNum * 200) {
						_imgID = runFrameNum - 1 + atkFrameNum;
						_imgTime = 0;
						stoLagTime = 2000;
						stoAtkFlag = true;
					}
				} else {
					if (_coolTime > 0) {
						_coolTime -= AbstractGame.getLastSpanTime() * _speedRate * _shockSpeedRate;
						// During the cooldown it holds the last attack frame.
						_imgTime = 0;
						_imgID = atkFrameNum - 1 + runFrameNum;

					} else {
						if (_imgID != _imgTime / 125 % atkFrameNum + runFrameNum) {
							_atkJudge = false;
						}
						
						// Attack frames last 125 ms, and the missile leaves once on the judge
						// frame.
						_imgID = _imgTime / 125 % atkFrameNum + runFrameNum;
						if (_imgID >= atkFrameNum - 1 + runFrameNum) {
							_imgTime = 0;
							_coolTime = atkCoolTime;
							_imgID = atkFrameNum - 1 + runFrameNum;
						}
						
						if (_imgID == atkJudgeFrame - 1 + runFrameNum) {
							if (_atkJudge == false) {		
								addMissile();
							
								_atkJudge = true;
							}
						}
					}
				}
				
			}
		} else if (_status == 0) {

			_imgTime += AbstractGame.getLastSpanTime();
			// Death frames last 200 ms here, against 125 ms for the other types.
			_imgID = _imgTime / 200 + atkFrameNum + runFrameNum;

			if (_imgID >= dieFrameNum + atkFrameNum + runFrameNum)
				_imgID = dieFrameNum - 1 + atkFrameNum + runFrameNum;

			_dieAlpha = (dieShowTime - _imgTime) / ((float) dieShowTime);
			if (_imgTime > dieShowTime) {
				_status = 3;
			}

		}
	}
	
	/**
	 * Overwrites the single missile point, so a new shot replaces any missile still in flight.
	 */
	private void addMissile() {
		if (_typeID == MonsterData.STONE_MACHINE) {
			_missile.x = (int) (_x - _img.getWidth() / 6f);
			_missile.y = (int) (_y + _img.getHeight() / 6f);
			_remoteAtkImgID = 0;
			_remoteAtkImgTime = 0;
			stoSpeedX = ScaleFactory.COORD_MAPPER.genGameLengthX(Param.MISSILE_SPEED) / 1000;
			// Vertical speed is half the horizontal, giving a launch angle of atan(0.5), about
			// 0.464 rad or 26.6°.
			stoSpeedY = stoSpeedX / 2;	
			stoAngle = (float) Math.atan(stoSpeedY / stoSpeedX);
		} else {
			_missile.x = (int) _x;
			// Other missiles start at the monster's x, a quarter of the image height below its y.
			_missile.y = (int) (_y - _img.getHeight() / 4f);
			_remoteAtkImgID = 0;
			_remoteAtkImgTime = 0;
		}
	}
	
	/**
	 * Returns false when the hit is ignored (BOSS_1 jumping or dodging, dying, waiting); otherwise
	 * returns true, even when the type changes no health.
	 */
	public boolean beHit(int damage, int type) {
		if (_typeID == MonsterData.BOSS_1 && _jumpTime > 0)
			return false;

		if(_status == 0 || _status == 4)
			return false;
		
		float blowRate = 1;
		
		if (_typeID == MonsterData.BOSS_1) {
			if (_status == 1 && _x > ScaleFactory.COORD_MAPPER.genGameLengthX(266)) {
				// Dodge chance in percent rises 0.5 per stage past 10, capped at 20: stage 30
				// gives 10%.
				float dodgeRate = 0.5f * (Param.stage - 10);
				if (dodgeRate > 20) dodgeRate = 20;
				if (_game.getRandom(MainGame.BOSS_1).nextInt(100) < dodgeRate) {
					_targetX = 0;

					_targetY = Scene.getY(_game.getRandom(MainGame.BOSS_1).nextInt(330) + 90)
							- _y;
					_imgTime = 0;
					_jumpTime = 500;
					return false;
					
				}
			}
			
			// A type-1 hit throws BOSS_1 back to the right edge into a random lane, cancelling any
			// attack.
			if (type == 1) {
				_imgID = atkFrameNum + runFrameNum + dieFrameNum;
				_jumpTime = 500;
				_targetY = BOSSY[_game.getRandom(MainGame.BOSS_1).nextInt(3)] - _y;
				_targetX = Scene.getX(Param.DESIGNED_SCREEN_WIDTH) - _x;
				_status = 1;
				_imgTime = 0;
			}
			
		} else if (_typeID == MonsterData.BOSS_2) {
			// A type-1 hit during BOSS_2's fade or fire cancels the attack, staggers it and sends
			// it to a new leg target.
			if (_status == 2 && (_imgAlpha < 1 || _fireFlag)) {
				if (type == 1) {
					_disturbDis = 50;

					_fireFlag = false;

					_status = 1;
					_runTime = 0;
					_imgTime = 0;

					_targetX = Scene.getX(_game.getRandom(MainGame.BOSS_2).nextInt(400) + 200)
							- _x;
					_targetY = Scene.getY(_game.getRandom(MainGame.BOSS_2).nextInt(300) + 100)
							- _y;

					_imgAlpha = 1.0f;
				}

			}
		}
		
		// Type-2 hits alone get crits, the attack-speed slow, knockback and the multi_power
		// scaling.
		if (type == FREEZE) {
			
			if (Game.Random.nextInt(100) < Param.fatalBlow_rate) {
				damage = damage * 2;
				_cri.add(getX(), getY());
			}
			
			if (Param.atkSpd_decRate > 0) {
				// The cooldown is multiplied by 100/(100 − rate): rate 20 gives ×1.25, compounding
				// with every such hit.
				atkCoolTime = (int) (atkCoolTime * (1 / ((100 - Param.atkSpd_decRate) / 100f)));
			}
			
			if (Param.powerShot_dis > 0) {
				_blowDis = Scene.getX((Param.powerShot_dis));
			}
			
			damage = (int) (damage * (Param.multi_power / 100f));
			
			// Knockback is cut to 30% unless multi_power is at least 100, to a further quarter for
			// BOSS_1, and removed for BOSS_2 and the stone machine.
			blowRate = 0.3f;
			if (Param.multi_power >= 100) blowRate = 1;
			
			_blowDis *= blowRate;
			
			if (_typeID == MonsterData.BOSS_1) {
				_blowDis *= 0.25f;
			}
			
			if (_typeID == MonsterData.BOSS_2 || _typeID == MonsterData.STONE_MACHINE) {
				_blowDis = 0;
			}
			
			
		}
		
		_speedRate = 0.5f;

		// NORMAL is applied as given, BURN is scaled by _mres and FREEZE by _res[1]; SHOCK and
		// other types leave health unchanged.
		switch (type) {
		case NORMAL:
			_hp -= damage;
			break;
		case BURN:
			_hp -= damage * _mres;
			break;
		case FREEZE:
			_hp -= damage * _res[1];
			break;
		default:
			break;
		}
		
		if (type > 1) {
			Game.sound.playSound(Sounds.BEHIT);
		}
	
		_beHitCurTime = beHitTime;
		
		// The health bar is not shown in replay mode.
		if (!_game.isRep())
		_bloodShowTime = 1000;

		// In replay, health is held at 1 so death waits for the recorded time checked in update;
		// when recording, the death time is saved.
		if (_hp <= 0) {
			if (!_game.isRep()) {
				monsDie();

				if (_game.needRec()) {
					Report.getRecRep().monsterRep.in(AbstractGame.getGameTime(), _monsID);
				}
				
				Param.kills++;
				Param.totalKills++;
				
				// Each kill pays 5 or 6 gold plus Param.extraGold, and the stone machine pays 100
				// more.
				Param.gold += Game.Random.nextInt(2) + 5 + Param.extraGold;
				
				if (_typeID == MonsterData.STONE_MACHINE) {
					Param.gold += 100;
				}
					
			} else {
				_hp = 1;
			}
		}

		return true;
	}
	
	/**
	 * Runs one frame of time, AbstractGame.getLastSpanTime, through every timer and the per-type
	 * routine; the order matters because burn damage can kill before the act routine runs.
	 */
	public void update() {
		// In replay mode death happens once game time passes the recorded death time.
		if (_game.isRep() && _status != 0) {
			if (Report.getReadRep().monsterRep.dieTime(_monsID) > 0
					&& Report.getReadRep().monsterRep.dieTime(_monsID) <= AbstractGame.getGameTime()) {
				monsDie();
			}
		}

		if (_isRemoteAtk) {
			if (_typeID == MonsterData.STONE_MACHINE) {
				if (_missile.x > ScaleFactory.COORD_MAPPER.genGameLengthX(100)) {
					_missile.x -= AbstractGame.getLastSpanTime() * stoSpeedX;
					_missile.y += AbstractGame.getLastSpanTime() * stoSpeedY;
					// The vertical speed loses stoSpeedX every 750 ms, so it reaches zero 375 ms
					// after launch and then reverses; the angle follows the path.
					stoSpeedY -= AbstractGame.getLastSpanTime() * stoSpeedX / 750;
					stoAngle = (float) Math.atan(stoSpeedY / stoSpeedX);
					//missile img
					_remoteAtkImgTime += AbstractGame.getLastSpanTime();
					_remoteAtkImgID = _remoteAtkImgTime / 80 % remoteMissileFrameNum;
					if (_missile.x <= ScaleFactory.COORD_MAPPER.genGameLengthX(100)) {
						_wall.beHit(_atk, true);
						// x is pinned to the int-cast line, and the blast check below relies on
						// exactly the same cast to detect impact.
						_missile.x = (int) ScaleFactory.COORD_MAPPER.genGameLengthX(100);
						_remoteAtkImgTime = 0;
					}
				}
				if (_missile.x == (int) ScaleFactory.COORD_MAPPER.genGameLengthX(100)) {//爆炸只出现一次
					_remoteAtkImgTime += AbstractGame.getLastSpanTime();
					// Blast frames follow the flight strip at 80 ms each; once they are done, x =
					// 0 hides the missile and stops updates.
					_remoteAtkImgID = _remoteAtkImgTime / 80 + remoteMissileFrameNum;
					if (_remoteAtkImgID >= remoteMissileFrameNum + missileBlastFrameNum) {//代表爆炸播放到最后一帧
						_missile.x = 0;
					}
				}					
				
			} else {
				if (_missile.x > ScaleFactory.COORD_MAPPER.genGameLengthX(150)) {
					_missile.x -= AbstractGame.getLastSpanTime()
							* ScaleFactory.COORD_MAPPER.genGameLengthX(Param.MISSILE_SPEED) / 1000;

					//missile img
					_remoteAtkImgTime += AbstractGame.getLastSpanTime();
					_remoteAtkImgID = _remoteAtkImgTime / 80 % remoteMissileFrameNum;

					if (_missile.x <= ScaleFactory.COORD_MAPPER.genGameLengthX(150)) {
						_wall.beHit(_atk, true);
						_missile.x = (int) ScaleFactory.COORD_MAPPER.genGameLengthX(150);
						_remoteAtkImgTime = 0;
					}
				}
				
				if (_missile.x == (int) ScaleFactory.COORD_MAPPER.genGameLengthX(150)) {
					_remoteAtkImgTime += AbstractGame.getLastSpanTime();
					_remoteAtkImgID = _remoteAtkImgTime / 80 + remoteMissileFrameNum;
					if (_remoteAtkImgID >= remoteMissileFrameNum + missileBlastFrameNum) {//代表爆炸播放到最后一帧
						_missile.x = 0;
					}
				}
			}
		}

		if (_waitTime >= 0) {
			_waitTime -= AbstractGame.getLastSpanTime();
			// Once the delay turns negative the monster starts walking on this same frame.
			if (_waitTime < 0) {
				_status = 1;
				if (_typeID == MonsterData.STONE_MACHINE) {
					Game.sound.playSound(Sounds.STONE_MOVE);
				}
			} else {
				return;
			}
		}

		if (_speedRate < 1) {
			// Recovers 1/500 per millisecond, so a hit's 0.5 returns to 1 in 250 ms.
			_speedRate += AbstractGame.getLastSpanTime() / 500f;
			if (_speedRate > 1) {
				_speedRate = 1;
			}
		}
		
		if (_shockTime > 0) {
			_shockTime -= AbstractGame.getLastSpanTime();
			// Shock halves walking, animation and cooldown speed.
			_shockSpeedRate = 0.5f;

			_speID = (int) (AbstractGame.getGameTime() / 80) % 4;
		} else {
			_shockSpeedRate = 1.0f;
		}

		if (_freezeTime > 0) {
			_freezeTime -= AbstractGame.getLastSpanTime();
		}
		
		if (_burnTime > 0 || _isInRiver) {
			
			// The overlay cycles 6 frames of 80 ms, so burning deals _burnHurt every 480 ms; 3000
			// ms of burn gives about six ticks.
			_speID = (int) (AbstractGame.getGameTime() / 80) % 6;
			if (_burnTime > 0) {
				_burnTime -= AbstractGame.getLastSpanTime();

				if (_speID == 0) {
					_burnJudge = true;
				}

				if (_speID == 5 && _burnJudge && _status != 0) {
					beHit(_burnHurt, 1);
					_burnJudge = false;
				}
			}
		}

		if (_bloodShowTime > 0) {
			_bloodShowTime -= AbstractGame.getLastSpanTime();
		}

		// Types 0 to 3 share the normal routine; other ids use their own routine or none.
		if (_typeID < 4) {
			actNormal();
		} else if (_typeID == MonsterData.BOSS_1) {
			actBoss1();
		} else if (_typeID == MonsterData.BOSS_2) {
			actBoss2();
		} else if (_typeID == MonsterData.STONE_MACHINE) {
			actStoneMachine();
		}

		if (_beHitCurTime > 0) {
			_beHitCurTime -= AbstractGame.getLastSpanTime();
			if (_beHitCurTime < 0) {
				_beHitCurTime = 0;
			}
		}
	}

	/**
	 * Can be called again on an existing monster to reset it for a new spawn, and returns this.
	 */
	public BasalMonster init(int monsId, int typeId, int waitTime, int posY) {	

		this._monsID = monsId;
		this._typeID = typeId;
		
		CoordinateMapper coor = ScaleFactory.COORD_MAPPER;
		// set property

		monsterWidth = MonsterData.getData(typeId).ImgWidth;
		monsterHeight = MonsterData.getData(typeId).ImgHeight;
		runFrameNum = MonsterData.getData(typeId).RunFrameNum;
		atkFrameNum = MonsterData.getData(typeId).AtkFrameNum;
		
		atk2FrameNum = MonsterData.getData(typeId).Atk2FrameNum;
		dieFrameNum = MonsterData.getData(typeId).DieFrameNum;
		jumpFrameNum = MonsterData.getData(typeId).JumpFrameNum;
	
		// A river drop sinks the monster 6 design units.
		_deltaDropY = Scene.getY(6);

		_riverSlowRate = 1;
		_isInRiver = false;

		remoteMissileFrameNum = MonsterData.getData(typeId).RemoteMissileFrameNum;
		atkJudgeFrame = MonsterData.getData(typeId).AtkJudgeFrame;
		atkJudgeFrame2 = MonsterData.getData(typeId).AtkJudgeFrame2;
		missileBlastFrameNum = MonsterData.getData(typeId).MissileBlastFrameNum;

		_img = MonsterData.getData(typeId).MonsterImg;
		_shockImg = MagicData.shock;
		_burnImg = MagicData.burn;
		_freezeImg = MonsterData.getData(typeId).FreezeImg;
		_targetX = 1;

		_shockTime = 0;
		_burnTime = 0;
		_freezeTime = 0;
		_speID = 0;
		_bloodShowTime = 0;
		_blowDis = 0;
		_disturbDis = 0;
		_summonTime = 0;
		_runTime = 0;
		stoLagTime = 0;

		_imgAlpha = 1;
		_summonFlag = true;
		_fireFlag = false;
	
		monsterAtkX = coor.genGameLengthX(MonsterData.getData(typeId).AttackX);
		_isRemoteAtk = MonsterData.getData(typeId).IsLongRangeAtk;
		if (_typeID == MonsterData.BOSS_2) {
			// BOSS_2 gets missile and store images for its fire and fade effects even though it
			// fires no missile.
			_missileImg = MonsterData.getData(typeId).MissileImg;
			_storeImg = MonsterData.getData(typeId).StoreImg;
		}

		if (_isRemoteAtk) {
			_missileImg = MonsterData.getData(typeId).MissileImg;
			// Starting x at 0 keeps the missile hidden until the first shot.
			_missile = new Point();
			_missile.set(0, 0);
		}
		
		atkCoolTime = MonsterData.getData(typeId).AtkCoolDown;
		leftFix = MonsterData.getData(typeId).ImgLeftCorrect;
		rightFix = MonsterData.getData(typeId).ImgRightCorrect;
		bottomFix = MonsterData.getData(typeId).ImgBottomCorrect;
		topFix = MonsterData.getData(typeId).ImgTopCorrect;
		
		//Hp
		float stageHpRate = 1.1f;
		float boss1HpRate = 1;
		if (Param.stage > 100) stageHpRate *= 1.1f;
		if (Param.stage > 150) stageHpRate *= 1.1f;
		// stageHpRate is 1.1, raised ×1.1 above stage 100 and again above 150. Above 190 it is multiplied
		// by 1.1 + (stage - 190)/500.
		if (Param.stage > 190) stageHpRate *= 1.1f + (Param.stage - 190)/ 500f;
		
		// Later checks override earlier ones: stage 60 gives 0.9, 150 gives 0.95, 190 gives 1.1,
		// above 190 1.05, above 300 1.15, above 400 1.25, and otherwise 1.
		if (Param.stage == 60) {
			boss1HpRate = 0.9f;
		}
		
		if (Param.stage == 150) {
			boss1HpRate = 0.95f;
		}
		
		if (Param.stage == 190) {
			boss1HpRate = 1.1f;
		}
		
		if (Param.stage > 190) {
			boss1HpRate = 1.05f;
		}
		
		if (Param.stage > 300) {
			boss1HpRate = 1.15f;
		}
		
		if (Param.stage > 400) {
			boss1HpRate = 1.25f;
		}
		if (Param.isOnlineMode) {
			// Online health grows with game time from liveOrigin and by 15% per btLevel: btLevel 2
			// gives ×1.3.
			_hp = (int) ((MonsterData.getData(typeId).Hp)
					* (Mission.getBtMission().liveOrigin + AbstractGame.getGameTime() / 150000.0f) * (1 + Param.btLevel * 0.15f));
			// After 180 s health grows by (t - 180000)/120000, doubling at 300 s. After 300 s,
			// below btLevel 10, it is multiplied again by 1 + (t - 300000)/30000: x2 at 330 s, x3 at
			// 360 s.
			if (AbstractGame.getGameTime() > 180000) {
				_hp = (int) (_hp * (1 + (AbstractGame.getGameTime() - 180000) / 120000.0f));
			}
			
			if (AbstractGame.getGameTime() > 300000 && Param.btLevel < 10) {
				_hp = (int) (_hp * (1 + (AbstractGame.getGameTime() - 300000) / 30000.0f));
			}
			
			_speed = Scene.getX(0.85f * MonsterData.getData(typeId).RunSpeed * (Mission.getBtMission().speedOrigin + 1));
		} else {
			// Offline health is (1 + stage/25) × stageHpRate × base: stage 50 gives 3 × 1.1 = 3.3
			// × base.
			_hp = (int) ((1 + Param.stage / 25f) * stageHpRate * MonsterData.getData(typeId).Hp);
			if (_typeID == MonsterData.BOSS_1) {
				_hp = (int) (_hp * boss1HpRate);//bossHp
			}
			// Speed rises with stage: stage 0 gives 0.85 × RunSpeed and stage 400 gives 1.7 ×.
			_speed = Scene.getX(0.85f * (Param.stage + 400) * MonsterData.getData(typeId).RunSpeed / 400);
		}

		// The full health is kept for the health bar's ratio.
		_fullHp = _hp;
		_status = 4;
		_atk = MonsterData.getData(typeId).Atk;

		_res[0] = MonsterData.getData(typeId).PowerRes;
		_res[1] = MonsterData.getData(typeId).SpeedRes;
		_res[2] = MonsterData.getData(typeId).MultiRes;
		_mres = MonsterData.getData(typeId).MagicRes;

		_waitTime = waitTime;
		_imgTime = 0;

		_speedRate = 1.0f;
		_shockSpeedRate = 1.0f;
		_isSelected = false;
		_atkJudge = false;
		_coolTime = 0;

		// Spawns at the right edge of the design screen, with BOSS_2 a further 100 units out.
		_x = coor.genGameLengthX(Param.DESIGNED_SCREEN_WIDTH);
		if (_typeID == MonsterData.BOSS_2) {
			_x += Scene.getX(100);
		}
		// A posY of −10 picks a random design y from 90 to 419; summons use this.
		if (posY == -10) {
			_y = ScaleFactory.COORD_MAPPER.genGameLengthY(_game.getRandom(MainGame.FORM).nextInt(330) + 90);
		} else {
			_y = Scene.getY(posY);
		}
		
		return this;
	}


	/**
	 * The _isInRiver guard keeps drops and exits paired, so y always returns to where it started.
	 */
	public void dropRiver(float slowRate) {//怪物陷入岸边
		if (_typeID <= 4 && !_isInRiver) {
			_isInRiver = true;
			_riverSlowRate = slowRate;
			_y -= _deltaDropY;
		}
	}

	public void outRiver() {//怪物跳出岸边
		if (_typeID <= 4 && _isInRiver) {
			_isInRiver = false;
			_riverSlowRate = 1;
			_y += _deltaDropY;
		}
	}
	
	public void select() {
		_isSelected = true;
	}

	public void unselect() {
		_isSelected = false;
	}

	/**
	 * Only types below 4 take these effects; time is in seconds. A new spell replaces the
	 * remaining time rather than adding to it, and burn deals power/10 per tick, so power 120
	 * burns 12 at a time.
	 */
	public void specialEffect(int type, int power, int time) {
		if (_typeID < 4) {
			switch (type) {
	
			case MagicData.FIRE_BALL:
				_burnTime = time * 1000;
				_burnHurt = power / 10;
				break;
			case MagicData.METEOR:
				_burnTime = time * 1000;
				_burnHurt = power / 10;
				break;
			case MagicData.ARMAGEDDON:
				_burnTime = time * 1000;
				_burnHurt = power / 10;
				break;
			case MagicData.GLACIAL_SPIKE:
				_freezeTime = time * 1000;
				break;
			case MagicData.FROST_NOVA:
				_freezeTime = time * 1000;
				break;
			case MagicData.ICE_AGE:
				_freezeTime = time * 1000;
				break;
			case MagicData.LIGHTNING_STRIKE:
				_shockTime = time * 1000;
				break;
			case MagicData.THUNDER_STORM:
				_shockTime = time * 1000;
				break;
			case MagicData.RAGNAROK:
				_shockTime = time * 1000;
				break;
			default:
				return;
			}
			
		}
	}

}
