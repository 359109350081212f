package com.melverio.game.opengl;

import java.nio.ByteBuffer;

// Shared quad indices: two triangles over the corners in BoundUtil's order.
public class BitmapConstants {
	protected static final ByteBuffer indicesBytes = ByteUtil.byteBuffer(12);

	static {
		indicesBytes.asShortBuffer().put(new short[] { 0, 1, 2, 2, 1, 3 });
	}
}
