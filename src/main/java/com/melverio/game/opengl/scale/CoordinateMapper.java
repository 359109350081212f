package com.melverio.game.opengl.scale;

// Maps lengths on the 800x480 design screen to game units (screen pixels).
public class CoordinateMapper {
	private float _scaleX;
	private float _scaleY;

	public CoordinateMapper(float screenW, float screenH) {
		_scaleX = screenW / 800;
		_scaleY = screenH / 480;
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
