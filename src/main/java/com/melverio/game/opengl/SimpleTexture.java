/*
 * Reads a PNG asset's size from its header without decoding the image. On first use, it draws the
 * image into a transparent power-of-two bitmap and uploads that bitmap under its fixed GL name.
 * width and height read the header once and cache the result, and the wrap sizes are derived from
 * them. ensureLoad needs a current GL context and does nothing more until resetLoad clears the
 * loaded flag.
 */
package com.melverio.game.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import com.melverio.game.global.GlobalSession;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

// A PNG asset uploaded lazily to the top-left of a power-of-two texture with a fixed GL name.
public class SimpleTexture extends Texture {
	public int _textureId;
	private String _path;
	private int _width = -1;
	private int _height;
	private boolean _isLoaded;

	public SimpleTexture(String path, int textureId) {
		_path = path;
		_textureId = textureId;
	}

	// The PNG header holds the IHDR width and height at bytes 16 and 20.
	private void readSize() {
		// _width starts at -1, so the header is read only once; any width of 0 or more ends the
		// check.
		if (_width >= 0) {
			return;
		}
		byte[] head = new byte[24];
		try {
			InputStream in = GlobalSession.getAssetMgr().open(_path);
			new DataInputStream(in).readFully(head);
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// PNG stores these values big-endian, which is the order ByteBuffer.wrap reads by default.
		_width = ByteBuffer.wrap(head).getInt(16);
		_height = ByteBuffer.wrap(head).getInt(20);
	}

	public int width() {
		readSize();
		return _width;
	}

	public int height() {
		readSize();
		return _height;
	}

	/**
	 * Returns the smallest power of two that is at least 2 and not below size: 100 gives 128, 64
	 * stays 64, and 0 or 1 give 2.
	 */
	private static int wrap(int size) {
		int w = 2;
		while (w < size) {
			w *= 2;
		}
		return w;
	}

	public int wrapWidth() {
		return wrap(width());
	}

	public int wrapHeight() {
		return wrap(height());
	}

	public void ensureLoad(GL10 gl) {
		if (_isLoaded) {
			return;
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _textureId);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		Bitmap src;
		try {
			InputStream in = GlobalSession.getAssetMgr().open(_path);
			src = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// The image sits at the top-left of the padded bitmap, and the padding stays transparent.
		Bitmap bmp = Bitmap.createBitmap(wrapWidth(), wrapHeight(), Bitmap.Config.ARGB_8888);
		new Canvas(bmp).drawBitmap(src, 0, 0, null);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		src.recycle();
		bmp.recycle();
		_isLoaded = true;
	}

	public void resetLoad() {
		_isLoaded = false;
	}
}
