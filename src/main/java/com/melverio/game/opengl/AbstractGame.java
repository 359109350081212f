package com.melverio.game.opengl;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the game: the game clock (ms since the last reset, standing still while paused), the
 * span of the last frame and the handler of the UI thread. GL2DView calls tick, update and draw
 * once a frame.
 */
public abstract class AbstractGame {
	private static long _gameTime;
	private static long _lastSpan;
	private static long _lastTick = -1;
	private static boolean _isPaused;
	private static Handler _handler;

	public AbstractGame(Context context, Handler handler) {
		_handler = handler;
		_lastTick = -1;
	}

	public static void tick() {
		long now = SystemClock.uptimeMillis();
		_lastSpan = (_lastTick < 0 || _isPaused) ? 0 : now - _lastTick;
		_lastTick = now;
		_gameTime += _lastSpan;
	}

	public static long getGameTime() {
		return _gameTime;
	}

	public static long getLastSpanTime() {
		return _lastSpan;
	}

	public static void pause() {
		_isPaused = true;
	}

	public static void resume() {
		_isPaused = false;
	}

	public static boolean isPaused() {
		return _isPaused;
	}

	public static void resetGameTime() {
		resetGameTime(0);
	}

	public static void resetGameTime(long time) {
		_gameTime = time;
	}

	public static Handler getHandler() {
		return _handler;
	}

	public abstract void update();

	public abstract void draw(GL10 gl);

	public abstract boolean touch(MotionEvent event);
}
