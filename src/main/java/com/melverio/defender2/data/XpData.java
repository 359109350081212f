/*
 * Computes a level's experience cap from its tens and units digits.
 */
package com.melverio.defender2.data;

public class XpData {

	/**
	 * The units digit is scaled by 100 × (tens + 1), then the loop adds 1000 × t for each t from
	 * the tens digit down to 1. Level 23 gives 3 × 100 × 3 + 2000 + 1000 = 3900, and level 10
	 * gives 0 + 1000.
	 */
	public static int getMaxXp(int nLevel) {
		int t = nLevel / 10;
		int result = (t + 1) * 100 * (nLevel % 10);
		while (t > 0) {
			result += t * 1000;
			t--;
		}
		return result;
	}
}
