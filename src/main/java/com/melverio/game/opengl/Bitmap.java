/*
 * Builds a textured quad whose size is the texture's pixel size, or one tile's width of a strip,
 * scaled by BmpScaler for the chosen ScaleType. Texture coordinates and vertices are put into
 * their buffers once, at construction. draw loads the texture if needed, binds it and draws the
 * six shared indices from BitmapConstants.
 */
package com.melverio.game.opengl;

import com.melverio.defender.GLTextures;
import com.melverio.game.opengl.scale.BmpScaler;
import com.melverio.game.opengl.scale.ScaleType;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

// A textured quad from (0,0) to (getWidth(), getHeight()) at the current origin.
public class Bitmap extends BitmapConstants {
	private SimpleTexture _texture;
	private float _width;
	private float _height;
	/**
	 * 32 bytes hold four corners of two texture floats each; 48 bytes hold four corners of three
	 * vertex floats each.
	 */
	private ByteBuffer _textureBytes = ByteUtil.byteBuffer(32);
	private ByteBuffer _verticesBytes = ByteUtil.byteBuffer(48);

	public Bitmap(GLTextures tex, int id) {
		this(tex, id, ScaleType.FitScreen);
	}

	public Bitmap(GLTextures tex, int id, ScaleType t) {
		this(tex.getGLTexture(id), 0, 1, t);
	}

	// Tile number tile of a horizontal strip of tiles equal tiles.
	Bitmap(Texture tex, int tile, int tiles, ScaleType t) {
		_texture = (SimpleTexture) tex;
		// A 400-pixel-wide strip of 10 tiles gives w = 40, so tile 3 samples x from 120 to 160.
		int w = tex.width() / tiles, h = tex.height();
		_width = BmpScaler.INSTANCE.scaleX(w, t);
		_height = BmpScaler.INSTANCE.scaleY(h, t);
		ByteUtil.asFloatBuffer(_textureBytes).put(BoundUtil.setTextureArray(w * tile, w * tile + w, 0, h,
				_texture.wrapWidth(), _texture.wrapHeight()));
		ByteUtil.asFloatBuffer(_verticesBytes).put(BoundUtil.setVertexArray(0, _width, _height, 0));
	}

	public float getWidth() {
		return _width;
	}

	public float getHeight() {
		return _height;
	}

	public void draw(GL10 gl) {
		_texture.ensureLoad(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture._textureId);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, _textureBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _verticesBytes);
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indicesBytes);
	}
}
