/*
 * Holds one styled run of text for GLText. It keeps its own copy of a paint, the string, its
 * measured width and height, and its line index; reset lets an existing list slot be reused.
 */
package com.melverio.game.opengl;

import android.graphics.Paint;

public class GLSingleText
{
	private Paint _mPaint = new Paint();
	private String _mStrText = "";
	public float sWidth;
	public float sHeight;
	public float lineID;
	public GLSingleText(Paint paint, String str, float w, float h, int id)
	{
		reset(paint, str, w, h, id);
	}
	public Paint getPaint()
	{
		return _mPaint;
	}
	
	public String getText()
	{
		return _mStrText;
	}
	
	public void reset(Paint paint, String str, float w, float h, int id)
	{
		_mPaint.set(paint);
		_mStrText = str;
		sWidth = w;
		sHeight = h;
        lineID = id;
	}
}
