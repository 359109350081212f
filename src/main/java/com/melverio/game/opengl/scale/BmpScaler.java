package com.melverio.game.opengl.scale;

// Turns a size in texture pixels into game units.
public enum BmpScaler {
	INSTANCE;

	public float scaleX(int px, ScaleType t) {
		return t == ScaleType.FitScreen ? ScaleFactory.COORD_MAPPER.genGameLengthX(px)
				: ScaleFactory.COORD_MAPPER.genGameLength(px);
	}

	public float scaleY(int px, ScaleType t) {
		return t == ScaleType.FitScreen ? ScaleFactory.COORD_MAPPER.genGameLengthY(px)
				: ScaleFactory.COORD_MAPPER.genGameLength(px);
	}
}
