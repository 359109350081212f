package com.melverio.defender2.sprite;


import com.melverio.game.opengl.ByteUtil;
import com.melverio.game.opengl.SimpleTexture;
import com.melverio.game.opengl.Texture;
import com.melverio.game.opengl.scale.ScaleFactory;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Textured triangle fan around a centre; only the first showparts slices are drawn.
 */
public class Pieslice extends AbstractDrawable {
	private FloatBuffer verticesBuffer = null;
	private FloatBuffer textureBuffer;
	private SimpleTexture _texture;

	public int parts = 0;
	public int showparts = 0;
	public static final int CCW = 0;
	public static final int CW = 1;

	private float _designScale;

	public Pieslice(Texture texture, float x, float y, float radius, int parts) {
		this(texture, x, y, radius, parts, CW);
	}

	/**
	 * 
	 * @param x
	 *            center x in the texture
	 * @param y
	 *            center y in the texture
	 * @param radius
	 *            radius
	 * @param parts
	 *            parts of Pie ,divides a circle into parts of equal fractions
	 * @param direction
	 *            CCW or CW
	 */
	public Pieslice(Texture texture, float x, float y, float radius, int parts,
			int direction) {
		this.parts = parts;
		// The texture must be a SimpleTexture, or this cast throws.
		_texture = (SimpleTexture) texture;

		setDesignScale();

		// Texel positions are scaled to the padded wrap size: width 100 in a wrap of 128 gives
		// 0.78.
		float scaleX = (float) texture.width() / _texture.wrapWidth();

		float scaleY = (float) texture.height() / _texture.wrapHeight();

		float temp;
		// Layout: centre (0,0,0) at index 0, then one rim point per part, then a closing point; z
		// is always 0. Length is (parts + 2) * 3.
		float[] vertices = new float[parts * 3 + 6];
		double angleIncrement = Math.PI * 2 / parts;
		float angle = 0.0f;
		int i = 3;
		// Each vertex angle is computed from its index, starting at PI/2
		for (int n = 0; n < parts; n++, i += 3) {
			angle = (float) (Math.PI / 2 + n * angleIncrement);
			if (direction == CCW) {
				vertices[i] = (float) Math.cos(angle) * radius;
				vertices[i + 1] = (float) Math.sin(angle) * radius;
			} else {
				// Mirroring x makes the fan run clockwise from the top.
				vertices[i] = -(float) Math.cos(angle) * radius;
				vertices[i + 1] = +(float) Math.sin(angle) * radius;
			}
		}
		// The last rim point repeats the start angle PI/2 so a full pie closes.
		vertices[i] = 0;
		vertices[i + 1] = radius;

		verticesBuffer = ByteUtil.floatBuffer(vertices.length);
		verticesBuffer.put(vertices);
		((Buffer) verticesBuffer).position(0);

		// To create the normalized texture coord, the vert coord is divided
		// with
		// the width and the height of the texture and multiply with the
		// scale factor of each direction.
		// The height has to be inverted because the texture coordinates for
		// the y direction starts from the top.
		double scaleWidth = 1.0f / texture.width();
		double scaleHeight = 1.0f / texture.height();
		float textureHeight = texture.height();

		int j = 0;

		// UVs are written in place into vertices: pair k goes to index 2k after reading from 3k,
		// so nothing is overwritten before it is read.
		int length = vertices.length / 3 * 2;
		for (i = 0; i < length; i += 2, j += 3) {
			temp = x + vertices[j];
			vertices[i] = (float) (temp * scaleWidth * scaleX);
			temp = y + vertices[j + 1];
			// Flipped because texture row zero is at the top.
			vertices[i + 1] = (float) ((textureHeight - temp) * scaleHeight * scaleY);
		}

		textureBuffer = ByteUtil.floatBuffer(length);
		textureBuffer.put(vertices, 0, length);
		((Buffer) textureBuffer).position(0);

		showparts = 0;
	}

	public Pieslice(Texture texture, float r, int parts) {
		this(texture, texture.width() / 2, texture.height() / 2, r, parts, CW);
	}

	public void drawing(GL10 gl) {
		// showparts slices need showparts + 2 vertices. With 0 or a negative value there are fewer
		// than 3, so nothing is drawn.
		int verticesNum = showparts + 2;
		if (verticesNum < 3) {
			return;
		}

		_texture.ensureLoad(gl);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture._textureId);
		gl.glPushMatrix();

		gl.glTranslatef(x, y, z);
		gl.glScalef(scale * _designScale, scale * _designScale, 0);

		// 绑定纹理的坐标到OpengGL ES.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);

		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, verticesNum);

		gl.glPopMatrix();

	}

	public void setShowParts(int p) {
		// Values above parts are clamped; negative values are kept and drawing skips them.
		if (p > parts) {
			showparts = parts;
		} else {
			showparts = p;
		}
	}


	public void setDesignScale() {
		_designScale = ScaleFactory.COORD_MAPPER.genGameLength(1f);
	}
}
