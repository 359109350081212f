package com.melverio.defender.game;

/**
 * The values of a new save slot. Gold 100 and crystals 5 match the check digests built into Save.
 */
public class GameProfile {
	public static int getDefaultValue(String key) {
		switch (key) {
		case "gold":
			return 100;
		case "magicStone":
			return 5;
		case "stage":
		case "level":
		case "battleLevel":
		case "bowGet0":
		case "skillLevel0":
		case "skillLevel7":
		case "skillLevel8":
		case "skillLevel14":
		case "skillLevel15":
			return 1;
		case "equipMagic1":
		case "equipMagic2":
			return -1;
		default:
			return 0;
		}
	}
}
