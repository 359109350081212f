package com.melverio.defender2.help;

import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.GLText;

import javax.microedition.khronos.opengles.GL10;

/**
 * Reveals its text one character at a time. setText must be called before update or isEnd.
 */
public class HelpTxt{
	private GLText _showText;

	private float _shownChars = 0;
	private float _width;
	private float _height;
	private String _text;
	public HelpTxt(int width, int height){
		_showText = new GLText(width, height);
		_width = Scene.getX(width);
		_height = Scene.getY(height);
	}
	
	public void draw(GL10 gl){
		_showText.draw(gl);
	}

	public float getHeight(){
		return _height;
	}
	
	public GLText getTxt(){
		return _showText;
	}

	public float getWidth(){
		return _width;
	}

	public boolean isEnd(){
		return _shownChars == _text.length();
	}

	public void setText(String text){
		_text = text;
		_showText.resetText();
		_shownChars = 0;
	}
	
	public void update(){
		if(_shownChars < _text.length()){
			// Adds one character per 10 units of the last frame span, keeping the fraction for the
			// next frame. It then clamps so substring stays in range.
			_shownChars += AbstractGame.getLastSpanTime() / 10f;
			if(_shownChars > _text.length()){
				_shownChars = _text.length();
			}
			_showText.resetText();
			_showText.addText(_text.substring(0, (int) _shownChars));
		}
	}

}
