package com.melverio.game.opengl;

// An image usable as a GL texture; sizes are in texture pixels.
public abstract class Texture {
	public abstract int width();

	public abstract int height();
}
