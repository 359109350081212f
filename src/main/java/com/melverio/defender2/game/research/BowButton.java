/*
 * A research-screen button with three independent flags: selected, locked and obtained. Its
 * position is mapped through Scene.getX/getY, and its hit rectangle is fixed at construction from
 * the background image size. draw shows the lock image instead of the background when locked, dims
 * an unobtained background to half brightness, and overlays the selection image when selected. The
 * flags change only through the setters and press/release.
 */
package com.melverio.defender2.game.research;

import android.graphics.RectF;

import com.melverio.defender.GLTextures;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class BowButton {
    
    private static Bitmap _selectImg;
    
    private static Bitmap _lockedImg;
    
    private RectF _rect;

    private Bitmap _bgImg;

    private float _x;

    private float _y;

    private boolean _isSelect; 

    private boolean _isLocked; 

    private boolean _isGet;  
    
    public BowButton(GLTextures textures, int imgID, float x, float y) {
        // The selection and lock images are static and loaded by the first button constructed.
        // Later buttons reuse them even if they are given a different GLTextures.
        if(_selectImg == null){
            _selectImg = new Bitmap(textures, 249);
            _lockedImg = new Bitmap(textures, 258);
        }
        _bgImg = new Bitmap(textures, imgID);

        _x = Scene.getX(x);
        _y = Scene.getY(y);
        
        _isSelect = false;
        _isLocked = false;
        _isGet = false;
        
        _rect = new RectF();
        // The rectangle is not recomputed afterwards, so contains always tests the original
        // position and size.
        _rect.left = _x;
        _rect.right = _x + _bgImg.getWidth();
        _rect.top = _y;
        _rect.bottom = _y + _bgImg.getHeight();
    }
    
    public boolean contains(float x, float y){
        return _rect.contains(x, y);
    }

    public void draw(GL10 gl) {

        gl.glPushMatrix();
        gl.glTranslatef(_x, _y, 0);
        if(_isLocked){
            _lockedImg.draw(gl);
        }else{
            if(!_isGet){
                // This applies a half-intensity tint to items not yet obtained. Colour is reset to
                // opaque white straight after the draw so later drawing is not tinted.
                gl.glColor4f(0.5f, 0.5f, 0.5f, 1.0f);
            }
            _bgImg.draw(gl);
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }
        if(_isSelect){
            _selectImg.draw(gl);
        }
        gl.glPopMatrix();
    }
    
    public boolean isGet(){
        return _isGet;
    }

    public boolean isLock() {
        return _isLocked;
    }

    public boolean isPressed() {
        return _isSelect;

    }

    public void press() {
        _isSelect = true;
    }

    public void release() {
        _isSelect =false;
    }

    public void setGet(boolean isGet) {
        _isGet = isGet;
    }
    
    public void setLock(boolean isLocked) {
        _isLocked = isLocked;
    }
}
