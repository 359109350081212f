/*
 * Holds a camera target of position, scale and angle, eases the current values toward it over a
 * transition time, and adds a decaying random shake. update advances both each frame. draw pushes
 * a matrix that scales and rotates about the screen centre and then offsets by the current
 * position. drawShake adds the shake offset, and drawCancel pops the matrix, so every draw must be
 * paired with a drawCancel.
 */
package com.melverio.defender2.sprite;

import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.scale.ScaleFactory;

import javax.microedition.khronos.opengles.GL10;

public class GLCamera {
	private long _transTime;
	
	private int _cameraX;
	private int _cameraY;
	private float _cameraScaleX;
	private float _cameraScaleY;
	private float _cameraAngle;
	
	private int _currentX;
	private int _currentY;
	
	private int _shakeX;
	private int _shakeY;
	
	private float _currentScaleX;
	private float _currentScaleY;
	
	private float _currentAngle;
	
	private float SCREEN_WIDTH;
	private float SCREEN_HEIGHT;
	
	private float _swing;
	
	public GLCamera(){
		SCREEN_WIDTH = ScaleFactory.COORD_MAPPER.genGameLengthX(Param.DESIGNED_SCREEN_WIDTH);
		SCREEN_HEIGHT = ScaleFactory.COORD_MAPPER.genGameLength(Param.DESIGNED_SCREEN_HEIGHT);
		reset();
	}
	
	private void setTransTime(){
		_transTime = 400;
	}
	
	private void swingInit(int swingBy){
		if(swingBy == 0){
			_shakeX = 0;
			_shakeY = 0;
			return;
		}
		
		// Offsets fall in [-swingBy, swingBy - 1]; for 7 that is -7 to 6.
		_shakeX = Game.Random.nextInt(swingBy * 2) - swingBy;
		_shakeY = Game.Random.nextInt(swingBy * 2) - swingBy;
	}
	
	/**
	 * Keeps the larger of the current and requested strength, so overlapping shakes don't add up.
	 */
	public void cameraShake(int pix){
		if(pix > _swing)
			_swing = pix;
	}
	
	public void draw(GL10 gl){
		gl.glPushMatrix();
		gl.glTranslatef(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, 0);
		gl.glScalef(_currentScaleX, _currentScaleY, 1);
		gl.glRotatef(-_currentAngle, 0, 0, 1);
		gl.glTranslatef(-SCREEN_WIDTH / 2, -SCREEN_HEIGHT / 2, 0);
		
		gl.glTranslatef(-_currentX, -_currentY, 0);
	}
	
	public void drawCancel(GL10 gl){
		gl.glPopMatrix();
	}
	
	public void drawShake(GL10 gl){
		gl.glTranslatef(_shakeX, _shakeY, 0);
	}
	
	public void reset(){
		_currentX = 0;
		_currentY = 0;
		
		_shakeX = 0;
		_shakeY = 0;
		
		_currentAngle = 0;
		
		_currentScaleX = 1f;
		_currentScaleY = 1f;
		_cameraScaleX = 1f;
		_cameraScaleY = 1f;
		_transTime = 0;
		_swing = 0;
	}
	
	public void setAngle(int angle){
		_cameraAngle = angle;
		setTransTime();
	}
	
	public void setScaleXY(float scaleX, float scaleY){
		_cameraScaleX = scaleX;
		_cameraScaleY = scaleY;
		setTransTime();
	}
	
	/**
	 * The target setters reset the duration to 400 ms, so call this after them to use a different
	 * length.
	 */
	public void setTransTime(int t){
		_transTime = t;
	}
	
	public void setXY(int x, int y){
		_cameraX = x;
		_cameraY = y;
		setTransTime();
	}
	
	public boolean update(){
		float timeInc; //time elapsed in the last frame
		
		if(_swing > 0){
			// Strength decays by 15 pixels per second, so a shake of 10 lasts about two thirds of
			// a second. Below 1 the int cast gives 0 and the offsets stop.
			_swing -= (15 * AbstractGame.getLastSpanTime()) / 1000f;
			if(_swing < 0)
				_swing = 0;
			swingInit((int)_swing);
		}
		
		if(_transTime > 0){
			timeInc = AbstractGame.getLastSpanTime();
			// Each frame covers 2*dt/remaining of the gap: with 400 ms left and a 16 ms frame,
			// that is 8%. The compound assignment truncates the position to int. A frame at least
			// half the remaining time skips the step, and the snap below finishes the move.
			if(timeInc * 2 < _transTime){
			_currentX += (timeInc * 2 * (_cameraX - _currentX)) / _transTime;
			_currentY += (timeInc * 2 * (_cameraY - _currentY)) / _transTime;
			_currentScaleX += (timeInc * 2 * (_cameraScaleX - _currentScaleX)) / _transTime;
			_currentScaleY += (timeInc * 2 * (_cameraScaleY - _currentScaleY)) / _transTime;
			_currentAngle += (timeInc * 2 * (_cameraAngle - _currentAngle)) / _transTime;
			}
			
			_transTime -= timeInc;
			
			if(_transTime <= 0){
				_transTime = 0;
				_currentX = _cameraX;
				_currentY = _cameraY;
				
				_currentScaleX = _cameraScaleX;
				_currentScaleY = _cameraScaleY;
				_currentAngle =  _cameraAngle;
				// Returns true only on the frame a transition completes.
				return true;
			}
		}
		
		return false;
	}
}
