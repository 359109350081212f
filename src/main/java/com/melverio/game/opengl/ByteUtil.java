/*
 * Allocates direct buffers in the device's native byte order, as GL client-side arrays need;
 * floatBuffer reserves four bytes per float.
 */
package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

// Direct native-order buffers for GL pointers.
public class ByteUtil {
	public static ByteBuffer byteBuffer(int nBytes) {
		return ByteBuffer.allocateDirect(nBytes).order(ByteOrder.nativeOrder());
	}

	public static FloatBuffer asFloatBuffer(ByteBuffer bytes) {
		return bytes.asFloatBuffer();
	}

	public static FloatBuffer floatBuffer(int nFloats) {
		return asFloatBuffer(byteBuffer(nFloats * 4));
	}
}
