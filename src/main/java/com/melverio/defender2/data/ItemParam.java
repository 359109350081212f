/*
 * Holds current levels in two parallel arrays, one for the player's own data and one for a replay.
 * Indices 0 to 23 are item types and 24 to 27 are equip slots, so both arrays have LEVEL_SIZE +
 * EQUIP_SIZE = 28 entries. loadLevel fills only the self array from Save; the replay array changes
 * only through initLevel with isSelf false.
 */
package com.melverio.defender2.data;

import com.melverio.defender.Save;

public class ItemParam {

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
	public static final int SENIOR_HUNTER = 12;
	public static final int POISON_ARROW = 13;
	public static final int MANA_RESEARCH = 14;
	public static final int FIRE_1 = 15;
	public static final int FIRE_2 = 16;
	public static final int FIRE_3 = 17;
	public static final int ICE_1 = 18;
	public static final int ICE_2 = 19;
	public static final int ICE_3 = 20;
	public static final int LIGHT_1 = 21;
	public static final int LIGHT_2 = 22;
	public static final int LIGHT_3 = 23;
	
	public static final int BOW_EQUIP = 24;
	/**
	 * EQUIP_SIZE is a count, not an index, and sits between the slot ids.
	 */
	public static final int EQUIP_SIZE = 4;
	public static final int MAGIC1_EQUIP = 25;
	public static final int MAGIC2_EQUIP = 26;
	public static final int MAGIC3_EQUIP = 27;
	public static final int LEVEL_SIZE = 24;
    
	private static int[] selfLevel = new int[LEVEL_SIZE+EQUIP_SIZE];
	
	private static int[] replayLevel = new int[LEVEL_SIZE+EQUIP_SIZE];
	
	/**
	 * type must be 0 to 27 in either array.
	 */
	public static int getLevel(int type, boolean isSelf){
		return isSelf?selfLevel[type]:replayLevel[type];
	}

	public static int getLevel(int type){
		return getLevel(type, true);
	}
	
	public static void initLevel(int type, int level, boolean isSelf){
		if(isSelf)
			selfLevel[type] = level;
		else
			replayLevel[type] = level;
	}
	
	public static void initLevel(int type, int level){
		initLevel(type, level, true);
	}
	
	/**
	 * The keys are equipBow, equipMagic0 to equipMagic2 and skillLevel0 to skillLevel23, and all
	 * of them are written into the self array.
	 */
	public static void loadLevel(){
		initLevel(ItemParam.BOW_EQUIP, Save.loadData("equipBow"));
		initLevel(ItemParam.MAGIC1_EQUIP, Save.loadData("equipMagic0"));
		initLevel(ItemParam.MAGIC2_EQUIP, Save.loadData("equipMagic1"));
		initLevel(ItemParam.MAGIC3_EQUIP, Save.loadData("equipMagic2"));
		for(int i = 0;i<LEVEL_SIZE;i++){
			initLevel(i, Save.loadData("skillLevel"+i));
		}
	}
}
