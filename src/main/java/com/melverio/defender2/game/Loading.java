/*
 * Builds a loading scene from a multi-frame logo, a second logo with highlight overlays and a
 * horizontal line, then draws them with fades timed by the _time and _logoTime counters. The
 * constructor prepares every bitmap and starting value, then resumes the game clock through
 * AbstractGame.resume(). Each update asks Game.tranScene(0, 0) to switch scenes, and touch input
 * is never consumed.
 */
package com.melverio.defender2.game;

import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class Loading extends Scene {
	private GLTextures _textures;
	private boolean _isLoading;
	
	private static final int[] MELVERIO_ID = {142,143,144,145,146};
	private BitmapSeriesDiff _logoDh;
	
	private float _deltaY;
	private int _logoFrame;
	
	private int _logoTime;
	
	private Bitmap _logoGame;
	private Bitmap _logoDhLight;
	private Bitmap _logoGameLight;
	private Bitmap _line;
	
	private float _logoAlpha;
	private float _lineX;
	private float _lineAlpha;
	private int _time;
	
	private boolean _musicFlag;
	
	public Loading(GLTextures textures){	
		_textures = textures;	
		_logoDh = new BitmapSeriesDiff(textures, MELVERIO_ID, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);
		_isLoading = true;
		_logoDhLight = new Bitmap(textures, 147, ScaleType.KeepRatio);
		_line = new Bitmap(textures, 150, ScaleType.KeepRatio);
		_logoGame = new Bitmap(textures, 148, ScaleType.KeepRatio);
		_logoGameLight = new Bitmap(textures, 149, ScaleType.KeepRatio);
		_deltaY = getY(69);
		// _lineX starts at minus half the line's width, and draw subtracts another half width, so
		// for width w the line spans x from -w to 0.
		_lineX = -_line.getWidth() / 2;
		_lineAlpha = 1.0f;
		_logoDh.setFrame(0);
		_time = 0;
		_logoTime = 0;
		_logoFrame = 0;
		_logoAlpha = 0;
		_musicFlag = true;
		
		AbstractGame.resume();
	}
	

	@Override
	public void draw(GL10 gl) {
		// Nothing is drawn until _time passes 1000; after that the line is always drawn and the
		// logos only while _logoTime is positive.
		if(_time > 1000){
			if(_logoTime > 0){
				gl.glPushMatrix();
				gl.glTranslatef(getX(400) - _logoDh.getWidth()/2, getY(240) -_deltaY, 0);
				_logoDh.setFrame(_logoFrame);
				
				if(_logoTime > 3000){		
					// Over the last second the logo fades: at _logoTime 3500 the alpha is (4000 -
					// 3500) / 1000 = 0.5.
					float alpha = (4000 - _logoTime) / 1000.0f;
					gl.glColor4f(alpha, alpha, alpha, alpha);
				}
				_logoDh.draw(gl);
 				
				// The highlight uses _logoAlpha on all four channels and is drawn in the same
				// translated frame as the logo.
				gl.glColor4f(_logoAlpha, _logoAlpha, _logoAlpha, _logoAlpha);
				_logoDhLight.draw(gl);
				
				gl.glPopMatrix();
				if(_logoTime > 1000){
					gl.glPushMatrix();
					gl.glTranslatef(getX(400) - _logoGame.getWidth()/2, getY(120), 0);
										
					gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
					if(_logoTime > 3000){		
						float alpha = (4000 - _logoTime) / 1000.0f;
						
						gl.glColor4f(alpha, alpha, alpha, alpha);
					}
					// Between 1000 and 1500 only the _logoAlpha-tinted copy below is drawn; after
					// 1500 a full or fading copy is drawn first, under the highlight.
					if(_logoTime > 1500){
						_logoGame.draw(gl);
					}
					gl.glColor4f(_logoAlpha, _logoAlpha, _logoAlpha, _logoAlpha);				
					_logoGame.draw(gl);
					
					_logoGameLight.draw(gl);
					gl.glPopMatrix();
				}
			}

			gl.glPushMatrix();
			gl.glTranslatef(_lineX - _line.getWidth() / 2, Scene.getY(240) - _line.getHeight() / 2, 0);
			gl.glColor4f(_lineAlpha, _lineAlpha, _lineAlpha, _lineAlpha);
			_line.draw(gl);
			gl.glPopMatrix();
			// Restore the color to white so later drawing is untinted.
			gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
		}
	}

	@Override
	public boolean touch(MotionEvent event, float gameX, float gameY,
			float px, float py) {
		// not control
		return false;
	}
	

	@Override
	public void update(){	
		// Requests scene 0 on every update call.
		Game.tranScene(0, 0);
	}
}
