/*
 * Renders text into a power-of-two bitmap and draws it as a textured quad through OpenGL ES.
 * Callers style the paint, then addText measures each character and splits the string into
 * GLSingleText runs tagged with line numbers. Each run keeps a copy of the paint as it was when
 * the run was added. On the first draw after the text changes, drawText paints the runs line by
 * line into the bitmap and bindTexture uploads it; later draws reuse the texture. A static list of
 * every instance lets resetAllLoadState make all of them re-render and re-upload.
 */
package com.melverio.game.opengl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import com.melverio.defender2.sprite.Scene;
import com.melverio.game.global.GlobalSession;
import com.melverio.game.opengl.scale.BmpScaler;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GLText extends BitmapConstants {
	private Paint mPaint = null;
	private Bitmap bmp;
	private AlignType _align;
	private boolean _isLoaded;
	private RectF _rect = new RectF();
	private float _drawX;
	private float _drawY;
	private int mTextWidth = 0;
	private int mTextHeight = 0;
	private int mWrapWidth = 0;
	private int mWrapHeight = 0;
	private int mFontHeight = 0;
	/**
	 * Index of the line being filled, which drawText treats as the last line, inclusive.
	 */
	private int mLineNum = 0;
	private int mLineSpace = 0;
	/**
	 * Number of lines to draw; 0, or any value above mLineNum, draws every line.
	 */
	private int showLine = 0;
	/**
	 * Count of live runs at the front of strList; entries past it are kept for reuse.
	 */
	private int _strSize;
	private int textureId;
	private float _x;
	private float _y;

	private static final int TEXTURE_ID = 10000;
	private static final int FONTSIZE = 20;
	private static final int ALPHA = 255;
	private static final boolean IS_BOLD = false;
	private static final boolean IS_ANTIALIAS = true;
	/**
	 * Every GLText ever constructed, so resetAllLoadState can reach each one.
	 */
	private static ArrayList<GLText> textManage = new ArrayList<GLText>();
	private static int nextTextureId = 0;
	private static Typeface _defaultTypeface = null;
	private ArrayList<GLSingleText> strList = new ArrayList<GLSingleText>();

	private ScaleType _scaleType;

	public GLText(int textWidth, int textHeight) {
		this(textWidth, textHeight, 0, 0);
	}

	/**
	 * _x, _y and the hit rectangle are in scene units converted by Scene.getX/getY, while the
	 * texture size uses the raw text size.
	 */
	public GLText(int textWidth, int textHeight, int x, int y) {
		this(textWidth, textHeight, ScaleType.FitScreen);
		this._x = Scene.getX(x);
		this._y = Scene.getY(y);

		this._rect.left = _x;
		this._rect.right = this._x + Scene.getX(textWidth);
		this._rect.top = _y;
		this._rect.bottom = this._y + Scene.getY(textHeight);
	}

	/**
	 * Used alone, this constructor leaves _x, _y and the hit rectangle at zero.
	 */
	public GLText(int textWidth, int textHeight, ScaleType scaleType) {
		mPaint = new Paint();
		this.mTextWidth = textWidth;
		this.mTextHeight = textHeight;
		this._scaleType = scaleType;

		// texture size is rounded up to a power of two
		mWrapWidth = 2;
		mWrapHeight = 2;

		// For a width of 300 the loop goes 2, 4, ... 256, 512; a width of 0 or 1 keeps the minimum
		// of 2.
		while (mWrapWidth < textWidth) {
			mWrapWidth *= 2;
		}
		while (mWrapHeight < textHeight) {
			mWrapHeight *= 2;
		}

		bmp = Bitmap.createBitmap(mWrapWidth, mWrapHeight,
				Bitmap.Config.ARGB_8888);
		textureId = nextTextureId++;

		reset();
		textureInit();

		textManage.add(this);
		
		// reset sets the typeface to null, so the default typeface is applied after it in order to
		// survive construction.
		if (_defaultTypeface != null) {

			mPaint.setTypeface(_defaultTypeface);
			
		}
	}

	/**
	 * Only instances constructed after this call pick up the typeface.
	 */
	public static void setDefaultTypeface(String path) {
		_defaultTypeface = Typeface.createFromAsset(GlobalSession.getAssetMgr(), path);		
	}

	/**
	 * A later call to this also drops the default typeface, because the typeface is set to null.
	 */
	public void reset() {
		mPaint.setTextSize(FONTSIZE);
		mPaint.setColor(Color.WHITE);
		mPaint.setFakeBoldText(IS_BOLD);
		mPaint.setAntiAlias(IS_ANTIALIAS);
		mPaint.setAlpha(ALPHA);
		mPaint.setTypeface(null);
		mPaint.setShadowLayer(0, 0, 0, Color.BLACK);
		mPaint.setTextSkewX(0);
		_align = AlignType.Left;
		showLine = 0;
		resetText();
	}

	public boolean contains(float x, float y) {
		return _rect.contains(x, y);
	}

	protected FloatBuffer textureBuffer;
	protected FloatBuffer verticesBuffer;
	protected ByteBuffer textureBytes = null;
	protected ByteBuffer verticesBytes = null;
	protected ByteBuffer tBy = null;
	protected ByteBuffer vBy = null;
	protected FloatBuffer vBu;
	protected FloatBuffer tBu;

	private void textureInit() {
		// 32 bytes hold four 2D texture coordinates and 48 bytes hold four 3D vertices, the quad
		// drawn with six indices in draw.
		textureBytes = ByteUtil.byteBuffer(32);
		verticesBytes = ByteUtil.byteBuffer(48);

		verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		textureBuffer = ByteUtil.asFloatBuffer(textureBytes);

		BmpScaler scaler = BmpScaler.INSTANCE;
		// The texture coordinates cover only the mTextWidth by mTextHeight area of the larger
		// bitmap, and the quad's size comes from the scaler for the ScaleType.
		float[] textureCoordinate = BoundUtil.setTextureArray(0, mTextWidth, 0,
				mTextHeight, mWrapWidth, mWrapHeight);
		textureBuffer.put(textureCoordinate);
		textureBuffer.position(0);

		float[] vertexCoordinate = BoundUtil.setVertexArray(0,
				scaler.scaleX(mTextWidth, _scaleType),
				scaler.scaleY(mTextHeight, _scaleType), 0);
		verticesBuffer.put(vertexCoordinate);
		verticesBuffer.position(0);
	}

	private void addSingleText(String str, float sWidth, float sHeight, int id) {
		// Reuses the slot at _strSize when one exists, so strList never shrinks. Each run copies
		// mPaint as it is now.
		if (strList.size() > _strSize) {
			strList.get(_strSize).reset(mPaint, str, sWidth, sHeight, id);
		} else {
			strList.add(new GLSingleText(mPaint, str, sWidth, sHeight, id));
		}
		_strSize++;

	}

	private void drawText() {

		bmp.eraseColor(Color.TRANSPARENT);
		Canvas canvas = new Canvas(bmp);

		_drawY = 0;

		float sWidth = 0;
		float sHeight = 0;

		int totalLine = mLineNum;

		if (showLine > 0 && showLine < (mLineNum + 1)) {
			totalLine = showLine - 1;
		}

		for (int i = 0; i <= totalLine; i++) {
			sWidth = 0;
			sHeight = 0;

			// Runs are appended in nondecreasing line order, so the scan can stop at the first run
			// on a later line.
			for (int j = 0; j < _strSize; j++) {

				if (strList.get(j).lineID == i) {
					if (strList.get(j).sHeight > sHeight) {
						sHeight = strList.get(j).sHeight;
					}
					sWidth += strList.get(j).sWidth;
				}
				if (strList.get(j).lineID > i) {
					break;
				}
			}

			// A line with no runs ends drawing altogether, including every line after it.
			if (sHeight == 0) {
				return;
			}

			// A box width of 200 and a line width of 120 give offX 40, so centred text starts at
			// 40 and right-aligned text at 80.
			float offX = (mTextWidth - sWidth) / 2;

			if (_align == AlignType.CENTER) {
				_drawX = offX;
			} else if (_align == AlignType.Right) {
				_drawX = offX * 2;
			} else {
				_drawX = 0;
			}

			// canvas.drawText positions text by its baseline, so the line height is added before
			// the line is drawn.
			_drawY += sHeight;

			for (int j = 0; j < _strSize; j++) {

				if (strList.get(j).lineID == i) {
					canvas.drawText(strList.get(j).getText(), _drawX, _drawY,
							strList.get(j).getPaint());
					_drawX += strList.get(j).sWidth;
				}
				if (strList.get(j).lineID > i) {
					break;
				}
			}
		}

	}

	// splits the text into line pieces, wrapping at the last space or at the overflowing character
	public GLText addText(String str) {
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		// Every run added by this call gets this height, taken from the current paint plus the
		// line spacing.
		mFontHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) + mLineSpace);

		int len = str.length();

		int lastSpace = 0;
		int subLen = 0;
		int lastSubLen = 0;
		int subOffset = 0;

		for (int i = 0; i < len;) {
			char ch;
			float[] widths = new float[1];

			ch = str.charAt(i);
			mPaint.getTextWidths(String.valueOf(ch), widths);

			// A newline closes the current run without adding its own width, and the next
			// character starts a new line.
			if (ch == '\n') {
				addSingleText(str.substring(subOffset, i), subLen, mFontHeight,
						mLineNum);
				mLineNum++;
				subLen = 0;
				subOffset = i + 1;
				_drawX = 0;
				lastSpace = 0;
			} else {

				// The latest space and the width before it are kept as the preferred wrap point.
				if (ch == ' ') {
					lastSpace = i;
					lastSubLen = subLen;
				}
				
				subLen += (int) Math.ceil(widths[0]);

				// _drawX holds the width already used on the current line by earlier addText
				// calls, so consecutive calls with different paints continue one line. A character
				// wider than the box on an empty line stays there, as nothing would make it fit.
				if (subLen + _drawX > mTextWidth && (i > subOffset || _drawX > 0)) {
					// Wrapping at the last space drops the space, and after i++ the loop resumes
					// at the character after it.
					if (lastSpace != 0) {
						addSingleText(str.substring(subOffset, lastSpace),
								lastSubLen, mFontHeight, mLineNum);
						i = lastSpace;
						subOffset = lastSpace + 1;
					} else {
						// With no space, the run ends before the overflowing character, and i
						// steps back so that character is measured again on the new line. An
						// overflow at the first character of a continued line records an empty
						// run.
						addSingleText(str.substring(subOffset, i), subLen
								- (int) Math.ceil(widths[0]), mFontHeight,
								mLineNum);
						i--;
						subOffset = i + 1;
					}
					mLineNum++;
					subLen = 0;
					lastSpace = 0;
					_drawX = 0;
				} else if (i == len - 1) {
					addSingleText(str.substring(subOffset, len), subLen,
							mFontHeight, mLineNum);
					_drawX += subLen;
					subLen = 0;
				}
			}
			i++;
		}

		return this;
	}

	public void resetText() {
		// Clearing _isLoaded makes the next draw re-render; old runs stay in strList for reuse.
		_strSize = 0;
		_isLoaded = false;
		_drawX = 0;
		_drawY = 0;
		mFontHeight = 0;
		mLineNum = 0;
	}

	public GLText setLineSpace(int space) {
		mLineSpace = space;
		return this;
	}

	/**
	 * Like the other style setters, this affects only text added afterwards, because each run
	 * copies the paint when it is added.
	 */
	public GLText setSkew(boolean is) {
		if (is) {
			mPaint.setTextSkewX(-0.3f);
		} else {
			mPaint.setTextSkewX(0);
		}

		return this;

	}

	public GLText setAlign(AlignType type) {
		_align = type;
		return this;
	}

	public GLText setFontColor(int color) {
		mPaint.setColor(color);
		return this;
	}

	/**
	 * A new size changes the line height only from the next addText call.
	 */
	public GLText setFontSize(int px) {
		mPaint.setTextSize(px);
		return this;
	}

	public GLText setFont(String path) {
		Typeface font = Typeface.createFromAsset(GlobalSession.getAssetMgr(), path);
		mPaint.setTypeface(font);
		return this;
	}

	public GLText setAlpha(float ratio) {
		// A ratio of 0.5 gives 127, and ratios outside 0 to 1 clamp to 0 or 255.
		int alpha = (int) (255 * ratio);
		if (alpha > 255) {
			alpha = 255;
		}
		if (alpha < 0) {
			alpha = 0;
		}
		mPaint.setAlpha(alpha);
		return this;
	}

	public GLText setBold(boolean is) {
		mPaint.setFakeBoldText(is);
		return this;
	}

	public GLText setAntiAlias(boolean is) {
		mPaint.setAntiAlias(is);
		return this;
	}

	public GLText setShadow(boolean is) {
		if (is) {
			mPaint.setShadowLayer(3, 1, 2, Color.BLACK);
		} else {
			// A zero radius removes the shadow layer.
			mPaint.setShadowLayer(0, 0, 0, Color.BLACK);
		}

		return this;
	}

	public GLText setShadowLayer(float radius, float dx, float dy, int color) {
		mPaint.setShadowLayer(radius, dx, dy, color);

		return this;
	}

	public GLText setShowLine(int num) {
		showLine = num;
		return this;

	}

	public void resetLoad() {
		// Text added after the texture is loaded appears only once this or resetText clears the
		// flag.
		_isLoaded = false;
	}

	public static void resetAllLoadState() {
		for (int i = 0; i < textManage.size(); i++) {
			textManage.get(i).resetLoad();
		}
	}

	private void bindTexture(GL10 gl) {
		// The texture name is the per-instance counter offset by TEXTURE_ID; the bitmap is
		// uploaded as level 0 with linear filtering.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId + TEXTURE_ID);

		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);

		
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);

		_isLoaded = true;
	}

	public void draw(GL10 gl) {
		// The text is rendered and uploaded only when the flag is cleared, so unchanged text costs
		// only the quad draw.
		if (!_isLoaded) {
			drawText();
			bindTexture(gl);
		}
		
		gl.glPushMatrix();
		// The quad is placed at _x, _y and drawn with this text's texture and the inherited index
		// buffer.
		gl.glTranslatef(_x, _y, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId + TEXTURE_ID);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT,
				indicesBytes);
		gl.glPopMatrix();


	}
}
