/*
 * Creates one SimpleTexture per id on first request and caches it, so every Bitmap built from the
 * same id shares it; resetLoadState marks all cached textures to load again.
 */
package com.melverio.defender;

import com.melverio.game.opengl.SimpleTexture;
import com.melverio.game.opengl.Texture;

import java.util.HashMap;

// Texture id -> textures/<id>.png with GL name id + 1 (GLText uses 10000 and up).
public class GLTextures {
	private HashMap<Integer, SimpleTexture> _textures = new HashMap<Integer, SimpleTexture>();

	public GLTextures() {
	}

	public synchronized Texture getGLTexture(int id) {
		SimpleTexture t = _textures.get(id);
		if (t == null) {
			t = new SimpleTexture("textures/" + id + ".png", id + 1);
			_textures.put(id, t);
		}
		return t;
	}

	public synchronized void resetLoadState() {
		for (SimpleTexture t : _textures.values()) {
			t.resetLoad();
		}
	}
}
