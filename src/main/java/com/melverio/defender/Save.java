/*
 * Persists game data in four private SharedPreferences files, save0 to save3: three save slots and
 * one global file. init must run first to open them, and the overloads without an index act on
 * Param.selectFile. Gold and stone are written with a companion hash and checked on load; a
 * mismatch returns 0 and wipes that slot. The global file also holds the device id and player
 * name.
 */
package com.melverio.defender;

import android.content.Context;
import android.content.SharedPreferences;

import com.melverio.defender.game.GameProfile;
import com.melverio.defender2.onlinedata.AchvData;

import java.util.UUID;

public class Save {
	private static Context _context;
	public static final int SAVE_INDEX_1 = 0;
	public static final int SAVE_INDEX_2 = 1;
	public static final int SAVE_INDEX_3 = 2;
	/**
	 * Index of the shared file holding device id and name, not tied to any save slot.
	 */
	public static final int GLOBAL_DATA = 3; 

	/**
	 * CHECK_KEY is appended to the value before hashing, and CHECK_VALUE is appended to the item
	 * name to form the hash's key, e.g. "goldcheckValue".
	 */
	public static final String CHECK_KEY = "checkChar";
	public static final String CHECK_VALUE = "checkValue";
	
	public static final String STAGE = "stage";
	public static final String GOLD = "gold";
    public static final String COST_COIN = "costCoin";
    public static final String KILL_MONSTER = "killMons";
	public static final String EQUIPED_MAGIC_1 = "equipMagic1";
	public static final String EQUIPED_MAGIC_2 = "equipMagic2";
	public static final String EQUIPED_MAGIC_3 = "equipMagic3";
	public static final String EQUIPED_BOW = "equipBow";
	public static final String STONE = "magicStone";
	public static final String FURTHEST_STAGE = "farStage";
	public static final String FURTHEST_STAGE_HARD = "farStageHard";
	public static final String HARD_MODE = "hardMode";
	public static final String MUSIC_FLAG = "musicFlag";
	public static final String SOUND_FLAG = "soundFlag";
	
	public static final String HELP = "help";
	public static final String HIDE_AD = "isShowAd";
	public static final String NO_RETRY_STAGE = "noRetryStage";
	public static final String NO_RETRY_STAGE_HARD = "noRetryStageHard";
	public static final String TOTAL_RETRY = "totalRetry";
	public static final String SINGLE_RETRY = "singleRetry";
	public static final String BOW_LOCK = "bowLock";
	public static final String IS_ABNORMAL_EXIT = "abnormal";
	public static final String HAS_SHOW_ABNORMAL = "showAbnormal";
	public static final String FF_STATE = "ffState";
	public static final String DEVICE_ID = "deviceID";
	public static final String NAME = "name";
	
	public static final String FIRE_CAST = "fireCast";
	public static final String ICE_CAST = "iceCast";
	public static final String LIGHT_CAST = "lightCast";
	
	public static final String[] MAGIC_LEVEL_LIST = new String[]{
		"fireLevel1", "fireLevel2","fireLevel3",
		"iceLevel1", "iceLevel2","iceLevel3",
		"lightLevel1", "lightLevel2","lightLevel3"};
	public static final String MAGIC_FIRE_1_LEVEL = "fireLevel1";
	public static final String MAGIC_FIRE_2_LEVEL = "fireLevel2";
	public static final String MAGIC_FIRE_3_LEVEL = "fireLevel3";
	public static final String MAGIC_ICE_1_LEVEL = "iceLevel1";
	public static final String MAGIC_ICE_2_LEVEL = "iceLevel2";
	public static final String MAGIC_ICE_3_LEVEL = "iceLevel3";
	public static final String MAGIC_LIGHT_1_LEVEL = "lightLevel1";
	public static final String MAGIC_LIGHT_2_LEVEL = "lightLevel2";
	public static final String MAGIC_LIGHT_3_LEVEL = "lightLevel3";
	

	public static final String SKILL_MULTI_ARROW_LEVEL = "multiArrowLevel";
	public static final String SKILL_POWER_SHOT_LEVEL = "powerShotLevel";
	public static final String SKILL_FATAL_BLOW_LEVEL = "fatalBlowLevel";
	
	public static final String STRENGTH_LEVEL = "strengthLevel";
	public static final String AGILITY_LEVEL = "agilityLevel";
	public static final String WALL_LEVEL = "wallLevel";
	public static final String TOWER_LEVEL = "guardLevel";
	public static final String DEFENDER_LEVEL = "defenderLevel";
	
	/**
	 * Seventeen keys, the same length as Param.levelList.
	 */
	public static final String[] SKILL_TREE_LIST = new String[]{
		"strengthLevel","agilityLevel","guardLevel","wallLevel",
		"powerShotLevel","fireLevel1","iceLevel1","lightLevel1",
		"fatalBlowLevel","fireLevel2","iceLevel2","lightLevel2",
		"multiArrowLevel","fireLevel3","iceLevel3","lightLevel3",
		"defenderLevel"};
	
	private static final int[] SaveFiles = new int[]{
	                 SAVE_INDEX_1, 
	                 SAVE_INDEX_2, 
	                 SAVE_INDEX_3, 
	                 GLOBAL_DATA
	                 };
	
	/**
	 * Filled by init; index i holds the file named "save" + i.
	 */
	private static SharedPreferences[] _saves = new SharedPreferences[SaveFiles.length];
	
	public static void init(Context context){
		_context = context;
		init();
	}
	 
	private static void init(){
		for (int i = 0; i < SaveFiles.length; i++) {
			_saves[i]=_context.getSharedPreferences("save" + i, Context.MODE_PRIVATE);
		}
	}
	public static void saveData(String item,int value){
		saveData(item, value, Param.selectFile);
	}
	/**
	 * Writes the current gold, stone and retry counts to the selected slot, then achievement data;
	 * GameActivity calls it on pause in scene 1.
	 */
	public static void pauseSaveData(){
		saveData(GOLD,Param.gold);
		saveData(STONE,Param.stone);
		saveData(TOTAL_RETRY,Param.totalRetry);
		saveData(SINGLE_RETRY,Param.singleRetry);
		AchvData.saveAchvData();
	}
	public static void saveData(String item,int value,int globalIndex){
		if(_saves[globalIndex] != null){
			SharedPreferences.Editor editor = _saves[globalIndex].edit();
			editor.putInt(item, value);
			// Compared by reference, which the GOLD and STONE constants (or equal literals, which
			// Java interns) pass; gold 100 stores the Game.md5 result for "100checkChar".
			if(item == GOLD || item == STONE){
				String checkKey = Game.md5(value+CHECK_KEY);
				editor.putString(item+CHECK_VALUE, checkKey);
			}
			// commit writes synchronously before returning.
			editor.commit();
		}
	}
	
	/**
	 * Removes every key in the slot, including the stored gold and stone hashes.
	 */
	public static void clearData(int globalIndex){
		SharedPreferences.Editor editor = _saves[globalIndex].edit();
		editor.clear();
		editor.commit();
	}
	
	public static void clearData(){
		clearData(Param.selectFile);
	}
	
	public static int loadData(String item){
		return loadData(item, Param.selectFile);
	}
	public static int loadData(String item,int globalIndex){
		// A missing key falls back to GameProfile's default for that item.
		int defaultValue = GameProfile.getDefaultValue(item);
		int returnValue = _saves[globalIndex].getInt(item, defaultValue);
		if(item == GOLD || item == STONE){
			String checkKey = _saves[globalIndex].getString(item+CHECK_VALUE, "");
			// If no hash was ever stored, a fixed string per item is compared instead.
			if(checkKey.equals("")){
					if(item == STONE){
						checkKey = "4e29b81cc5d7d3b5396952312579e241";
					}else if(item == GOLD){
						checkKey = "76de858b1664d23221ab412ed4abbb51";
					}
			}
			// On a mismatch the value becomes 0 and the whole slot is cleared, not just this key.
			if(!checkSum(returnValue,checkKey)){
				returnValue = 0;
				clearData(globalIndex);
			}
		}
		return returnValue;
	}

	/**
	 * Recomputes the hash exactly as saveData builds it and requires an exact string match.
	 */
	private static boolean checkSum(int value, String checkKey) {
		String checkMD5 = Game.md5(value+CHECK_KEY);
		if(checkMD5.equals(checkKey)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * The device id lives in the global slot; the first call makes and stores one.
	 */
	public static String loadDeviceID(){
		// A new random UUID is committed at once, so later calls return the same id.
		String id = _saves[GLOBAL_DATA].getString(DEVICE_ID, "");
		if(id.equals("")){
			id = UUID.randomUUID().toString();
			_saves[GLOBAL_DATA].edit().putString(DEVICE_ID, id).commit();
		}
		return id;
	}

	public static String loadName(){
		// Returns the fixed default name literal when none is saved; nothing is written in that
		// case.
		return _saves[GLOBAL_DATA].getString(NAME, "勇者");
	}

	public static void saveName(String name){
		_saves[GLOBAL_DATA].edit().putString(NAME, name).commit();
	}
}
