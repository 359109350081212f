package com.melverio.game.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Param;
import com.melverio.game.opengl.scale.ScaleFactory;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's surface and its own renderer: a y-up ortho over the 800x480 design screen mapped to
 * game units; each frame advances the clock, then updates and draws the bound game.
 */
public class GL2DView extends GLSurfaceView implements GLSurfaceView.Renderer {
	private AbstractGame _game;
	private GLTextures _textures;

	public GL2DView(Context context) {
		super(context);
	}

	public void bindGame(AbstractGame game, GLTextures textures) {
		rebindGame(game, textures);
		setRenderer(this);
	}

	public synchronized void rebindGame(AbstractGame game, GLTextures textures) {
		_game = game;
		_textures = textures;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glDisable(GL10.GL_DITHER);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glClearColor(0, 0, 0, 1);
		// A new context has none of the old textures.
		_textures.resetLoadState();
		GLText.resetAllLoadState();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, ScaleFactory.COORD_MAPPER.genGameLengthX(Param.DESIGNED_SCREEN_WIDTH), 0,
				ScaleFactory.COORD_MAPPER.genGameLengthY(Param.DESIGNED_SCREEN_HEIGHT), -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		AbstractGame game;
		synchronized (this) {
			game = _game;
		}
		AbstractGame.tick();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glLoadIdentity();
		gl.glColor4f(1, 1, 1, 1);
		synchronized (game) {
			game.update();
			game.draw(gl);
		}
	}
}
