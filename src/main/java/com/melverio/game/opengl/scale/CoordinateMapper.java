package com.melverio.game.opengl.scale;

import com.melverio.defender.Param;

// Maps lengths on the 800x480 design screen to game units (screen pixels).
public class CoordinateMapper {
	private float _scaleX;
	private float _scaleY;

	public CoordinateMapper(float screenW, float screenH) {
		_scaleX = screenW / Param.DESIGNED_SCREEN_WIDTH;
		_scaleY = screenH / Param.DESIGNED_SCREEN_HEIGHT;
	}

	public float genGameLengthX(float x) {
		return x * _scaleX;
	}

	public float genGameLengthY(float y) {
		return y * _scaleY;
	}

	public float genGameLength(float v) {
		return v * Math.min(_scaleX, _scaleY);
	}
}
