package com.melverio.game.sound;

/**
 * One sound of the game: a raw resource, played as looping background music or as an effect.
 */
public class SoundType {
	final int resId;
	final boolean isMusic;

	public SoundType(int resId, boolean isMusic) {
		this.resId = resId;
		this.isMusic = isMusic;
	}
}
