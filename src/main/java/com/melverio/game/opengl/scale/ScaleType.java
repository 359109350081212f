package com.melverio.game.opengl.scale;

// FitScreen scales x and y apart; KeepRatio scales both by one factor.
public enum ScaleType {
	FitScreen, KeepRatio
}
