/*
 * Runs the title screen as a Scene: a background, a bar of pressable buttons and two separate
 * sound and music toggles. draw renders the background and bar under the shared static camera,
 * then the toggles outside it. reset must run when the screen is entered: it copies the platform
 * music setting into both audio flags, sets each toggle's pressed look (pressed means off) and
 * starts the cover music if another track is current. touch toggles audio on ACTION_DOWN,
 * remembers which bar button went down, and acts on ACTION_UP only if the finger is still on that
 * button.
 */
package com.melverio.defender2.game;

import android.os.Handler;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender.Sounds;
import com.melverio.defender2.sprite.GLCamera;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class Cover extends Scene {
	/**
	 * These four values are indexes into _buttonBar that touch's switch maps to actions; a case
	 * can only run if its index is within the array's length.
	 */
	private static final int START = 0;
	private static final int ACHIEVE = 1;
	private static final int MORE = 2;
	private static final int SHARE = 3;
	private GLTextures _textures;
	private Bitmap _bg;
	private GlButton _startButton;
	private GlButton _honorButton;
	private GlButton _moreButton;
	private GlButton _shareButton;
	private GlButton _soundButton,_musicButton;
	/**
	 * Static, so any code reading Cover.camera sees the camera built by the most recently
	 * constructed Cover; update() advances it once per frame.
	 */
	public static GLCamera camera;
	private GlButton[] _buttonBar;
	private boolean _moreHighLight;
	private Game _game;
	private Handler _handler;
	/**
	 * Index into _buttonBar of the button pressed on ACTION_DOWN, or -1 when none; ACTION_UP is
	 * ignored while it is -1.
	 */
	private int _pressedID=-1;

	public Cover(Game game,GLTextures textures, Handler handler) {
		_handler = handler;
		_game=game;
		_textures = textures;
		_bg = new Bitmap(textures,131,ScaleType.FitScreen);
		_startButton = new GlButton(textures,139,138,ScaleType.FitScreen,354f,100f);
		_honorButton = new GlButton(textures,133,132,ScaleType.FitScreen,607f,134f);
		_moreButton = new GlButton(textures, 135, 134,ScaleType.FitScreen, 560f, 32f);
		_shareButton = new GlButton(textures,137,136,ScaleType.FitScreen,724f, 31f);
		_soundButton=new GlButton(textures,127,126,ScaleType.FitScreen,66f, 356f);
		_musicButton=new GlButton(textures,104,103,ScaleType.FitScreen,25f,408f);
		camera = new GLCamera();
		_buttonBar = new GlButton[]{ _startButton};
	}

	@Override
	public void draw(GL10 g) {
		// Only the background and the bar are drawn under the camera transform; drawCancel comes
		// before the toggles, so they are drawn without it.
		camera.draw(g);
		_bg.draw(g);
		// Triangle wave over game time with period 800: time 0 gives 1, 400 gives 0, 600 gives 0.5
		// and 799 gives about 1. It pulses the MORE button while Param.isMoreHighLight is set.
		float alpha = Math.abs(AbstractGame.getGameTime() % 800 - 400) / 400f;
		for (int i = 0; i < _buttonBar.length; i++) {
			if (i == MORE && Param.isMoreHighLight) {
				g.glColor4f(1,1,1, alpha);
			}
			_buttonBar[i].draw(g);
			// Reset after every button so the pulsing alpha does not carry over to the next button
			// or to later drawing.
			g.glColor4f(1,1,1, 1);
		}
		camera.drawCancel(g);
		_soundButton.draw(g);
		_musicButton.draw(g);
	}
	public void reset (){
		Save.loadDeviceID();
		AbstractGame.resume();
		// Music and sound effects are always set together here from the one platform setting, even
		// though touch lets the user toggle them separately later.
		if(GameInterface.isMusicEnabled()){
			Param.MUSIC_FLAG = true;
			Param.SOUND_EFFECT_FLAG = true;
		}else{
			Param.MUSIC_FLAG = false;
			Param.SOUND_EFFECT_FLAG = false;
		}
		if(Param.MUSIC_FLAG){
			_musicButton.release();
		}else{
			_musicButton.press();

		}
		if(Param.SOUND_EFFECT_FLAG){
			_soundButton.release();
		}else{
			_soundButton.press();
		}
		// Restarts the music only when another track is current, so re-entering the cover while
		// its own music plays does not restart it.
		if(Param.CURRENT_MUSIC!=Sounds.COVER_BGM){
			Game.sound.stopAll();
			Param.CURRENT_MUSIC = Sounds.COVER_BGM;
			Game.sound.playSound(Param.CURRENT_MUSIC);
		}
	}
	@Override
	public boolean touch(MotionEvent e, float x, float y,float px,float py) {
		if(e.getAction()==MotionEvent.ACTION_DOWN){
			// the sound and music toggles also react to touches slightly beside them
			if(
					_musicButton.contains(x, y)||
					_musicButton.contains(x-Scene.getX(20), y-Scene.getY(20))||
					_musicButton.contains(x, y-Scene.getY(20))||
					_musicButton.contains(x-Scene.getX(20), y)){
				Param.MUSIC_FLAG=!Param.MUSIC_FLAG;
				// The stored value is inverted: 0 means music is on and 1 means it is off.
				Save.saveData("musicFlag", (Param.MUSIC_FLAG)?0:1,Save.GLOBAL_DATA);
				if(Param.MUSIC_FLAG){
					Game.sound.playSound(Sounds.COVER_BGM);
					_musicButton.release();
				}else{
					Game.sound.stopAll();
					_musicButton.press();
				}
			}
			if(
					_soundButton.contains(x, y)||
					_soundButton.contains(x-Scene.getX(40), y+Scene.getY(40))||
					_soundButton.contains(x, y+Scene.getY(40))||
					_soundButton.contains(x-Scene.getX(40), y)){
				Param.SOUND_EFFECT_FLAG=!Param.SOUND_EFFECT_FLAG;
				Save.saveData("soundFlag", (Param.SOUND_EFFECT_FLAG)?0:1,Save.GLOBAL_DATA);
				if(Param.SOUND_EFFECT_FLAG){
					_soundButton.release();

					// The click plays only after sound is switched on, so turning sound off is
					// silent.
					Game.sound.playSound(Sounds.BUTTON_CLICK);
				}else{
					_soundButton.press();
				}
			}
			// The bar is still checked after the toggles. The first bar button hit is pressed and
			// its index recorded, and touch returns false straight away.
			for (int i = 0; i < _buttonBar.length; i++) {
				if (_buttonBar[i].contains(x,y)) {
					_buttonBar[i].press();
					_pressedID = i;
					Game.sound.playSound(Sounds.BUTTON_CLICK);
					return false;
				}
			}
		}else if(e.getAction()==MotionEvent.ACTION_UP && _pressedID!=-1){
			// The button is released whatever the touch position, but its action runs only if the
			// finger is still inside it, so dragging off the button cancels.
			_buttonBar[_pressedID].release();
			if (_buttonBar[_pressedID].contains(x, y)) {
				switch(_pressedID){
				case START:
					// Switches to scene 6 and restarts the game clock.
					Game.tranScene(6, 0);
					AbstractGame.resetGameTime();
					break;
				case ACHIEVE:
					AbstractGame.getHandler().sendMessage(AbstractGame.getHandler().obtainMessage(Param.SHOW_RATE));
					break;
				case MORE:
					AbstractGame.getHandler().sendMessage(AbstractGame.getHandler().obtainMessage(Param.MORE_BUTTON));
					break;
				case SHARE:
					AbstractGame.getHandler().sendMessage(AbstractGame.getHandler().obtainMessage(Param.SHARE_BUTTON));
					break;
				}
				
			}
			// Cleared after every release so a stray ACTION_UP without a new press is ignored.
			_pressedID=-1;
			return false;
		}
		// Returned for events this screen did not act on, including a DOWN that hit no bar button.
		return true;
	}
	@Override
	public void update() {
		camera.update();
	}
}
