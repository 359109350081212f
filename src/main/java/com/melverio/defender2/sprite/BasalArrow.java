/*
 * Moves one arrow in a straight line from the bow at a fixed speed and draws it rotated to its
 * flight angle. The constructor converts the bow position and screen size through the coordinate
 * mapper, then init sets position, power and image, so calling init again reuses the same object.
 * Each update moves the arrow by the last frame span and marks it GONE once it leaves the screen.
 */
package com.melverio.defender2.sprite;

import com.melverio.defender.Param;
import com.melverio.defender2.data.BowData;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;

import javax.microedition.khronos.opengles.GL10;

public class BasalArrow{
	private float ARROW_INITIAL_X;
	private float ARROW_INITIAL_Y;
	
	
	private float _x,_y;
	private float _angle;
	private float ARROW_LENGTH;//=_arrowImg.getWidth()
	private float _arrowWidthMid;
	private float _arrowHeightMid;//=_arrowImg.getHeight()/2;
	private final int NORMAL = 10;
	private final int GONE = 11;
	private int _status;
	private int _power;
	private int _type;
	
	
	private Bitmap _arrowImg;
	private float SCREEN_TOP;
	private float SCREEN_RIGHT;
	/**
	 * Speed in game units per second, converted once from 1000 design units along x.
	 */
	private int ARROW_SPEED= (int)ScaleFactory.COORD_MAPPER.genGameLengthX(1000);//1000 design units/s
	private  float _rad;
	
	public BasalArrow(float angle,int power,int id){
			CoordinateMapper mapper = ScaleFactory.COORD_MAPPER;
			ARROW_INITIAL_X=mapper.genGameLengthX(Param.BOW_X);
			ARROW_INITIAL_Y=mapper.genGameLengthY(Param.BOW_Y);
			SCREEN_RIGHT = mapper.genGameLengthX(Param.DESIGNED_SCREEN_WIDTH);
			SCREEN_TOP = mapper.genGameLengthY(Param.DESIGNED_SCREEN_HEIGHT);
			init(angle,power,id);
	}
	
	
	
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(_x, _y,0);
		gl.glRotatef(_angle, 0, 0, 1);//旋转
		// Shifting back by the image's mid point after the rotation makes the arrow turn about
		// that point instead of about its corner.
		gl.glTranslatef(-_arrowWidthMid, -_arrowHeightMid,0);
		_arrowImg.draw(gl);
		gl.glPopMatrix();
	}
	
	
	public int getPower(){
		return _power;
	}
	
	public float getRecPointX(){
		// This point lies 90% of the arrow length along its direction and uses _rad from the last
		// update; before the first update _rad is 0.
		return (float)(_x+ARROW_LENGTH*((double)0.9f)*Math.cos(_rad));
	}
	
	public float getRecPointY(){
		return (float)(_y+ARROW_LENGTH*((double)0.9f)*Math.sin(_rad));
	}

	
	public int getStatus(){
		return _status;
	}
	
	public int getType() {
		return _type;
	}
	
	public BasalArrow init(float angle,int power,int id){

		_arrowImg = BowData.getArrowImg(id);
		_x = ARROW_INITIAL_X;
		_y = ARROW_INITIAL_Y;
		_angle = angle;
		_status = NORMAL;
		_power = power;
		_type=2;//arrow
		

		
		this.ARROW_LENGTH = _arrowImg.getWidth();
		_arrowWidthMid = ARROW_LENGTH * Param.ARROW_WIDTH_MID_FIX;
		_arrowHeightMid = _arrowImg.getHeight()*0.5f;
		
		return  this;
	}

	
	public void setStatusGone(){
		_status = GONE;
	}
	


	

	
	public void update() {
		// At 0 degrees, with a speed of 1000 and a 16 ms span, x grows by 16 and y by 0.
		_rad =(float)((Math.PI*_angle)/180);
		_x += ARROW_SPEED * Math.cos(_rad)* AbstractGame.getLastSpanTime() / 1000;
		_y += ARROW_SPEED * Math.sin(_rad) * AbstractGame.getLastSpanTime() / 1000;
		// Leaving through the top, bottom or right edge ends the arrow; there is no left-edge
		// test.
		if (_y >SCREEN_TOP || _y < 0) {
			setStatusGone();
		} else if (_x > SCREEN_RIGHT) {
			setStatusGone();
		}
	}	
	
	
		
}
