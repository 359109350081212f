/*
 * Horizontal alignment choices: left, centred or right.
 */
package com.melverio.game.util;

public enum AlignType {
	Left, CENTER, Right
}
