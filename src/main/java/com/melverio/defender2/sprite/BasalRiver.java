/*
 * Models a river strip at a fixed x position that slows monsters inside it and damages them on a
 * 500 ms cooldown. reset must run before draw or update: it chooses the level's images, the slow
 * factor and the damage, and sizes the hit rectangle to the image width and the full screen
 * height. Each update ticks the cooldown, tests every living monster against the rectangle, and
 * pulses the overlay alpha that draw uses.
 */
package com.melverio.defender2.sprite;

import android.graphics.RectF;

import com.melverio.defender.Param;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.SkillData;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.game.maingame.Monster;
import com.melverio.defender2.game.maingame.WallDefender;
import com.melverio.defender2.report.Report;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class BasalRiver {

	private MainGame _game;
	
	private int _atk;
	private float _slowRate;
	private int _cooldown;
	private int _atkTime;
	
	private Bitmap _riverIMG;
	private Bitmap _riverIMGa;

	private float _coverAlpha;
	
	private float _riverX;
	
	private Monster _mons;
	
	private RectF _atkRect;
	
	public BasalRiver(Monster mon, MainGame game){
		_game = game;
		_mons = mon;
		
		_atkRect = new RectF();
		_riverX = Scene.getX(141);
	}
	
	
	/**
	 * Only monsters with status 1 or 2 are checked. Those inside take damage when the cooldown has
	 * expired and are slowed on every frame, while those outside are told they left the river.
	 */
	private void riverJudge(){
		for(int i = 0; i < _mons.getMonList().size(); i ++){
			float x = ((BasalMonster)_mons.getMonList().get(i)).getX();
			float y = ((BasalMonster)_mons.getMonList().get(i)).getY();
			int status = ((BasalMonster)_mons.getMonList().get(i)).getStatus();
			boolean isAlive = status == 1;

			isAlive = isAlive || (status == 2);
			if(isAlive){
			if(_atkRect.contains(x, y)){
				if(_atkTime <= 0){
					((BasalMonster)_mons.getMonList().get(i)).beHit(_atk, 0);
				}
				((BasalMonster)_mons.getMonList().get(i)).dropRiver(_slowRate);
				
			}
			else{
				((BasalMonster)_mons.getMonList().get(i)).outRiver();
				}
			}
		}
	}
	
	
	
	public void draw(GL10 gl){
		
		//move
		gl.glPushMatrix();
		gl.glTranslatef(0, Scene.getY(240), 0);
		// Scales by 3% about y = Scene.getY(240), with x anchored at 0.
		gl.glScalef(1.03f, 1.03f, 1);
		gl.glTranslatef(0, -Scene.getY(240), 0);
		
		gl.glTranslatef(_riverX, 0, 0);
		
		_riverIMG.draw(gl);
		
		gl.glColor4f(_coverAlpha, _coverAlpha, _coverAlpha, _coverAlpha);
		_riverIMGa.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		
		gl.glPopMatrix();
	}
	
	
	public void reset(){
		// Integer division, so a skill value of 50 gives 16 damage per hit.
		_atk = SkillData.getValue(SkillData.RIVER_ATK) / 3;
		_cooldown = 500;
		
		int lv;
		if(_game.isRep()){
			// On replay, the slow and the image level come from the recorded report, and the slow
			// lookup is given the recorded level minus the current one.
			_slowRate = 1f - SkillData.getValue(SkillData.RIVER_SLOW, Report.getReadRep().itemLv[ItemParam.RIVER_SLOW] - ItemParam.getLevel(ItemParam.RIVER_SLOW)) / 100f;
			lv = Report.getReadRep().itemLv[ItemParam.RIVER];
		}
		else{
		// A slow value of 30 gives a speed factor of 0.7.
		_slowRate = 1f - SkillData.getValue(SkillData.RIVER_SLOW) / 100f;
		lv = ItemParam.getLevel(ItemParam.RIVER);
		}
		
		_coverAlpha = 0f;
		_atkTime = 0;
		
		switch(lv){
		case 3:
			_riverIMG = WallDefender.WALLRIVER_LV3A;
			_riverIMGa = WallDefender.WALLRIVER_LV3;
			break;
		case 2:
			_riverIMG = WallDefender.WALLRIVER_LV2A;
			_riverIMGa = WallDefender.WALLRIVER_LV2;
			break;
		case 1:
			_riverIMG = WallDefender.WALLRIVER_LV1A;
			_riverIMGa = WallDefender.WALLRIVER_LV1;
			break;
		}
		
		
		_atkRect.set(_riverX, 0, _riverX + _riverIMG.getWidth(), Scene.getY(Param.DESIGNED_SCREEN_HEIGHT));
	}
	
	
	public void update(){
		// The timer is decremented before riverJudge, so a hit happens on the frame it reaches
		// zero and the reload below spaces hits by about _cooldown ms. The first update after
		// reset hits at once.
		if(_atkTime > 0){
			_atkTime -= AbstractGame.getLastSpanTime();
			
		}
		
		riverJudge();
		
		if(_atkTime <= 0){
			_atkTime = _cooldown;
		}
		
		// Triangle wave with a 2000 ms period: game time 0 gives 1, 1000 gives 0, and 1500 gives
		// 0.5.
		_coverAlpha = Math.abs(1000 -  AbstractGame.getGameTime() % 2000) / 1000f;
	}
	
}
