/*
 * Handles spell targeting and the spell effects that follow. showMagicRange and updateMagicRange
 * set a target ring, each update selects the monsters inside it, and castMagic turns the spell
 * into pooled BasalMagic effects placed around the target or across the screen, then clears the
 * ring. Cancel and unselect requests only raise flags that the next update applies. Active effects
 * stay ordered by y for drawing and go back to a recycle pool, prefilled with 60, once they stop
 * showing.
 */
package com.melverio.defender2.game.maingame;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.sprite.BasalMagic;
import com.melverio.defender2.sprite.BasalMonster;
import com.melverio.defender2.sprite.GLCamera;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Magic {
	private boolean _isShowMagicRange = false;
	private float _targetX, _targetY;
	private boolean _isShowMagic = false;
	private int _range;
	private ArrayList _recycleList;
	private ArrayList _usingList;
	private Monster _monster;
	private GLCamera _cam;
	private MainGame _game;
	private Bitmap _magicRingImg;
	/**
	 * Set by cancelMagic and reset; update hides the ring and deselects monsters when it sees it.
	 */
	private boolean _magicCancelFlag;
	private float _tt, _rr;
	/**
	 * Set after a cast; update deselects every monster and clears it.
	 */
	private boolean _unselectFlag;
	private float screenHeight, screenWidth;
	private GLTextures _textures;

	public Magic(GLTextures textures, Monster monster, GLCamera cam, MainGame game) {
		_recycleList = new ArrayList();
		_usingList = new ArrayList();
		_monster = monster;
		_cam = cam;
		_game = game;
		_magicRingImg = new Bitmap(textures, 367, ScaleType.KeepRatio);
		screenHeight = ScaleFactory.COORD_MAPPER.genGameLengthY(Param.DESIGNED_SCREEN_HEIGHT);
		screenWidth = ScaleFactory.COORD_MAPPER.genGameLengthX(Param.DESIGNED_SCREEN_WIDTH);
		for (int i = 0; i < 60; i++)
	        _recycleList.add(new BasalMagic(1, 0, 0, 0, 0, 0, _monster, false, _cam));
	}

  /**
   * Reinitialises the first pooled effect when one exists, otherwise builds a new one; either way
   * it is inserted in y order.
   */
  private void addMagic(int id, int power, int speTime, float x, float y, int delay, boolean soundFlag) {
      if (_recycleList.isEmpty())
          addSequenceMagic(new BasalMagic(id, power, speTime, x, y, delay, _monster, soundFlag, _cam));
      else {
          addSequenceMagic(((BasalMagic) _recycleList.get(0)).magicInit(id, power, speTime, x, y, delay, soundFlag));
          _recycleList.remove(0);
      }
      
  }

  private void addSequenceMagic(BasalMagic magic) {
      // Keeps the list in descending y: the new effect goes before the first one with a smaller y
      // and after any equal ones. With ys 300 and 200, a new 250 lands between them, so draw
      // renders higher y first.
      if (_usingList.size() == 0) {
          _usingList.add(magic);
      } else {
          for (int i = 0; i < _usingList.size(); i++) {
              if (magic.getY() > ((BasalMagic) _usingList.get(i)).getY()) {
                  _usingList.add(i, magic);
                  return;
              }
          }
          _usingList.add(_usingList.size(), magic);
      }
  }
    
  private void cancelMagicInMainThread(){
 	// Monsters are deselected only while the ring is shown; both flags clear either way.
 	if (_isShowMagicRange) {
        for (int i = 0; i < _monster.getMonList().size(); i++)
            ((BasalMonster) _monster.getMonList().get(i)).unselect();
	 	}
	 	_isShowMagicRange = false;
	 	_magicCancelFlag = false;
  }
  
  private void unselectMons() {
  	_unselectFlag = true;
  }
  
  private void unselectMonsInMainThread() {
        for (int i = 0; i < _monster.getMonList().size(); i++)
            ((BasalMonster) _monster.getMonList().get(i)).unselect();
        _unselectFlag = false;
  }
  
  private void updateMagicRangeInMainThread(float x, float y){
	for (int i = 0; i < _monster.getMonList().size(); i++){
		// Strictly closer than _range selects; at or beyond it unselects, so monsters leaving the
		// ring lose their mark on each update.
		if (Game.distance(((BasalMonster)(_monster.getMonList().get(i))).getX(), ((BasalMonster)(_monster.getMonList().get(i))).getY(), x, y) < _range){
			((BasalMonster) _monster.getMonList().get(i)).select();
		}else{
			((BasalMonster) _monster.getMonList().get(i)).unselect();
		}
	}
  }
  
  public void cancelMagic(){
	  _magicCancelFlag = true;
  }
  
  public void castMagic(int id, int power, int speTime){
      // Uses the last target stored while the ring was shown.
      castMagic(id, power, speTime, _targetX, _targetY);
  }

  public void castMagic(int id, int power, int speTime, float x, float y) {
	  switch(id){
	  case MagicData.FIRE_BALL:
      case MagicData.METEOR:
      case MagicData.ARMAGEDDON:
    	  // Outside replay, a cast counts toward its element and the power grows by that element's
    	  // extra percent: power 10 with extraFire 30 becomes 13.
    	  if (!_game.isRep()) {
              Param.castFire++;
              power = (int) (power + (power * Param.extraFire / 100f));
          }
    	  break;
      case MagicData.GLACIAL_SPIKE:
      case MagicData.FROST_NOVA:
      case MagicData.ICE_AGE:
          if (!_game.isRep()) {
              Param.castIce++;
              power = (int) (power + (power * Param.extraIce / 100f));
          }
          break;
      case MagicData.LIGHTNING_STRIKE:
      case MagicData.THUNDER_STORM:
      case MagicData.RAGNAROK:
          if (!_game.isRep()) {
              Param.castLight++;
              power = (int) (power + (power * Param.extraLight / 100f));
          }
          break;
	  }
	  
      // Effects spawn only while the ring is showing; otherwise only the spell count and, outside
      // replay, the element counter change.
      if (_isShowMagicRange) {
          switch (id) {
              case MagicData.FIRE_BALL:
              case MagicData.GLACIAL_SPIKE:
              case MagicData.LIGHTNING_STRIKE:
                  addMagic(id, power, speTime, x, y, 0, true);
                  break;
              case MagicData.RAGNAROK:					// 全屏随机
                  // Forty strikes at random spots within 20/105..99/105 of the screen width and
                  // 10/60..59/60 of its height, with delays 50 apart; every third plays the
                  // sound.
                  for (int i = 0; i < 40; i++) {
                	  addMagic(id, power,
                            speTime,
                            screenWidth* (20 + Game.Random.nextInt(80)) / 105f,
                            screenHeight * (10 + Game.Random.nextInt(50)) / 60f,
                            i * 50, (i % 3 == 0));
                  }
                  break;
              case MagicData.ICE_AGE:		// 全屏随机
                  // Same spread, with delays 30 apart and every fifth strike playing the sound.
                  for (int i = 0; i < 40; i++) {
                	  addMagic(id, power,
                            speTime,
                            screenWidth * (20 + Game.Random.nextInt(80)) / 105f,
                            screenHeight * (10 + Game.Random.nextInt(50)) / 60f,
                            i * 30, (i % 5 == 0));
                  }
                  break;
              case MagicData.FROST_NOVA:			// 十字形
                  // Five hits: the target at 0, then 130 scene units left at 150, y plus 130 at
                  // 300, right at 450 and y minus 130 at 600.
                  addMagic(id, power, speTime, x, y, 0, true);
                  addMagic(id, power, speTime, x - Scene.getX(130f), y, 150, true);
                  addMagic(id, power, speTime, x + Scene.getX(130f), y, 450, true);
                  addMagic(id, power, speTime, x, y - Scene.getY(130f), 600, true);
                  addMagic(id, power, speTime, x, y + Scene.getY(130f), 300, true);
                  break;
              case MagicData.METEOR:				// 目标周围随机
                  addMagic(id, power, speTime, x, y, 0, true);
                  // 70 - nextInt(140) spans -69 to 70 scene units, so four more strikes land near
                  // the target at 600, 1200, 1800 and 2400.
                  addMagic(id, power, speTime, x + Scene.getX(70 - Game.Random.nextInt(140)), y + Scene.getY(
                          70 - Game.Random.nextInt(140)), 600, true);
                  addMagic(id, power, speTime, x + Scene.getX(70 - Game.Random.nextInt(140)), y + Scene.getY(
                          70 - Game.Random.nextInt(140)), 1200, true);
                  addMagic(id, power, speTime, x + Scene.getX(70 - Game.Random.nextInt(140)), y + Scene.getY(
                          70 - Game.Random.nextInt(140)), 1800, true);
                  addMagic(id, power, speTime, x + Scene.getX(70 - Game.Random.nextInt(140)), y + Scene.getY(
                          70 - Game.Random.nextInt(140)), 2400, true);
                 break;
             case MagicData.ARMAGEDDON:					// 全屏随机
                  // Same spread as RAGNAROK: ox 20 to 99 over 105 of the width, oy 10 to 59 over
                  // 60 of the height, delays 50 apart, sound on every third.
                  for (int i = 0; i < 40; i++) {
                      float ox = Game.Random.nextInt(80) + 20;
                      float oy = Game.Random.nextInt(50) + 10;
                      addMagic(id,
                    		  power, speTime,
                    		  ox * screenWidth / 105f,
                    		  oy * screenHeight / 60f,
                              i * 50, (i % 3 == 0));
                  }
                 break;
              case MagicData.THUNDER_STORM:					// 目标所在的竖直一列
                  // The target's x with fixed scene y from 400 down to 120, 70 apart in position
                  // and 150 apart in delay.
                  addMagic(id, power, speTime, x, Scene.getY(400f), 0, true);
                  addMagic(id, power, speTime, x, Scene.getY(330f), 150, true);
                  addMagic(id, power, speTime, x, Scene.getY(260f), 300, true);
                  addMagic(id, power, speTime, x, Scene.getY(190f), 450, true);
                  addMagic(id, power, speTime, x, Scene.getY(120f), 600, true);
                  break;
          }
          // Deselection waits for the next update through _unselectFlag.
          unselectMons();
      }
      _isShowMagicRange = false;
      // spellData is indexed from id 1, so id must be at least 1; the cast is counted even when no
      // ring was shown.
      Param.spellData[id-1]++;
  }

  public void draw(GL10 gl) {
      if (_isShowMagicRange) {
          gl.glPushMatrix();

          gl.glTranslatef(_targetX, _targetY, 0.0f);
          // Scaling by _range * 2.5 and _range * 2.0 over the image width makes the ring 2.5 range
          // wide, so a square image becomes an ellipse 2.5 by 2 range. The last translate, applied
          // first to the vertices, centres the image on the target.
          gl.glScalef(_range * 2.5f / _magicRingImg.getWidth(), _range * 2.0f / _magicRingImg.getWidth(), 1.0f);
          gl.glTranslatef(-_magicRingImg.getWidth() / 2f, -_magicRingImg.getHeight() / 2f, 0.0f);

          // Draws the ring in translucent grey, then restores white so the effects drawn next are
          // untinted.
          gl.glColor4f(0.66f, 0.66f, 0.66f, 0.66f);
          _magicRingImg.draw(gl);
          gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

          gl.glPopMatrix();
      }
      for (int i = 0; i < _usingList.size(); i++) {
          ((BasalMagic) _usingList.get(i)).draw(gl);
      }
  }
  
  public boolean isShowMagicRange(){
	  return _isShowMagicRange;
  }
  
  public void reset() {
      // Active effects are dropped, not recycled; the cancel applies on the next update, and any
      // pending unselect is discarded.
      _usingList.clear();
      cancelMagic();
      _unselectFlag = false;
  }

  public void showMagicRange(float wp_x, float wp_y, int wp_range) {
   if (_isShowMagic) return;
   // The flag must be set before updateMagicRange, which stores the target only while the ring is
   // shown.
   _isShowMagicRange = true;
   _range = (int) ScaleFactory.COORD_MAPPER.genGameLength(wp_range);
   updateMagicRange(wp_x, wp_y);
  }
  
  public void update(){
	  // Any error in the selection steps ends this update before the effects advance.
	  try{
	 	if (_magicCancelFlag) cancelMagicInMainThread();
	 	if(_unselectFlag) unselectMonsInMainThread();
	 	if(_isShowMagicRange) {
	 		updateMagicRangeInMainThread(_targetX, _targetY);
	 	}
	  }catch(Throwable t){
		  return;
	  }
	  int count = _usingList.size();
	  // count is fixed up front and n backs up after each removal, so each effect updates once and
	  // finished ones return to the pool.
	  for (int i = 0, n = 0; i < count; i++, n++) {
	      ((BasalMagic) _usingList.get(n)).update();
	      if (!((BasalMagic) _usingList.get(n)).isShowMagic()) {
	          _recycleList.add(_usingList.get(n));
	          _usingList.remove(n--);
	      }
	  }
  }
  
  public void updateMagicRange(float x, float y) {
	  // Moves are ignored while no ring is shown.
	  if(_isShowMagicRange){
			  _targetX = x;
			  _targetY = y;
	  }
  }
}
