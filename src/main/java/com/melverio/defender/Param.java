/*
 * Holds global static state. Fixed constants cover the 800x480 design size, timings, texture
 * groups and handler message codes. Mutable fields for the current save slot, upgrades, music and
 * online-match stats are read and written directly by GameActivity, Save and game code. There is
 * no logic here; values last only as long as the process unless Save stores them.
 */
package com.melverio.defender;

import com.melverio.game.sound.SoundType;

public class Param {
    public static final int DESIGNED_SCREEN_WIDTH = 800;
    public static final int DESIGNED_SCREEN_HEIGHT = 480;
    public static final int GAME_FRAME_LIMIT = 50;
    public static final int UPGRADE_LEVEL = 5;
    public static final int STONE_ORIGINAL = 2;
    public static final int GOLD_ORIGINAL = 100;
    public static final int BE_HIT_TIME = 200;
    public static final int WALL_X = 150;
    public static final int DIE_SHOW_TIME=2000;

    public static final boolean IS_FAKE_LANDSCAPE=false;

    public static final int METEOR_SPEED=1000;
    public static final int MISSILE_SPEED=500;
    public static final int MAGIC_FRAME_TIME = 80;

    /**
     * Texture group ids, each used as an index into textureFolder; for example, SHOP 5 selects
     * "shop".
     */
    public static final int ALWAYS=0;
    public static final int COVER=1;
    public static final int SAVE=2;
    public static final int RESEARCH=3;
    public static final int ACHIEVE=4;
    public static final int SHOP=5;
    public static final int GAME=6;
    public static final int STATS=7;
    public static final int NEEDED=8;

    /**
     * Nine folder names, one for each id 0 to 8 above, so their order must match those constants.
     */
    public static final String[] textureFolder = new String[]{"always",
            "cover", "save", "research", "achieve", "shop", "game","stats","needed"};
    
    public static final boolean GAME_LANDSCAPE = true;    
    // if it is landscape mode, 
    // is bow and arrows turn left?
    public static boolean IS_TOWARDS_LEFT = true;
    // is clipping the extra area went landscape to portrait?
    public static boolean CLIP_EXTRA_AREA = false;
    public static final float ARROW_WIDTH_MID_FIX = 0.1f;
	public static int multi_number;
	public static int multi_power;
	public static int powerShot_dis;
	public static int fatalBlow_rate;//%
	public static int castFire;
	public static int castIce;
	public static int castLight;
	public static int lifePercent;
	/**
	 * Scene to return to when back is pressed in scene 6.
	 */
	public static int shopEnterScene;
	public static int addManaData;
	public static float Density = 0f;
	
	public static int noRetryStage;
	public static int totalRetry;
	public static int singleRetry;
	public static int noRetryStageHard;
	public static int stone;

	public static int furthestStage;
	public static int furthestStageHard;
	public static int kills;//normal + hard
	public static int killMons;//monster kills
	public static int gold;
	public static int costCoin;
	public static int stage;
	/**
	 * Nine entries, the same count as Save.MAGIC_LEVEL_LIST.
	 */
	public static int[] spellData = new int[9];
	
	public static final int BOW_X = 10;
	public static final int BOW_Y = 240;
	
	public static final int MANA_PER_STONE = 50;
	
	/**
	 * Set true in GameActivity.onCreate and false in onPause.
	 */
	public static boolean isCreate = false;
	
	/**
	 * Message codes for GameActivity's handler; that handler also uses 2 and 3 as literal banner
	 * codes, so new codes must not reuse those values.
	 */
	public static final int MORE_BUTTON=0;
	public static final int SHARE_BUTTON=1;
	public static final int SHOW_RATE=4;
	public static final int COVER_BUTTON_CLICK=10;
	public static boolean isShowAd = false;
	

    public static boolean MUSIC_FLAG = true;
    /**
     * Replayed by GameActivity when the window regains focus, and cleared in onDestroy.
     */
    public static SoundType CURRENT_MUSIC = null;
    public static boolean SOUND_EFFECT_FLAG = true;
    
    /**
     * Save slot 0 to 2; Save's overloads without an index use it, and buyItem sends it with each
     * purchase request.
     */
    public static int selectFile = 0;
    public static int selectBow = 0;
	public static boolean isHardMode = false;
	/**
	 * Seventeen entries, the same count as the keys in Save.SKILL_TREE_LIST.
	 */
	public static int[] levelList = new int[17];
	
	//index 0~2
	public static int equipedMagic_fire = 0;
	public static int equipedMagic_ice = 0;
	public static int equipedMagic_light = 0;
	public static int[] equipedList = new int[] {equipedMagic_fire,equipedMagic_ice,equipedMagic_light};
	public static boolean isMoreHighLight = false;
	/**
	 * Set in onStart and subtracted in onStop to get the logged session length.
	 */
	public static long sessionStartTime;

	public static boolean isOnlineMode = false;
	public static boolean isWin = false;
	public static int level;
	public static int xp;
	public static int win;
	public static int lose;
	public static int btLevel;
	public static int btTime;
	public static int costStone;
	public static int totalKills;
	public static int time;
	public static int singleBattleTime;
	public static long randomSeed1, randomSeed2, randomSeed3;
	public static int repHp, repMp, repHpPercent, repMpPercent;
	public static int atkSpd_decRate;
	public static int extraGold, extraMana, extraDmg, extraFire, extraIce, extraLight,
			extraLocalXp, extraBattleXp;
}
