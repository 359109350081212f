/*
 * Holds the one shared CoordinateMapper; init must run before anything reads COORD_MAPPER.
 */
package com.melverio.game.opengl.scale;

public class ScaleFactory {
	public static CoordinateMapper COORD_MAPPER;

	public static void init(int width, int height) {
		COORD_MAPPER = new CoordinateMapper(width, height);
	}
}
