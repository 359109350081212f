/*
 * Turns a skill's stored level into its effect value. getValue reads the level from
 * ItemParam.getLevel and adds an optional offset. For most skills it returns base + level × step,
 * using elements 0 and 1 of that skill's array. Three skills return 0 at level 0, MULTI_ARROW
 * returns 100 there and otherwise reads a per-level table, and an id with no case returns -1.
 */
package com.melverio.defender2.data;

public class SkillData {

	//index of skill
	public static final int WALL = 0;
	public static final int RIVER = 1;
	public static final int RIVER_ATK = 2;
	public static final int RIVER_SLOW = 3;
	public static final int TOWER = 4;
	public static final int TOWER_ATK = 5;
	public static final int TOWER_SPU = 6;
	public static final int STR = 7;
	public static final int AGI = 8;
	public static final int POWER_SHOT = 9;
	public static final int FATAL_BLOW = 10;
	public static final int MULTI_ARROW = 11;
	/**
	 * Ids 12 and 13 are declared out of numeric order; each id from 0 to 14 is used exactly once.
	 */
	public static final int POISON_ARROW = 13;
	public static final int SENIOR_HUNTER = 12;
	public static final int MANA_BASIC = 14;
	
	/**
	 * Worked example: WALL at stored level 2 with add 1 gives 90 + 3 × 10 = 120.
	 */
	private static int[] wallValue = new int[]{90, 10, 0, 21};
	
	private static int[] riverValue = new int[]{0, 1, 0, 3};
	private static int[] riverAtkValue = new int[]{20, 5, 0, 30};
	private static int[] riverSlowValue = new int[]{10, 2, 0, 10};
	private static int[] towerValue = new int[]{0, 1, 0, 2};
	private static int[] towerAtkValue = new int[]{40, 5, 0, 30};
	private static int[] towerSplValue = new int[]{5, 5, 0, 10};
	private static int[] strValue = new int[]{20, 4, 0, 90};
	private static int[] agiValue = new int[]{15, 2, 0, 30};
	private static int[] psValue = new int[]{3, 5, 0, 0};
	private static int[] fbValue = new int[]{5, 5, 0, 0};
	/**
	 * Indexed by level minus one, so valid levels run 1 to 16; level 3 gives maValue[2] = 65.
	 */
	private static int[] maValue = new int[]{55, 60, 65, 70, 50, 55, 60, 65, 50, 60, 65, 70, 60, 65, 70, 75};
	private static int[] shValue = new int[]{0, 5, 0, 20};
	private static int[] paValue = new int[]{0, 5, 0, 10};
	private static int[] manaValue = new int[]{80, 20, 0, 11};
	
	
	/**
	 * Value at the skill's current stored level.
	 */
	public static int getValue(int type) {
		return getValue(type, 0);
	}
	
	/**
	 * add shifts the level used in the lookup without changing the stored level; add 1 gives the
	 * value one level higher.
	 */
	public static int getValue(int type, int add) {
		int result = -1;
		switch (type) {
		case WALL:
			result = wallValue[0] + (ItemParam.getLevel(type) + add ) * wallValue[1];
			break;
		case RIVER:
			result = riverValue[0] + (ItemParam.getLevel(type) + add ) * riverValue[1];
			break;
		case RIVER_ATK:
			result = riverAtkValue[0] + (ItemParam.getLevel(type) + add ) * riverAtkValue[1];
			break;
		case RIVER_SLOW:
			// Level 0 gives 0 rather than the base of 10; level 1 gives 10 + 1 × 2 = 12.
			result = (ItemParam.getLevel(type) + add == 0) ? 0 : (riverSlowValue[0] + (ItemParam.getLevel(type) + add ) * riverSlowValue[1]);
			break;
		case TOWER:
			result = towerValue[0] + (ItemParam.getLevel(type) + add ) * towerValue[1];
			break;
		case TOWER_ATK:
			result = towerAtkValue[0] + (ItemParam.getLevel(type) + add ) * towerAtkValue[1];
			break;
		case TOWER_SPU:
			// Same zero guard: level 0 gives 0, and level 2 gives 5 + 2 × 5 = 15.
			result = (ItemParam.getLevel(type) + add == 0) ? 0 : (towerSplValue[0] + (ItemParam.getLevel(type) + add ) * towerSplValue[1]);
			break;
		case STR:
			result = strValue[0] + (ItemParam.getLevel(type) + add ) * strValue[1];
			break;
		case AGI:
			result = agiValue[0] + (ItemParam.getLevel(type) + add ) * agiValue[1];
			break;
		case POWER_SHOT:
			result = psValue[0] + (ItemParam.getLevel(type) + add ) * psValue[1];
			break;
		case FATAL_BLOW:
			result = (ItemParam.getLevel(type) + add == 0) ? 0 : (fbValue[0] + (ItemParam.getLevel(type) + add ) * fbValue[1]);
			break;
		case MULTI_ARROW:
			// A total of 0 gives 100. Any other total indexes maValue at total − 1, so totals
			// above 16 or below 0 throw ArrayIndexOutOfBoundsException.
			result = (ItemParam.getLevel(type) + add == 0) ? 100 : maValue[add-1+ItemParam.getLevel(type)];
			break;
		case SENIOR_HUNTER:
			result = shValue[0] + (ItemParam.getLevel(type) + add ) * shValue[1];
			break;
		case POISON_ARROW:
			result = paValue[0] + (ItemParam.getLevel(type) + add ) * paValue[1];
			break;
		case MANA_BASIC:
			result = manaValue[0] + (ItemParam.getLevel(type) + add ) * manaValue[1];
			break;
		}
		return result;
	}
	
}
