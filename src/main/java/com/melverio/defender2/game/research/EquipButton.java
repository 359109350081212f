/*
 * An equipment slot that can be scaled, showing a bow or magic image taken from static tables, a
 * lock image while locked, and a fade-in after a change. init has to run before any constructor or
 * equip call, because those index bowList and magicList. updateRect keeps the hit rectangle in
 * step with position and scale, and setScale calls it. Equipping sets _showTime to 500, draw
 * counts it down by the last frame span to drive the alpha, and isShowEquip reports whether that
 * countdown is still running.
 */
package com.melverio.defender2.game.research;

import android.graphics.RectF;

import com.melverio.defender.GLTextures;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class EquipButton {
    
    /**
     * These are offsets into magicList. Each magic type takes three consecutive entries, so the
     * FIRE, ICE and LIGHT groups start at 0, 3 and 6.
     */
    public static final int FIRE = 0;
    
    public static final int ICE = 3;
    
    public static final int LIGHT = 6;

    private static Bitmap _lockedImg;

    /**
     * bowList holds 29 images indexed directly by bow level. magicList holds 9 images indexed by
     * type offset plus level.
     */
    private static Bitmap[] bowList;
    
    private static Bitmap[] magicList;
    
    private RectF _rect;

    private Bitmap _bgImg;

    private float _x;

    private float _y;

    private float _scale;
    
    private int _showTime;
    
    private boolean _isPressed;

    private boolean _isLocked; 
    
    private GLTextures _textures;
    
    public static void init(GLTextures textures){
        bowList = new Bitmap[] { 
                new Bitmap(textures, 239, ScaleType.FitScreen),
                new Bitmap(textures, 240, ScaleType.FitScreen),
                new Bitmap(textures, 241, ScaleType.FitScreen),
                new Bitmap(textures, 242, ScaleType.FitScreen),
                new Bitmap(textures, 243, ScaleType.FitScreen),
                new Bitmap(textures, 244, ScaleType.FitScreen),
                new Bitmap(textures, 245, ScaleType.FitScreen),
                new Bitmap(textures, 246, ScaleType.FitScreen),
                new Bitmap(textures, 247, ScaleType.FitScreen),
                new Bitmap(textures, 248, ScaleType.FitScreen),
                new Bitmap(textures, 391, ScaleType.FitScreen),
                new Bitmap(textures, 392, ScaleType.FitScreen),
                new Bitmap(textures, 393, ScaleType.FitScreen),
                new Bitmap(textures, 394, ScaleType.FitScreen),
                new Bitmap(textures, 395, ScaleType.FitScreen),
                new Bitmap(textures, 396, ScaleType.FitScreen),
                new Bitmap(textures, 397, ScaleType.FitScreen),
                new Bitmap(textures, 398, ScaleType.FitScreen),
                new Bitmap(textures, 399, ScaleType.FitScreen),
                new Bitmap(textures, 259, ScaleType.FitScreen),
                new Bitmap(textures, 260, ScaleType.FitScreen),
                new Bitmap(textures, 261, ScaleType.FitScreen),
                new Bitmap(textures, 262, ScaleType.FitScreen),
                new Bitmap(textures, 263, ScaleType.FitScreen),
                new Bitmap(textures, 264, ScaleType.FitScreen),
                new Bitmap(textures, 265, ScaleType.FitScreen),
                new Bitmap(textures, 266, ScaleType.FitScreen),
                new Bitmap(textures, 267, ScaleType.FitScreen),
                new Bitmap(textures, 268, ScaleType.FitScreen)
        };

        magicList = new Bitmap[] { 
                new Bitmap(textures, 400, ScaleType.FitScreen),
                new Bitmap(textures, 401, ScaleType.FitScreen),
                new Bitmap(textures, 402, ScaleType.FitScreen),
                new Bitmap(textures, 403, ScaleType.FitScreen),
                new Bitmap(textures, 404, ScaleType.FitScreen),
                new Bitmap(textures, 405, ScaleType.FitScreen),
                new Bitmap(textures, 406, ScaleType.FitScreen),
                new Bitmap(textures, 407, ScaleType.FitScreen),
                new Bitmap(textures, 408, ScaleType.FitScreen)
        };
       
        _lockedImg = new Bitmap(textures, 258, ScaleType.FitScreen);
    }
    
    /**
     * Defaults to a bow slot, so level is used as a bowList index.
     */
    public EquipButton(GLTextures textures, int level, float x, float y) {
        this(textures, level, x, y, true);
    }
    
    /**
     * level is used directly as an array index: 0..28 for bows and 0..8 for magic. A value outside
     * that range throws ArrayIndexOutOfBoundsException.
     */
    public EquipButton(GLTextures textures, int level, float x, float y, boolean isBow) {
        _textures = textures;
        if(isBow){
            _bgImg = bowList[level];
        }else{
            _bgImg = magicList[level];
        }
        

        _x = Scene.getX(x);
        _y = Scene.getY(y);
        _scale = 1.0f;
        _showTime = 0;

        _isPressed = false;
        _isLocked = false;

        _rect = new RectF();
        updateRect();
    }
    
    /**
     * The hit box grows from the top-left corner with _scale. For example, a 64-pixel-wide image
     * at scale 0.75 gives a 48-pixel-wide box starting at _x.
     */
    private void updateRect(){
        _rect.left = _x;
        _rect.right = _x + _bgImg.getWidth() * _scale;
        _rect.top = _y;
        _rect.bottom = _y + _bgImg.getHeight() * _scale;
    }
    
    public boolean contains(float x, float y){
        return _rect.contains(x, y);
    }
    
    public void draw(GL10 gl){
        // fades in over 500 ms after a new item is equipped
        gl.glColor4f(1, 1, 1, (500 - _showTime)/500f);
        gl.glPushMatrix();
        gl.glTranslatef(_rect.left, _rect.top, 0);

        // Scaling is applied after the translation, so the image scales about the rectangle's
        // top-left corner, matching updateRect.
        gl.glScalef(_scale, _scale, 1);
        if(_isLocked){
            _lockedImg.draw(gl);
        }else{
            _bgImg.draw(gl);
        }
        gl.glPopMatrix();
        gl.glColor4f(1, 1, 1, 1);
        // The countdown is decremented only while positive and can finish below zero. isShowEquip
        // then reports false.
        if(_showTime > 0){
            _showTime -= AbstractGame.getLastSpanTime();
        }
    }
    
    /**
     * Switches the image, unlocks the slot and restarts the 500 ms fade.
     */
    public void equipBow(int level){
        _showTime = 500;
        _bgImg = bowList[level];
        _isLocked = false;
    }
    
    /**
     * type is a magicList offset such as FIRE, ICE or LIGHT, and level is the step within it. For
     * example, ICE with level 2 selects magicList[5].
     */
    public void equipMagic(int type, int level){
        _showTime = 500;
        _bgImg = magicList[type + level];
        _isLocked = false;
    }
    
    public boolean isLocked() {
        return _isLocked;
    }
    
    public boolean isPressed() {
		return _isPressed;
	}
    
    public boolean isShowEquip(){
    	return _showTime > 0;
    }
    
    public void press() {
    	_isPressed = true;
    }
    
    public void release() {
    	_isPressed = false;
    }
    
    public void setLock(boolean isLocked){
         _isLocked = isLocked;
    }
    
    public void setScale(float scale){
        _scale = scale;        
        updateRect();
    }
    
}
