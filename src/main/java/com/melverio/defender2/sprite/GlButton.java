/*
 * A rectangular button that maps design coordinates to game lengths through the shared coordinate
 * mapper and keeps a hit rectangle in step with its position. It swaps among up, down and disabled
 * images as press, release and setPressable are called. Visibility gates hit testing, drawing,
 * press and release. draw scales the current image about its own centre, but the hit rectangle
 * ignores that scale.
 */
package com.melverio.defender2.sprite;

import android.graphics.RectF;

import com.melverio.defender.GLTextures;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class GlButton {

    private boolean _isPressed = false;
    private boolean _isVisible = true;
    private boolean _isPressable = true;
    /**
     * Hit area in game coordinates, rebuilt by updateRect from _x, _y, _width and _height; it does
     * not follow setScale or a later image change.
     */
    private RectF _rect = new RectF();
    private float _x, _y, _width, _height;

    private Bitmap _upImg;
    private Bitmap _downImg;
    private Bitmap _unableImg;
    /**
     * The image draw renders; it is one of the other three or whatever setImg last supplied.
     */
    private Bitmap _currentImg;

    /**
     * Applied only in draw, so contains still tests the unscaled rectangle.
     */
    private float _scale;

    /**
     * Sets position, size and the disabled image; the up and down images must be given with setImg
     * before draw.
     */
    public GlButton(int x, int y, Bitmap image) {
        _x = ScaleFactory.COORD_MAPPER.genGameLengthX(x);
        _y = ScaleFactory.COORD_MAPPER.genGameLengthY(y);
        _width = image.getWidth();
        _height = image.getHeight();
        _unableImg = image;
        _scale = 1.0f;

        updateRect();
    }

    /**
     * Loads three bitmaps from texture ids and starts on the up image; the hit size comes from the
     * up image, and x and y are design coordinates mapped to game lengths.
     */
    public GlButton(GLTextures textures, int upImgID, int downImgID, int unableImgID, ScaleType scaleType, float x, float y) {
        _upImg = new Bitmap(textures, upImgID, scaleType);
        _downImg = new Bitmap(textures, downImgID, scaleType);
        _unableImg = new Bitmap(textures, unableImgID, scaleType);

        _currentImg = _upImg;

        _x = ScaleFactory.COORD_MAPPER.genGameLengthX(x);
        _y = ScaleFactory.COORD_MAPPER.genGameLengthY(y);

        _width = _upImg.getWidth();
        _height = _upImg.getHeight();

        _scale = 1.0f;

        updateRect();
    }

    /**
     * The up texture doubles as the disabled one, so setPressable(false) shows the same picture.
     */
    public GlButton(GLTextures textures, int upImgID, int downImgID, ScaleType scaleType, float x, float y) {
        this(textures, upImgID, downImgID, upImgID, scaleType, x, y);
    }

    /**
     * One texture serves all three states.
     */
    public GlButton(GLTextures textures, int imgID, ScaleType scaleType, float x, float y) {
        this(textures, imgID, imgID, scaleType, x, y);
    }

    /**
     * Must run after every position change, because contains reads only the rectangle.
     */
    private void updateRect() {
        _rect.left = _x;
        _rect.right = _x + _width;
        _rect.top = _y;
        _rect.bottom = _y + _height;
    }

    public boolean contains(float x, float y) {
        // A hidden button never reports a hit, so callers can hit-test without checking
        // visibility.
        return _isVisible ? _rect.contains(x, y) : false;
    }

    public void draw(GL10 gl) {
        if (_isVisible) {
            gl.glPushMatrix();
            // Translate to the image centre, scale, then translate back so the image grows around
            // its centre; for example, a 100-wide image at scale 1.1 extends 5 units past each
            // side.
            gl.glTranslatef(_x + _currentImg.getWidth() / 2.0f, _y
                    + _currentImg.getHeight() / 2.0f, 0);
            gl.glScalef(_scale, _scale, 1);
            gl.glTranslatef(-_currentImg.getWidth() / 2.0f, -_currentImg
                    .getHeight() / 2.0f, 0);
            _currentImg.draw(gl);
            gl.glPopMatrix();
        }
    }

    public Bitmap getImg() {
        return _currentImg;
    }

    public boolean isPressed() {
        return _isPressed;
    }

    public void press() {
        // Ignored while disabled or hidden, so a disabled button keeps showing its disabled image.
        if (_isPressable && _isVisible) {
            _isPressed = true;
            _currentImg = _downImg;
        }
    }

    public void release() {
        if (_isPressable && _isVisible) {
            _isPressed = false;
            _currentImg = _upImg;
        }
    }

    /**
     * One image becomes up, down and current, so pressing no longer changes the look; the size and
     * hit rectangle stay as they were.
     */
    public void setImg(Bitmap image) {
        _currentImg = image;
        _upImg = image;
        _downImg = image;
    }

    public void setImg(Bitmap upImage, Bitmap downImage) {
        _upImg = upImage;
        _downImg = downImage;

        _currentImg = upImage;
    }

    /**
     * Disabling always shows the disabled image; re-enabling restores the up image only if the
     * disabled image is still showing, not if setImg replaced it meanwhile.
     */
    public void setPressable(boolean pressable) {
        this._isPressable = pressable;
        if (!_isPressable) {
            _currentImg = _unableImg;
        } else {
            if (_currentImg == _unableImg) {
                _currentImg = _upImg;
            }
        }
    }

    public void setScale(float scale) {
        _scale = scale;
    }

    public void setVisible(boolean visitable) {
        _isVisible = visitable;
    }

    public void setXY(float x, float y) {
    	this._x = ScaleFactory.COORD_MAPPER.genGameLengthX(x);
    	this._y = ScaleFactory.COORD_MAPPER.genGameLengthY(y);

        updateRect();
    }
    /**
     * Moves only vertically; x keeps its mapped value.
     */
    public void setY(float y) {
        this._y = ScaleFactory.COORD_MAPPER.genGameLengthY(y);

        updateRect();
    }
}
