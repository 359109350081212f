/*
 * Shows short-lived critical-hit popups from a pool of 15 slots used as a ring buffer. init
 * creates the shared instance and image. reset must run before add, update or draw, because it
 * fills the slots with objects belonging to that instance. Each popup grows, drifts and fades over
 * 600 ms.
 */
package com.melverio.defender2.sprite;

import com.melverio.defender.GLTextures;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class CriticalEffect {
	
	private int point = 0;
	private singleCri[] _criticalList;
	
	private static CriticalEffect INSTANCE;
	
	private static Bitmap criImg;
	
	private final int SHOW_TIME = 600;
	
	public static void init(GLTextures textures){
		INSTANCE = new CriticalEffect();
		criImg = new Bitmap(textures, 141, ScaleType.KeepRatio);
	}
	
	public CriticalEffect(){
		_criticalList = new singleCri[15];
	}
	
	public void add(float x, float y){
		_criticalList[point].init(x, y);
		// After slot 14 the index wraps to 0, so a new popup overwrites the oldest one even if it
		// is still showing.
		point = (point + 1) % _criticalList.length;
	}
	
	public void draw(GL10 gl){
		for(int i = 0; i < _criticalList.length; i ++){
			if(_criticalList[i].needDraw()){
			_criticalList[i].draw(gl);
			}
		}
	}
	
	public void reset(){
		point = 0;
		for(int i = 0; i < _criticalList.length; i ++){
			_criticalList[i] = INSTANCE.new singleCri();
		}
	}
	
	public void update(){
		for(int i = 0; i < _criticalList.length; i ++){
			if(_criticalList[i].needDraw()){
			_criticalList[i].update();
			}
		}
	}

	public class singleCri{
		private float _x;
		private float _y;

		private int _showTime = 0;
		
		public singleCri(){
		}
		
		public void draw(GL10 gl){
			if(_showTime > 0){
				// Grows from 0 to full size over the first 150 ms, then stays at 1.
				float scale = (SHOW_TIME - _showTime) / 150f;
				if(scale > 1){
					scale = 1f;
				}
				
				// Stays at full strength until the last 200 ms; with 100 ms left it gives 0.5.
				float alpha = _showTime / 200f;
				
				gl.glPushMatrix();
				gl.glTranslatef(_x, _y, 0);
				gl.glScalef(scale, scale, 1);
				gl.glTranslatef(-criImg.getWidth() / 2, -criImg.getHeight() / 2, 0);
				gl.glColor4f(alpha, alpha, alpha, alpha);
				criImg.draw(gl);
				gl.glColor4f(1, 1, 1, 1);
				gl.glPopMatrix();
			}
		}
		
		public void init(float x, float y){
			_x = x;
			_y = y;
			_showTime = SHOW_TIME;
		}
		
		public boolean needDraw(){
			return _showTime > 0;
		}
		
		public void update(){
			_showTime -= AbstractGame.getLastSpanTime();
			
			float tick = AbstractGame.getLastSpanTime() / 1000f;
			// Drifts right by half the image width per second, and the vertical step shrinks as
			// _showTime runs out.
			_x += 0.5f * tick * criImg.getWidth();
			_y += tick * criImg.getWidth() * _showTime / 200f;
		}
	}
}
