/*
 * Base state for anything drawable: position, rotation, scale, alpha, size and a draw offset, with
 * setters for position and offset. It holds no drawing logic; x and y start at 250 and z at 0.
 */
package com.melverio.defender2.sprite;

public abstract class AbstractDrawable{
	public float alpha =1f;
	public float degree = 0f;
	protected float height = 0f; 
	protected float offsetx = 0f;
	protected float offsety = 0f;
	public float scale = 1f;
	protected float width = 0f;
	public float x = 250f, y = 250f, z = 0f;
	
	public float getOffsetx() {
		return offsetx;
	}
	
	
	public float getOffsety() {
		return offsety;
	}
	
	public void setOffset(float offsetx,float offsety)
	{
		this.offsetx=offsetx;
		this.offsety=offsety;
	}
	public void setOffsetx(float offsetx) {
		this.offsetx = offsetx;
		
	}
	
	public void setOffsety(float offsety) {
		this.offsety = offsety;
		
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
	public void setPosition(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}	

}
