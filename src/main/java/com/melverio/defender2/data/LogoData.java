/*
 * Holds logo bitmaps in a 30-slot array indexed by the constants, filled by init from GLTextures
 * texture ids. Only 16 slots get a bitmap: the fire, ice and light tiers, TOWER, WALL, STRENGTH,
 * AGILITY, POWER_SHOT, FATAL_BLOW and MULTI_ARROWS. getLogo returns whatever the slot holds.
 * NORMAL, the POWER, SPEED and MULTI tiers, FINAL_WEAPON and slots 27 to 29 return null, as does
 * any slot read before init.
 */
package com.melverio.defender2.data;

import com.melverio.defender.GLTextures;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

public class LogoData {
    public static final int NORMAL = 0;

    public static final int POWER_1 = 1;
    public static final int POWER_2 = 2;
    public static final int POWER_3 = 3;
    public static final int SPEED_1 = 4;
    public static final int SPEED_2 = 5;
    public static final int SPEED_3 = 6;
    public static final int MULTI_1 = 7;
    public static final int MULTI_2 = 8;
    public static final int MULTI_3 = 9;
    public static final int FIRE_1 = 10;
    public static final int FIRE_2 = 11;
    public static final int FIRE_3 = 12;
    public static final int ICE_1 = 13;
    public static final int ICE_2 = 14;
    public static final int ICE_3 = 15;
    public static final int LIGHT_1 = 16;
    public static final int LIGHT_2 = 17;
    public static final int LIGHT_3 = 18;

    public static final int TOWER = 19;
    public static final int WALL = 20;

    public static final int STRENGTH = 21;
    public static final int AGILITY = 22;
    

    public static final int POWER_SHOT = 23;
    public static final int FATAL_BLOW = 24;
    public static final int MULTI_ARROWS = 25;

    public static final int FINAL_WEAPON = 26;

	
	/**
	 * Sized 30, above the largest constant, 26.
	 */
	private static Bitmap[] _logoList = new Bitmap[30];
    
    /**
     * index must be 0 to 29; a higher index throws ArrayIndexOutOfBoundsException.
     */
    public static Bitmap getLogo(int index){
    	return _logoList[index];
    }
    
    // the numbers are texture ids
    public static void init(GLTextures gltextures){
        // Every logo is created with ScaleType.KeepRatio, and the texture ids are not in constant
        // order.
        _logoList[FIRE_1] = new Bitmap(gltextures, 328, ScaleType.KeepRatio);
        _logoList[FIRE_2] = new Bitmap(gltextures, 329, ScaleType.KeepRatio);
        _logoList[FIRE_3] = new Bitmap(gltextures, 330, ScaleType.KeepRatio);

        _logoList[ICE_1] = new Bitmap(gltextures, 331, ScaleType.KeepRatio);
        _logoList[ICE_2] = new Bitmap(gltextures, 332, ScaleType.KeepRatio);
        _logoList[ICE_3] = new Bitmap(gltextures, 333, ScaleType.KeepRatio);

        _logoList[LIGHT_1] = new Bitmap(gltextures, 334, ScaleType.KeepRatio);
        _logoList[LIGHT_2] = new Bitmap(gltextures, 335, ScaleType.KeepRatio);
        _logoList[LIGHT_3] = new Bitmap(gltextures, 336, ScaleType.KeepRatio);

        _logoList[TOWER] = new Bitmap(gltextures, 338, ScaleType.KeepRatio);
        _logoList[WALL] = new Bitmap(gltextures, 325, ScaleType.KeepRatio);
        

        _logoList[STRENGTH] = new Bitmap(gltextures, 342, ScaleType.KeepRatio);
        _logoList[AGILITY] = new Bitmap(gltextures, 324, ScaleType.KeepRatio);
        

        _logoList[FATAL_BLOW] = new Bitmap(gltextures, 327, ScaleType.KeepRatio);
        _logoList[MULTI_ARROWS] = new Bitmap(gltextures, 339, ScaleType.KeepRatio);
        _logoList[POWER_SHOT] = new Bitmap(gltextures, 340, ScaleType.KeepRatio);
    }
}
