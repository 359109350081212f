// Stand-in for the carrier billing SDK: sound is on by default.
package cn.cmgame.billing.api;

public class GameInterface {
	public static boolean isMusicEnabled() {
		return true;
	}
}
