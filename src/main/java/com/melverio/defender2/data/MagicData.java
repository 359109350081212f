/*
 * Holds the spell table and the shared magic-ball graphics, all built by init from a GLTextures
 * source. init creates one enclosing MagicData, which the inner SigMagic class needs. It then
 * calls magicBallInit to load the shared effect and ball animations, and fills the _magicList
 * slots named by the spell-id constants with costs, power, range, timing and animation series. The
 * static getters then index by spell id or by element type and return whatever init stored. Before
 * init, getMagicData and getMagicBallBg return null.
 */
package com.melverio.defender2.data;

import com.melverio.defender.GLTextures;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

public class MagicData {
	
    public static final int LOCKED = 0;
    
    /**
     * Element types select graphics in getMagicBall, getMagicBallBg and getMagicBallRing. Any
     * value not ICE, FIRE or LIGHT gets the normal graphics.
     */
    public static final int NORMAL = 0;
    public static final int FIRE = 1;
    public static final int ICE = 2;
    public static final int LIGHT = 3;
    
	/**
	 * Spell ids are direct indexes into _magicList and MAGIC_BUTTON_IMG_ID. They span 1 to 9,
	 * three per element: fire 1, 2, 3; ice 5, 6, 4; lightning 7, 8, 9.
	 */
	public static final int FIRE_BALL = 1;//圆火球
	public static final int FROST_NOVA = 5;//寒冰冲击
	public static final int LIGHTNING_STRIKE = 7;//闪电术

	public static final int METEOR = 2;
	public static final int THUNDER_STORM = 8;//雷魔法
	public static final int ICE_AGE = 6;//冰河期

	public static final int ARMAGEDDON = 3;
	public static final int GLACIAL_SPIKE = 4;//冰刺
	public static final int RAGNAROK = 9;

	
	
	/**
	 * Frame texture ids handed to BitmapSeriesDiff in this order. init copies each array's length
	 * into SigMagic.imgFrameNum, so adding or removing an id changes the recorded frame count too.
	 */
	private static final int[] FIRE_BALL_ID = new int[]{
		203, 204, 205, 206
	};
	
	private static final int[] FIRE_BLAST_ID = new int[]{
		207, 208, 209, 210, 211, 212, 213, 214, 215, 216
	};
	
	private static final int[] ICE_PITON_ID = new int[]{
		250, 251, 252, 253
	};
	
	private static final int[] ICE_PITON_BLAST_ID = new int[]{
		254, 255, 256, 257
	};
	
	private static final int[] LIGHTNING_STRIKE_ID = new int[]{
		313, 314, 315,316, 317, 318
	};
	

	
	//闪电球
	private static final int[] LIGHT_SHOCK_ID = new int[]{
		466, 467, 468, 469
	};
	//地面燃火
	private static final int[] BURN_ID = new int[]{
		105, 106, 107, 108, 109, 110
	};
	//魔法球_普通
	private static final int[] MAGIC_BALL_NORMAL_ID = new int[]{
		410, 411, 412, 413, 414, 415, 416, 417, 418, 419
	};
	//魔法球_星星
	private static final int[] MAGIC_BALL_STAR_ID = new int[]{
		66, 67, 68, 69, 70, 71, 72, 73, 74, 75
	};
	//魔法球按钮图片
	private static final int[] MAGIC_BUTTON_IMG_ID = new int[]{
		353, 346, 347, 348, 350, 351,352, 343, 344, 345
	};
	/**
	 * Indexes with no bounds check. The table has ten entries, so only ids 0 to 9 are valid; any
	 * other id throws ArrayIndexOutOfBoundsException.
	 */
	public static int getButtonImgID(int id){
		return MAGIC_BUTTON_IMG_ID[id];
	}
	
	/**
	 * Three level bitmaps per element, indexed by the level argument of getMagicBall.
	 * magicBallInit fills the three normalBall slots.
	 */
	private static Bitmap[] fireBall = new Bitmap[3];
	private static Bitmap[] iceBall = new Bitmap[3];
	private static Bitmap[] lightBall = new Bitmap[3];
	private static Bitmap[] normalBall = new Bitmap[3];
	/**
	 * Any type other than ICE, FIRE or LIGHT, including LOCKED, falls through to the normal ball.
	 * level must be 0, 1 or 2.
	 */
	public static Bitmap getMagicBall(int type, int level){
		switch(type){
		case ICE:
			return iceBall[level];
			
		case FIRE:
			return fireBall[level];
			
		case LIGHT:
			return lightBall[level];
		}
		return normalBall[level];
	}
	
	
	private static BitmapSeriesDiff fireBG;
	private static BitmapSeriesDiff iceBG;
	private static BitmapSeriesDiff lightBG;
	private static BitmapSeriesDiff normalBG;
	
	
	/**
	 * Same fallback rule as getMagicBall: an unknown type, or LOCKED, returns normalBG.
	 */
	public static BitmapSeriesDiff getMagicBallBg(int type){
		switch(type){
		case ICE:
			return iceBG;
			
		case FIRE:
			return fireBG;
			
		case LIGHT:
			return lightBG;
		}
		return normalBG;
	}
	
	private static Bitmap iceRing;
	private static Bitmap fireRing;
	private static Bitmap lightRing;
	private static Bitmap normalRing;
	
	/**
	 * Resolves the ring bitmap by element type, with normalRing as the fallback for any other
	 * value.
	 */
	public static Bitmap getMagicBallRing(int type){
		switch(type){
		case ICE:
			return iceRing;
			
		case FIRE:
			return fireRing;
			
		case LIGHT:
			return lightRing;
		}
		return normalRing;
	}
	
	private static BitmapSeriesDiff star;
	public static BitmapSeriesDiff getMagicBallStar(){
		return star;
	}
	/**
	 * Public and reassigned by magicBallInit on each init, so readers should fetch them after init
	 * rather than cache them across calls.
	 */
	public static BitmapSeriesDiff shock;
	public static BitmapSeriesDiff burn;
	
	/**
	 * Inner, non-static class, so each instance needs an enclosing MagicData, which is why init
	 * uses INSTANCE.new. init gives power, goldCost, manaCost and speTime four entries each. img
	 * has five slots: fire and ice spells fill img[0] and img[1], lightning spells fill only
	 * img[0], and the rest stay null. imgFrameNum[i] matches img[i]'s frame count, e.g. 4 and 10
	 * for FIRE_BALL.
	 */
	public class SigMagic {		
		public int[] power;
		public int range;
		
		public int[] goldCost;
		public int[] manaCost;
		

		public int[] speTime;
		
		
		public BitmapSeriesDiff[] img = new BitmapSeriesDiff[5];
		public int[] imgFrameNum = new int[5];
	}

	
	/**
	 * Capacity of _magicList. init uses only indexes 1 to 9, so every other slot stays null and
	 * getMagicData returns null for it.
	 */
	private static final int MAGIC_MAX_NUMBER = 50;
	private static SigMagic[] _magicList = new SigMagic[MAGIC_MAX_NUMBER];
	private static MagicData INSTANCE;
	
	/**
	 * Scratch pointer used only while init fills each entry. After init it is left pointing at the
	 * RAGNAROK entry.
	 */
	private static SigMagic currentMagic;
	public static SigMagic getMagicData(int id){
		return _magicList[id];
	}
	
	/**
	 * Each call builds fresh SigMagic and BitmapSeriesDiff objects for every spell, but INSTANCE
	 * is created only once. Callers that kept a SigMagic from an earlier call keep the old object.
	 */
	public static void init(GLTextures textures){
		
		if(INSTANCE == null){
			INSTANCE = new MagicData();
		}
		
		magicBallInit(textures);
		
		_magicList[FIRE_BALL] = INSTANCE.new SigMagic();
		
		currentMagic = _magicList[FIRE_BALL];
		currentMagic.power=new int[]{50,30,0,0};
		currentMagic.range=105;
		currentMagic.goldCost=new int[]{5,0,0,0};
		currentMagic.manaCost=new int[]{35,0,0,0};
		currentMagic.speTime=new int[]{2000,1000,0,0};
		currentMagic.img[0] = new BitmapSeriesDiff(textures,FIRE_BALL_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		currentMagic.imgFrameNum[0] = FIRE_BALL_ID.length;
		currentMagic.img[1] = new BitmapSeriesDiff(textures,FIRE_BLAST_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		currentMagic.imgFrameNum[1] = FIRE_BLAST_ID.length;
		
		// Within an element the three spells share range and animations and scale their costs. For
		// fire, gold goes 5, 7, 15 and mana 35, 65, 125; ice and lightning use the same mana
		// steps.
		_magicList[METEOR] = INSTANCE.new SigMagic();
		
		currentMagic = _magicList[METEOR];
		currentMagic.power=new int[]{150,50,0,0};
		
		currentMagic.goldCost=new int[]{7,0,0,0};
		currentMagic.range=105;
		currentMagic.manaCost=new int[]{65,0,0,0};
		currentMagic.speTime=new int[]{3000,1000,0,0};
		currentMagic.img[0] = new BitmapSeriesDiff(textures,FIRE_BALL_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		currentMagic.imgFrameNum[0] = FIRE_BALL_ID.length;
		currentMagic.img[1] = new BitmapSeriesDiff(textures,FIRE_BLAST_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		currentMagic.imgFrameNum[1] = FIRE_BLAST_ID.length;
		

		_magicList[ARMAGEDDON] = INSTANCE.new SigMagic();
		
		currentMagic = _magicList[ARMAGEDDON];
		currentMagic.power=new int[]{140,60,0,0};
		currentMagic.goldCost=new int[]{15,0,0,0};
		currentMagic.range=105;
		currentMagic.manaCost=new int[]{125,0,0,0};
		currentMagic.speTime=new int[]{5000,1000,0,0};
		currentMagic.img[0] = new BitmapSeriesDiff(textures,FIRE_BALL_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		currentMagic.imgFrameNum[0] = FIRE_BALL_ID.length;
		
		currentMagic.img[1] = new BitmapSeriesDiff(textures,FIRE_BLAST_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		currentMagic.imgFrameNum[1] = FIRE_BLAST_ID.length;

		
		_magicList[FROST_NOVA] = INSTANCE.new SigMagic();
		
		currentMagic = _magicList[FROST_NOVA];
		currentMagic.power=new int[]{20,20,0,0};
		currentMagic.goldCost=new int[]{3,0,0,0};
		currentMagic.range=130;

		currentMagic.manaCost=new int[]{35,0,0,0};
		currentMagic.speTime=new int[]{2000,1000,0,0};
		currentMagic.img[0] = new BitmapSeriesDiff(textures,ICE_PITON_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		currentMagic.imgFrameNum[0] = ICE_PITON_ID.length;
		

		currentMagic.img[1] = new BitmapSeriesDiff(textures,ICE_PITON_BLAST_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		currentMagic.imgFrameNum[1] = ICE_PITON_BLAST_ID.length;
		

		_magicList[GLACIAL_SPIKE] = INSTANCE.new SigMagic();
		
		currentMagic = _magicList[GLACIAL_SPIKE];
		currentMagic.power=new int[]{35,20,0,0};
		currentMagic.goldCost=new int[]{7,0,0,0};
		currentMagic.range=130;
		currentMagic.manaCost=new int[]{65,0,0,0};
		currentMagic.speTime=new int[]{4000,1000,0,0};
		currentMagic.img[0] = new BitmapSeriesDiff(textures,ICE_PITON_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		currentMagic.imgFrameNum[0] = ICE_PITON_ID.length;

		currentMagic.img[1] = new BitmapSeriesDiff(textures,ICE_PITON_BLAST_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		currentMagic.imgFrameNum[1] = ICE_PITON_BLAST_ID.length;
		

		_magicList[ICE_AGE] = INSTANCE.new SigMagic();
		currentMagic = _magicList[ICE_AGE];
		currentMagic.power=new int[]{60,30,0,0};
		currentMagic.goldCost=new int[]{15,0,0,0};
		currentMagic.range=130;
		currentMagic.manaCost=new int[]{125,0,0,0};
		currentMagic.speTime=new int[]{7000,1000,0,0};
		currentMagic.img[0] = new BitmapSeriesDiff(textures,ICE_PITON_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		currentMagic.imgFrameNum[0] = ICE_PITON_ID.length;
		currentMagic.img[1] = new BitmapSeriesDiff(textures,ICE_PITON_BLAST_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		currentMagic.imgFrameNum[1] = ICE_PITON_BLAST_ID.length;
		
		// Lightning spells set only img[0], so img[1] and imgFrameNum[1] stay null and 0 for them.
		_magicList[LIGHTNING_STRIKE] = INSTANCE.new SigMagic();
		
		currentMagic = _magicList[LIGHTNING_STRIKE];
		currentMagic.power=new int[]{35,25,0,0};
		currentMagic.goldCost=new int[]{3,0,0,0};
		currentMagic.range=120;
		currentMagic.manaCost=new int[]{35,0,0,0};
		currentMagic.speTime=new int[]{3000,1000,0,0};
		currentMagic.img[0] = new BitmapSeriesDiff(textures,LIGHTNING_STRIKE_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		currentMagic.imgFrameNum[0] = LIGHTNING_STRIKE_ID.length;

		
		_magicList[THUNDER_STORM] = INSTANCE.new SigMagic();
		
		currentMagic = _magicList[THUNDER_STORM];
		currentMagic.power=new int[]{45,20,0,0};
		currentMagic.goldCost=new int[]{7,0,0,0};
		currentMagic.range=120;
		currentMagic.manaCost=new int[]{65,0,0,0};
		// The only entry whose second speTime value is 500 rather than 1000.
		currentMagic.speTime=new int[]{6500,500,0,0};
		currentMagic.img[0] = new BitmapSeriesDiff(textures,LIGHTNING_STRIKE_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		currentMagic.imgFrameNum[0] = LIGHTNING_STRIKE_ID.length;

		_magicList[RAGNAROK] = INSTANCE.new SigMagic();
		
		currentMagic = _magicList[RAGNAROK];
		currentMagic.power=new int[]{100,40,0,0};
		currentMagic.goldCost=new int[]{15,0,0,0};
		currentMagic.range=120;
		currentMagic.manaCost=new int[]{125,0,0,0};
		currentMagic.speTime=new int[]{9000,1000,0,0};
		currentMagic.img[0] = new BitmapSeriesDiff(textures,LIGHTNING_STRIKE_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		currentMagic.imgFrameNum[0] = LIGHTNING_STRIKE_ID.length;
		
	}
	
	/**
	 * Loads the effect animations shock and burn, plus the normal element's background series,
	 * star series, three level bitmaps and ring, from fixed texture ids.
	 */
	private static void magicBallInit(GLTextures textures) {
		shock = new BitmapSeriesDiff(textures,LIGHT_SHOCK_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		burn = new BitmapSeriesDiff(textures,BURN_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		
		//普通
		normalBG = new BitmapSeriesDiff(textures,MAGIC_BALL_NORMAL_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		star = new BitmapSeriesDiff(textures,MAGIC_BALL_STAR_ID,ScaleType.KeepRatio,AlignType.CENTER,AlignType.CENTER);
		normalBall[0] = new Bitmap(textures,420,ScaleType.KeepRatio);
		normalBall[1] = new Bitmap(textures,421,ScaleType.KeepRatio);
		normalBall[2] = new Bitmap(textures,422,ScaleType.KeepRatio);
		normalRing = new Bitmap(textures,458,ScaleType.KeepRatio);
	}
}
