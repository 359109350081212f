/*
 * Computes the upgrade price of an item type from its current self level, and tells which types
 * are paid in gold. Each cost array holds a base and a per-level step, so most prices are base +
 * step * level. STR, AGI, POWER_SHOT, FATAL_BLOW and MULTI_ARROW add extra charges once the level
 * passes a threshold. Levels come from ItemParam.getLevel, so prices change as those levels are
 * updated.
 */
package com.melverio.defender2.data;

public class ItemCost {
	

	/**
	 * Each array is {base, step per level}.
	 */
	private static int[] cityWallCost = {700,800};
	private static int[] lavaCost = {10,140};
	private static int[] lavaAtkCost = {1000,500};
	private static int[] lavaSlowCost = {10,5};
	private static int[] magicTowerCost = {10,140};
	private static int[] towerAtkCost = {1000,500};
	private static int[] towerSplCost = {10,5};

	private static int[] strCost = {300,200};
	private static int[] agiCost = {300,200};
	
	private static int[] powShotCost = {1000,800};
	private static int[] fatalBlowCost = {1500,1500};
	private static int[] multiArrowCost = {5000,10000};
	private static int[] seniorHunterCost = {2000,2000};
	private static int[] poisonArrowCost = {3000,4000};
	
	private static int[] manaResrchCost = {5,5};
	
	private static int[] magic1Cost = {5,2};
	private static int[] magic2Cost = {9,3};
	private static int[] magic3Cost = {13,4};
	
	/**
	 * Returns 0 for types 24 to 27, which have no case in the switch.
	 */
	public static int getCost(int type){
		int level = ItemParam.getLevel(type);
		int cost = 0;
		switch(type){
			case ItemParam.WALL:
				cost = cityWallCost[0]+cityWallCost[1]*level;
				break;
			case ItemParam.RIVER:
				cost = lavaCost[0]+lavaCost[1]*level;
				break;
			case ItemParam.RIVER_ATK:
				cost = lavaAtkCost[0]+lavaAtkCost[1]*level;
				break;
			case ItemParam.RIVER_SLOW:
				cost = lavaSlowCost[0]+lavaSlowCost[1]*level;
				break;
			case ItemParam.TOWER:
				cost = magicTowerCost[0]+magicTowerCost[1]*level;
				break;
			case ItemParam.TOWER_ATK:
				cost = towerAtkCost[0]+towerAtkCost[1]*level;
				break;
			case ItemParam.TOWER_SPU:
				cost = towerSplCost[0]+towerSplCost[1]*level;
				break;
			case ItemParam.STR:
				cost = strCost[0]+strCost[1]*level;
				// From level 90, each level past 89 adds step*20 more; level 95 gives 300+200*95 =
				// 19300, plus 200*6*20 = 24000, for 43300.
				if(level>=90)cost += strCost[1]*(level-89)*20;
				break;
			case ItemParam.AGI:
				cost = agiCost[0]+agiCost[1]*level;
				// The two surcharges stack: level 36 gives 300+200*36 = 7500, plus 2500*7 = 17500,
				// plus 20000*2 = 40000, for 65000.
				if(level>=30)cost += 2500*(level-29);
				if(level>=35)cost += 20000*(level-34);
				break;
			case ItemParam.POWER_SHOT:
				cost = powShotCost[0]+powShotCost[1]*level;
				// From level 5, each level past 4 adds ten more steps; level 5 gives 1000+800*5 =
				// 5000, plus 800*1*10 = 8000, for 13000.
				if(level>=5)cost += powShotCost[1]*(level-4)*10;
				break;
			case ItemParam.FATAL_BLOW:
				cost = fatalBlowCost[0]+fatalBlowCost[1]*level;
				if(level>=5)cost += fatalBlowCost[1]*(level-4)*10;
				break;
			case ItemParam.MULTI_ARROW:
				cost = multiArrowCost[0]+multiArrowCost[1]*level;
				// Here the surcharge is two steps per level past 4.
				if(level>=5)cost += multiArrowCost[1]*(level-4)*2;
				break;
			case ItemParam.SENIOR_HUNTER:
				cost = seniorHunterCost[0]+seniorHunterCost[1]*level;
				break;
			case ItemParam.POISON_ARROW:
				cost = poisonArrowCost[0]+poisonArrowCost[1]*level;
				break;
			case ItemParam.MANA_RESEARCH:
				cost = manaResrchCost[0]+manaResrchCost[1]*level;
				break;
			case ItemParam.FIRE_1:
			case ItemParam.ICE_1:
			case ItemParam.LIGHT_1:
				cost = magic1Cost[0]+magic1Cost[1]*level;
				break;
			case ItemParam.FIRE_2:
			case ItemParam.ICE_2:
			case ItemParam.LIGHT_2:
				cost = magic2Cost[0]+magic2Cost[1]*level;
				break;
			case ItemParam.FIRE_3:
			case ItemParam.ICE_3:
			case ItemParam.LIGHT_3:
				cost = magic3Cost[0]+magic3Cost[1]*level;
				break;
		}
		return cost;
	}
	
	/**
	 * Returns false for the listed river, tower, mana and magic types, and true for every other
	 * type, including RIVER_ATK, TOWER_ATK and types that have no item.
	 */
	public static boolean isGoldPay(int type){
		boolean isGold = true;
		switch(type){
			case ItemParam.RIVER:
			case ItemParam.RIVER_SLOW:
			case ItemParam.TOWER:
			case ItemParam.TOWER_SPU:
			case ItemParam.MANA_RESEARCH:
			case ItemParam.FIRE_1:
			case ItemParam.FIRE_2:
			case ItemParam.FIRE_3:
			case ItemParam.LIGHT_1:
			case ItemParam.LIGHT_2:
			case ItemParam.LIGHT_3:
			case ItemParam.ICE_1:
			case ItemParam.ICE_2:
			case ItemParam.ICE_3:
				isGold = false;
				break;
		}
		return isGold;
	}
}
