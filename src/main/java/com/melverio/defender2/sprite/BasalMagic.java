/*
 * Runs one area spell from an optional start delay through its animation phases to the end,
 * hitting monsters near the target once and shaking the shared camera. magicInit sets up the
 * spell: it loads the per-type images, frame counts and range, and places the start point. The
 * constructor also calls it, and it returns this so an object can be reused. The caller then
 * drives update and draw each frame, and isShowMagic turns false when the last phase ends. Fire
 * types fly diagonally to the target and then show an impact phase. Ice types have a cast phase
 * then a fade phase, and lightning types have a single phase.
 */
package com.melverio.defender2.sprite;

import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.game.maingame.Monster;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.ScaleFactory;

import javax.microedition.khronos.opengles.GL10;

public class BasalMagic {

	
	private float _x;
	private float _y;
	
	/**
	 * Phase number: 1 and 2 are the drawn phases, and 0 marks the spell as finished.
	 */
	private int _magicSection;
	
	private int _magicType;
	private int _power;
	private int _range;
	private int _speTime;
	private boolean _soundFlag;
	
	private float _targetX;
	private float _targetY;
	
	private BitmapSeriesDiff[] _img;
	
	
	/**
	 * Milliseconds spent in the current phase; it picks the animation frame and is zeroed on each
	 * phase change.
	 */
	private int _magicTime;
	
	/**
	 * Milliseconds left before the spell starts; draw shows nothing while it is positive.
	 */
	private int _lagTime;
	
	/**
	 * True until magicEffect has applied damage once, so each init hurts a monster in range at
	 * most once even though magicEffect is called on many frames.
	 */
	private boolean _magicInjureFlag;
	
	private int _imgID;
	
	private int[] _imgFrameNum;
	
	private Monster _monster;
	
	private float screenHeight;
	
	private float screenWidth;
	
	private GLCamera _cam;
	
	public BasalMagic(int type, int power, int speTime, float targetX, float targetY, int lagTime,
			Monster mon, boolean soundFlag, GLCamera camera){
		
		_cam = camera;
		_monster = mon;
		
		// Must be set before magicInit runs, because magicInit uses screenHeight as the starting
		// height of falling fire spells.
		screenHeight = ScaleFactory.COORD_MAPPER.genGameLengthY(480f);
		screenWidth =  ScaleFactory.COORD_MAPPER.genGameLengthX(Param.DESIGNED_SCREEN_WIDTH);
		
		magicInit(type, power,speTime, targetX, targetY, lagTime, soundFlag);
	}
	
	/**
	 * Damages every monster strictly closer than range to (x, y) and applies the type's special
	 * effect, skipping monsters with status 0 or 4, then shakes the camera.
	 */
	private void magicEffect(float x, float y, float range){
		if(_magicInjureFlag){
			int size = _monster.getMonList().size();
			for(int i = 0; i < size; i ++){
				if(Game.distance(((BasalMonster)_monster.getMonList().get(i)).getX(),
						((BasalMonster)_monster.getMonList().get(i)).getY(),
						x,y) < range){
					if(((BasalMonster)_monster.getMonList().get(i)).getStatus() != 0 && ((BasalMonster)_monster.getMonList().get(i)).getStatus() != 4){
						((BasalMonster)_monster.getMonList().get(i)).beHit(_power, 1);
						((BasalMonster)_monster.getMonList().get(i)).specialEffect(_magicType,_power,_speTime);
					}
				}
			}
			_magicInjureFlag = false;
			
			//camera change
			switch(_magicType){
			// Fire types shake by 10; the ice cases have no break, so they fall into the lightning
			// group and shake by 7.
			case MagicData.FIRE_BALL:
			case MagicData.METEOR:
			case MagicData.ARMAGEDDON:
				_cam.cameraShake(10);
				break;
			case MagicData.GLACIAL_SPIKE:
			case MagicData.FROST_NOVA:
			case MagicData.ICE_AGE:
				
			case MagicData.LIGHTNING_STRIKE:
			case MagicData.THUNDER_STORM:
			case MagicData.RAGNAROK:
				_cam.cameraShake(7);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Starts the next phase with its own clock and frame counter back at zero.
	 */
	private void nextSection(){
		_magicSection++;
		_magicTime = 0;
		_imgID = 0;
	}
	
	public void draw(GL10 gl)
	{
		
		
		// A delay of exactly 0 still draws phase 1 at its start position, one frame before update
		// starts the effect clock.
		if(_lagTime > 0) return;
		
		switch(_magicType){
		case MagicData.FIRE_BALL:
		case MagicData.METEOR:
		case MagicData.ARMAGEDDON:
			if(_magicSection == 1){
				gl.glPushMatrix();
				gl.glTranslatef(_x, _y, 0);
			    // Tilted 45 degrees to match the diagonal flight set up in magicInit.
			    gl.glRotatef(45, 0, 0, 1);
			    gl.glTranslatef( -_img[0].getWidth() / 2, _img[0].getHeight() / 4, 0);			
				_img[0].setFrame(_imgID);
				_img[0].draw(gl);
				gl.glPopMatrix();
			}
			if(_magicSection == 2)
			{
				gl.glPushMatrix();
				gl.glTranslatef(_x, _y, 0);
				gl.glScalef(1.5f, 1.5f, 1f);
				gl.glTranslatef( -_img[1].getWidth() / 2, -_img[1].getHeight() / 2, 0);
				// Fades the impact image over its first second: at _magicTime 250 all channels are
				// 0.75, and at 1000 they reach 0.
				gl.glColor4f(((1000 - _magicTime)/1000.f) , ((1000 - _magicTime)/1000.f) , ((1000 - _magicTime)/1000.f) , ((1000 - _magicTime)/1000.f) );
				_img[1].setFrame(_imgID);
				_img[1].draw(gl);
				gl.glColor4f(1f,1f,1f,1f);
				gl.glPopMatrix();
			}			
			break;
			
		case MagicData.GLACIAL_SPIKE:
		case MagicData.FROST_NOVA:
		case MagicData.ICE_AGE:
			if(_magicSection == 1)
			{
				gl.glPushMatrix();
				gl.glTranslatef(_x, _y, 0);
				gl.glTranslatef( -_img[0].getWidth() / 2, -_img[0].getHeight() / 2, 0);
				_img[0].setFrame(_imgID);
				_img[0].draw(gl);
				gl.glPopMatrix();
			}
			
			if(_magicSection == 2)
			{
				gl.glPushMatrix();
				gl.glTranslatef(_x, _y, 0);
				gl.glTranslatef( -_img[1].getWidth() / 2, -_img[1].getHeight() / 2, 0);
				_img[1].setFrame(_imgID);
				_img[1].draw(gl);
				gl.glPopMatrix();
			}
			
			break;
		case MagicData.LIGHTNING_STRIKE:
		case MagicData.THUNDER_STORM:
		case MagicData.RAGNAROK:
			if(_magicSection == 1)
			{
				gl.glPushMatrix();
				gl.glTranslatef(_x, _y, 0);
				gl.glTranslatef( -_img[0].getWidth() / 2, -_img[0].getHeight() / 5, 0);
				_img[0].setFrame(_imgID);
				_img[0].draw(gl);
				gl.glPopMatrix();
			}
			break;
		default:
			break;
		}
	}
	
	public float getY(){
		// Returns the target's y, not the current drawing position _y.
		return _targetY;
	}
	
	public boolean isShowMagic(){
		return _magicSection != 0;
	}
	
	public BasalMagic magicInit(int type, int power, int speTime, float targetX, float targetY, int lagTime, boolean soundFlag){
		_magicType = type;
		_soundFlag = soundFlag;
		_magicTime = 0;
		_lagTime = lagTime;
		_magicSection = 1;
		_magicInjureFlag = true;
		_targetX = targetX;
		_targetY = targetY;
		_imgID = 0;
		
		_img = MagicData.getMagicData(type).img;
		_imgFrameNum = MagicData.getMagicData(type).imgFrameNum;
		
		// The range from the type's data is converted to game length and truncated to an int.
		_range = (int)ScaleFactory.COORD_MAPPER.genGameLength(MagicData.getMagicData(type).range);
		_power = power;
		_speTime = speTime;
		
		// With zero or negative power the start position is not set, so _x and _y keep their
		// earlier values.
		if(_power > 0)
		{
		switch(_magicType){
		case MagicData.FIRE_BALL:
		case MagicData.METEOR:
		case MagicData.ARMAGEDDON:
			// Starts on a 45-degree diagonal above and left of the target: a target of (300, 100)
			// with screenHeight 480 starts at (-80, 480), which is 380 left and 380 above.
			_x = _targetX - screenHeight + _targetY;
			_y = screenHeight;
			break;
		case MagicData.GLACIAL_SPIKE:
		case MagicData.FROST_NOVA:
		case MagicData.ICE_AGE:
			_x = _targetX;
			_y = _targetY;
			break;
		case MagicData.LIGHTNING_STRIKE:
		case MagicData.THUNDER_STORM:
		case MagicData.RAGNAROK:
			_x = _targetX;
			_y = _targetY;
			break;
		default:
			break;
		}
		}
		return this;
	}
	
	public void update(){
		// While delayed, the countdown runs and the start sound plays on the frame it passes
		// zero. The effect itself begins on the following update.
		if(_lagTime >= 0)
		{
			_lagTime -= AbstractGame.getLastSpanTime();
			
			if(_lagTime < 0 && _soundFlag)
			{
				switch(_magicType){
				case MagicData.FIRE_BALL:
				case MagicData.METEOR:
				case MagicData.ARMAGEDDON:
					Game.sound.playSound(Sounds.MAGIC_FIRE_1);
					break;
					
				case MagicData.GLACIAL_SPIKE:
				case MagicData.FROST_NOVA:
				case MagicData.ICE_AGE:
					Game.sound.playSound(Sounds.MAGIC_ICE_1);
					break;
					
				case MagicData.LIGHTNING_STRIKE:
				case MagicData.THUNDER_STORM:
				case MagicData.RAGNAROK:
					Game.sound.playSound(Sounds.LIGHTNING_1);
					break;
					
				default:
					break;
				}
			}
			return;
		}
		else if(_lagTime < 0){
			// From here _lagTime is negative, so this branch runs on every frame after the delay.
			_magicTime = (int) (_magicTime + AbstractGame.getLastSpanTime());
			switch(_magicType){
			case MagicData.FIRE_BALL:
			case MagicData.METEOR:
			case MagicData.ARMAGEDDON:
				if(_magicSection == 1){
					// Moves right and down at METEOR_SPEED per second in scene units; the frame
					// index wraps, so the flight animation loops.
					_x += (Scene.getX(Param.METEOR_SPEED) * AbstractGame.getLastSpanTime()) / 1000f;
					_y -= (Scene.getY(Param.METEOR_SPEED) * AbstractGame.getLastSpanTime()) / 1000f;
					
					_imgID = _magicTime / Param.MAGIC_FRAME_TIME;
					_imgID = _imgID % _imgFrameNum[0];	
					
					// Arrival counts as soon as either axis reaches the target; the position then
					// snaps to the target so the impact is drawn exactly there.
					if(_x >= _targetX || _y <= _targetY)
					{
						if(_soundFlag)
							Game.sound.playSound(Sounds.MAGIC_FIRE_2);
						nextSection();
						_x = _targetX;
						_y = _targetY;
					}
				}else if(_magicSection == 2){
					magicEffect(_x, _y, _range);
					
					_imgID = _magicTime / Param.MAGIC_FRAME_TIME;
					// The impact ends once the frame index passes the last frame; with 6 frames it
					// ends when _magicTime / MAGIC_FRAME_TIME reaches 6.
					if(_imgID > _imgFrameNum[1] - 1){
						_magicSection = 0;
						_magicTime = 0;
					}
				}
				break;
			case MagicData.GLACIAL_SPIKE:
			case MagicData.FROST_NOVA:
			case MagicData.ICE_AGE:
				
				if(_magicSection == 1)
				{
					// Cast frames advance twice as fast and hold on the last frame; the phase
					// lasts just over 1000 ms whatever the frame count.
					_imgID = (_magicTime * 2) / Param.MAGIC_FRAME_TIME;
					magicEffect(_x, _y, _range);//The injure effect should be checked in every pic.
					if(_imgID > _imgFrameNum[0] - 1) {
						_imgID = _imgFrameNum[0] - 1;
					}
					if(_magicTime > 1000){
						if(_soundFlag)
							Game.sound.playSound(Sounds.MAGIC_ICE_2);
						nextSection();
					}
					
				}else if(_magicSection == 2)
				{
					_imgID = _magicTime / Param.MAGIC_FRAME_TIME;
					
					if(_imgID > _imgFrameNum[1] - 1){
						_magicSection = 0;
						_magicTime = 0;
					}
				}
				
				break;
			case MagicData.LIGHTNING_STRIKE:
			case MagicData.THUNDER_STORM:
			case MagicData.RAGNAROK:
				if(_magicSection == 1)
				{
					_imgID = _magicTime / Param.MAGIC_FRAME_TIME;
					// Damage lands once the frame index reaches 2. The spell then ends straight
					// from phase 1 after its last frame, since this group has no phase 2.
					if(_imgID >= 2){
						magicEffect(_x, _y, _range);
					}
					if(_imgID > _imgFrameNum[0] - 1){
						_magicSection = 0;
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	
}
