/*
 * A single research item tile: background art, its level, a green bonus level, and lock and
 * selection overlays, drawn at a fixed place in the scrolling pane's content coordinates. Each
 * upgrade raises the level and starts a 500 ms fade-in, and isShowUpgrade reports whether that
 * fade is still running. The overlay and digit images are static, so every instance draws with the
 * set loaded by the last constructor.
 */
package com.melverio.defender2.game.research;

import android.graphics.RectF;

import com.melverio.defender.GLTextures;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapTiles;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class ResearchButton {

    private static Bitmap _lockedImg;
    private static BitmapTiles _nums;
    private static Bitmap _selectImg;
    private static Bitmap _wordADD;
    private Bitmap _bgImg;
    private boolean _isLocked;
    private boolean _isSelect;
    /**
     * Milliseconds left in the upgrade fade, counted down by draw; it can go below zero, and any
     * value of zero or less counts as finished.
     */
    private int _showTime;
    private RectF _rect;
    private GLTextures _textures;
    private float _x;
    private float _y;
    private int _level;
    private int _addLevel;
    private int _maxLevel;

    public ResearchButton(GLTextures textures, int bgImg, float x, float y,
            int maxLevel) {
        _textures = textures;
        _bgImg = new Bitmap(textures, bgImg, ScaleType.FitScreen);
        _selectImg = new Bitmap(textures, 341,
                ScaleType.FitScreen);
        _lockedImg = new Bitmap(textures, 337,
                ScaleType.FitScreen);
        _nums = new BitmapTiles(textures, 596, 10);
        _wordADD = new Bitmap(textures, 507,
                ScaleType.FitScreen);
        _maxLevel = maxLevel;
        // Layout values are converted once through Scene here, so the rect and hit tests use
        // screen-scaled content coordinates.
        _x = Scene.getX(x);
        _y = Scene.getY(y);
        _level = 0;
        _addLevel = 0;
        _showTime = 0;
        _isSelect = false;
        _isLocked = false;
        _rect = new RectF();
        updateRect();
    }

    /**
     * The hit rect takes its size from the background image and is built once, in the constructor.
     */
    private void updateRect() {
        _rect.left = _x;
        _rect.right = _x + _bgImg.getWidth();
        _rect.top = _y;
        _rect.bottom = _y + _bgImg.getHeight();
    }

    /**
     * Expects coordinates already shifted into the pane's content space, as ItemZone does before
     * calling.
     */
    public boolean contains(float x, float y) {
        return _rect.contains(x, y);
    }

    public void draw(GL10 gl) {
        // fades in over 500 ms after an upgrade
        gl.glColor4f(1, 1, 1, (500 - _showTime) / 500f);
        gl.glPushMatrix();
        gl.glTranslatef(_rect.left, _rect.top, 0);
        _bgImg.draw(gl);

        if (_level > 0) {
            gl.glPushMatrix();
            // Numbers are right-aligned: move to the right edge at x 58, then back by the width of
            // the digits.
            gl.glTranslatef(Scene.getX(58), Scene.getY(7), 0);
            _nums.setNumber(_level);
            gl.glTranslatef(-_nums.getWidth(), 0, 0);
            _nums.draw(gl);
            gl.glPopMatrix();
        }
        if (_addLevel > 0) {
            gl.glPushMatrix();
            gl.glTranslatef(Scene.getX(58), Scene.getY(42), 0);
            _nums.setNumber(_addLevel);

            gl.glTranslatef(-_nums.getWidth(), 0, 0);
            // Setting opaque green here, then opaque white, replaces the fade alpha, so when a
            // bonus is shown the lock and select overlays drawn after it are not faded.
            gl.glColor4f(0, 1, 0, 1);
            _nums.draw(gl);
            gl.glColor4f(1, 1, 1, 1);
            gl.glPopMatrix();
        }

        if (_isLocked) {
            _lockedImg.draw(gl);
        }

        if (_isSelect) {
            _selectImg.draw(gl);
        }
        gl.glPopMatrix();
        // White is restored so that later drawing is not tinted by this button's fade.
        gl.glColor4f(1, 1, 1, 1);
        if (_showTime > 0) {
            _showTime -= AbstractGame.getLastSpanTime();
        }
    }

    public int getAddLevel() {
        return _addLevel;
    }

    public int getLevel() {
        return _level;
    }

    public RectF getRect() {
        return _rect;
    }

    public boolean isLocked() {
        return _isLocked;
    }

    /**
     * True once the level reaches the maximum given in the constructor, for example 9 for most
     * items in ItemZone.
     */
    public boolean isMaxLevel() {
        return (_level >= _maxLevel);
    }

    public boolean isShowUpgrade() {
        return _showTime > 0;
    }

    public void press() {
        _isSelect = true;
    }

    public void release() {
        _isSelect = false;
    }

    public void setAddLevel(int addLevel) {
        _addLevel = addLevel;
    }

    public void setBgImg(int bg) {
        _bgImg = new Bitmap(_textures, bg, ScaleType.FitScreen);
    }

    public void setLevel(int level) {
        _level = level;
    }

    public void setLock(boolean isLocked) {
        _isLocked = isLocked;
    }

    /**
     * Starting the timer here is what makes isShowUpgrade true, which ItemZone.upgrade uses to
     * block a second upgrade during the fade.
     */
    public void upgrade() {
        setLevel(_level + 1);
        _showTime = 500;
    }

}
