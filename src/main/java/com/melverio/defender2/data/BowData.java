/*
 * Static lookup tables for bows, indexed by bow id 0 to 28: per-bow ability values, purchase
 * costs, and bow and arrow bitmaps. getAbility reads a row of _bowDataList by bow id and a column
 * by ability type. The FINAL bow is the exception: its row comes from _finalData, chosen by the
 * current Param.level. The bitmap arrays stay null until init is called with a GLTextures
 * instance, so getBowImg and getArrowImg only work after init.
 */
package com.melverio.defender2.data;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Param;
import com.melverio.game.opengl.Bitmap;

public class BowData {

	/**
	 * NORMAL is a bow id and shares the value 0 with STR; STR through MA are column indices into
	 * an ability row.
	 */
	public static final int NORMAL = 0;
	public static final int STR = 0;
	public static final int AGI = 1;
	public static final int PS = 2;
	public static final int FB = 3;
	public static final int MA = 4;
	/**
	 * VOL, HUR, PHA and FINAL are bow ids, not column indices; VOL has the same value as AGI.
	 */
	public static final int VOL = 1;
	/**
	 * HUR and PHA mark the first ids of the second (10 to 18) and third (19 to 28) groups of rows
	 * in the tables below.
	 */
	public static final int HUR = 10;

	public static final int PHA = 19;

	public static final int FINAL = 28;

	/**
	 * Cost per bow id: ids 0 to 9 cost 0, while ids 10 to 18 and 19 to 28 each carry their own
	 * rising scale.
	 */
	private static final int[] _bowCostList = {0, 0, 0, 0, 0,
			0, 0, 0, 0, 0,
			500, 1000, 2000, 4000, 7000,
			11000, 17000, 23000, 30000,
			2, 5, 9, 15, 26,
			39, 58, 80, 100, 250};
	
	
    /**
     * One row per bow id, 29 rows, each holding five values in the order of the column constants
     * STR, AGI, PS, FB, MA; row 28 is never read, because FINAL takes _finalData instead.
     */
    private static int [][]_bowDataList = {
		{0,0,0,0,0},//NORMAL
		{1,0,0,0,0},
		{2,0,0,0,0},
		{3,0,1,0,0},
		{4,0,1,0,0},
		{5,0,1,0,0},
		{6,0,2,0,0},
		{7,0,2,0,0},
		{8,0,2,0,0},
		{9,0,3,0,0},
		
		{1,1,0,0,0},
		{2,2,0,0,0},
		{3,2,0,1,0},
		{4,3,0,1,0},
		{4,4,0,2,0},
		{5,5,0,2,0},
		{6,5,0,3,0},
		{7,6,0,3,0},
		{8,6,0,4,0},

		{2,1,0,0,0},
		{3,2,0,1,0},
		{4,3,1,1,0},
		{5,4,1,2,0},
		{6,5,1,2,1},
		{7,6,2,2,1},
		{8,6,2,3,2},
		{9,7,3,3,2},
		{9,8,3,4,3},
		{15,9,4,5,4},
	};
    
    /**
     * Rows for the FINAL bow, one per five player levels; there are 20 rows, so levels 95 and
     * above all use the last row.
     */
    private static int [][]_finalData = {
		{2,2,0,0,0},
		{2,2,0,1,0},
		{3,3,0,1,0},
		{4,4,1,1,0},
		{5,5,1,2,0},
		{6,5,1,2,1},
		{7,6,2,2,1},
		{8,7,2,3,1},
		{9,7,2,3,2},
		{10,8,2,4,2},
		{11,8,3,4,2},
		{12,8,3,5,3},
		{13,9,3,5,3},
		{14,9,4,5,3},
		{15,9,4,5,4},
		{18,9,4,5,4},
		{21,9,4,5,4},
		{24,9,4,5,4},
		{27,9,4,5,4},
		{30,9,4,5,4},
	};

    /**
     * Both arrays are indexed by bow id and are null until init runs.
     */
    private static Bitmap[] _bowImgList;
    private static Bitmap[] _arrowImgList;

    /**
     * Returns the value in column type for bow. For FINAL it divides Param.level by 5 and caps the
     * result at the last row: level 37 gives row 7, {8,7,2,3,1}, so type AGI yields 7, while level
     * 120 gives 24, which is capped to 19. Param.level is read on each call, so the FINAL result
     * follows the current level.
     */
    public static int getAbility(int bow, int type){
        if (bow != FINAL) {
            return _bowDataList[bow][type];
        } else {
            int index = Param.level / 5;
            if (index > _finalData.length - 1) {
                index = _finalData.length - 1;
            }
            return _finalData[index][type];
        }
    }

    public static Bitmap getArrowImg(int index){
		return _arrowImgList[index];
	}

    public static Bitmap getBowImg(int index){
		return _bowImgList[index];
	}
	public static int getCost(int index){
		return _bowCostList[index];
	}
	
	// the numbers are texture ids
	public static void init(GLTextures gltextures){
		// Builds 29 arrow bitmaps, one per bow id; the texture ids are not in id order, and id 28
		// uses texture 9.
		_arrowImgList = new Bitmap[] {
                new Bitmap(gltextures, 19),	//0
                new Bitmap(gltextures, 20),
                new Bitmap(gltextures, 21),
                new Bitmap(gltextures, 22),
                new Bitmap(gltextures, 23),
                new Bitmap(gltextures, 24),
                new Bitmap(gltextures, 25),
                new Bitmap(gltextures, 26),
                new Bitmap(gltextures, 27),
                new Bitmap(gltextures, 28),	//9

                new Bitmap(gltextures, 0),	//10
                new Bitmap(gltextures, 1),
                new Bitmap(gltextures, 2),
                new Bitmap(gltextures, 3),
                new Bitmap(gltextures, 4),
                new Bitmap(gltextures, 5),
                new Bitmap(gltextures, 6),
                new Bitmap(gltextures, 7),
                new Bitmap(gltextures, 8),

                new Bitmap(gltextures, 10),	//19
                new Bitmap(gltextures, 11),
                new Bitmap(gltextures, 12),
                new Bitmap(gltextures, 13),
                new Bitmap(gltextures, 14),
                new Bitmap(gltextures, 15),
                new Bitmap(gltextures, 16),
                new Bitmap(gltextures, 17),
                new Bitmap(gltextures, 18),	//27

                new Bitmap(gltextures, 9),	//28
        };
		
        // Bow bitmaps follow the same 29-entry layout, with id 28 using texture 38.
        _bowImgList = new Bitmap[] {
                new Bitmap(gltextures, 48),	//0
                new Bitmap(gltextures, 49),
                new Bitmap(gltextures, 50),
                new Bitmap(gltextures, 51),
                new Bitmap(gltextures, 52),
                new Bitmap(gltextures, 53),
                new Bitmap(gltextures, 54),
                new Bitmap(gltextures, 55),
                new Bitmap(gltextures, 56),
                new Bitmap(gltextures, 57),	//9


                new Bitmap(gltextures, 29),	//10
                new Bitmap(gltextures, 30),	
                new Bitmap(gltextures, 31),	
                new Bitmap(gltextures, 32),	
                new Bitmap(gltextures, 33),	
                new Bitmap(gltextures, 34),	
                new Bitmap(gltextures, 35),	
                new Bitmap(gltextures, 36),	
                new Bitmap(gltextures, 37),	
            
            
                new Bitmap(gltextures, 39),	//19
                new Bitmap(gltextures, 40),	
                new Bitmap(gltextures, 41),	
                new Bitmap(gltextures, 42),	
                new Bitmap(gltextures, 43),	
                new Bitmap(gltextures, 44),	
                new Bitmap(gltextures, 45),	
                new Bitmap(gltextures, 46),	
                new Bitmap(gltextures, 47),	//27

                new Bitmap(gltextures, 38),	//28
        };
	}
}
