/*
 * A base for screens that share one screen size and whole-scene transforms. sceneInit must run
 * before SceneDraw so that screenWidth and screenHeight hold the mapped design size. SceneDraw
 * then applies the scene's offset, scale and alpha around the screen centre and calls the
 * subclass's draw.
 */
package com.melverio.defender2.sprite;

import android.view.MotionEvent;

import com.melverio.defender.Param;
import com.melverio.game.opengl.scale.ScaleFactory;

import javax.microedition.khronos.opengles.GL10;

abstract public class Scene {
	/**
	 * Shared by every scene and zero until sceneInit runs.
	 */
	public static float screenWidth, screenHeight;
	// 以800x480为屏幕基准大小

	public static float getX(float x) {
		return ScaleFactory.COORD_MAPPER.genGameLengthX(x);
	}

	public static float getXY(float base) {
		return ScaleFactory.COORD_MAPPER.genGameLength(base);
	}

	public static float getY(float y) {
		return ScaleFactory.COORD_MAPPER.genGameLengthY(y);
	}

	public static void sceneInit() {
		screenWidth = getX(Param.DESIGNED_SCREEN_WIDTH);// 实际屏幕中的像素换算
		screenHeight = getY(Param.DESIGNED_SCREEN_HEIGHT);
	}

	public static final int Left = 0;// 从哪边移入屏幕
	public static final int Right = 1;
	public static final int Up = 2;
	public static final int Down = 3;

	abstract public void update();

	abstract public boolean touch(MotionEvent event, float x, float y,
			float px, float py);

	abstract public void draw(GL10 gl);

	public float sceneAlpha = 1.0f;// 场景的透明度
	public float sceneScale = 1.0f;// 场景的缩放
	public float sceneX = 0.0f, sceneY = 0.0f;// 场景移动

	/**
	 * Scales about the screen centre: with sceneScale 0.5 the centre stays put while the corners
	 * move halfway in, and sceneX and sceneY shift the result; the colour is reset afterwards so
	 * the alpha does not leak into later draws.
	 */
	public void SceneDraw(GL10 gl) {
		gl.glPushMatrix();
		// 用场景中心点，对场景进行绘制。
		gl.glTranslatef(sceneX + screenWidth / 2, sceneY + screenHeight / 2, 0);
		gl.glScalef(sceneScale, sceneScale, 1);
		gl.glTranslatef(-screenWidth / 2, -screenHeight / 2, 0);

		gl.glColor4f(sceneAlpha, sceneAlpha, sceneAlpha, sceneAlpha);
		draw(gl);
		gl.glColor4f(1, 1, 1, 1);

		gl.glPopMatrix();
	}

	/**
	 * Restores the identity transform and full opacity.
	 */
	public void resetScene() {
		sceneX = 0.0f;
		sceneY = 0.0f;
		sceneScale = 1.0f;
		sceneAlpha = 1.0f;
	}
}
