/*
 * Holds a fixed table of monster stats and sprite handles, filled by init and read by type index
 * through getData. init must run first: it creates the single outer instance, which SigMonster
 * needs because it is a non-static inner class, builds the shared health-bar bitmaps, and then
 * fills slots 0 to 6, using currentMonster as a cursor for each block of assignments. Before init
 * every slot is null, and after it slots 7 to 49 still are. Each later init call rebuilds every
 * entry and bitmap but keeps the same outer instance.
 */
package com.melverio.defender2.data;

import com.melverio.defender.GLTextures;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

public class MonsterData {

	/**
	 * Created at most once, so every SigMonster built by repeated init calls shares this enclosing
	 * instance.
	 */
	private static MonsterData INSTANCE;
	
	/**
	 * Both sentinels are negative, so they must be turned into a real type id before getData;
	 * passing one straight in throws ArrayIndexOutOfBoundsException.
	 */
	public static final int RANDOM = -10;
	public static final int THE_SAME = -1;

	/**
	 * Type ids are also the slot indices in _DataList; init fills exactly these seven, 0 through
	 * 6.
	 */
	public static final int BOXING_BIRD = 0;
	public static final int RABBIT = 1;
	public static final int MAGIC_EYE = 2;
	public static final int DEVIL = 3;
	public static final int BOSS_1 = 4;
	public static final int BOSS_2 = 5;
	public static final int STONE_MACHINE = 6;

	/**
	 * Only the first seven of the 50 slots are ever filled; the others stay null.
	 */
	private final static int MONSTER_MAX_NUM = 50;

	private static SigMonster[] _DataList = new SigMonster[MONSTER_MAX_NUM];
	/**
	 * Write cursor for init; after init returns it still points at the STONE_MACHINE entry.
	 */
	private static MonsterData.SigMonster currentMonster;
	
	public static Bitmap BLOOD_PIECE;
	public static Bitmap BLOOD_FRAME;
	
	/**
	 * Plain array read with no checks. It returns null before init or for slots 7 to 49, and
	 * throws for negative ids or ids of 50 and above.
	 */
	public static SigMonster getData(int type){
		return _DataList[type];
	}
	
	/**
	 * Each monster block follows one order: stats, then images, then ImgWidth and ImgHeight read
	 * back from MonsterImg, then attack reach, frame counts and the four Img*Correct values.
	 */
	public static void init(GLTextures texture){
		if (INSTANCE == null) {
			INSTANCE = new MonsterData();
		}
		BLOOD_PIECE = new Bitmap(texture, 593,
				ScaleType.KeepRatio);
		BLOOD_FRAME= new Bitmap(texture, 389,ScaleType.KeepRatio);
		
		_DataList[BOXING_BIRD] = INSTANCE.new SigMonster();

		// PowerRes, SpeedRes and MultiRes are 1.0 for every monster in this table. Only MagicRes
		// differs: 2 for BOSS_1, 0.5 for BOSS_2 and 5 for STONE_MACHINE.
		currentMonster = _DataList[BOXING_BIRD];
		currentMonster.Hp = 50;
		currentMonster.Atk = 3;
		currentMonster.AtkCoolDown = 1000;
		currentMonster.PowerRes = 1.0f;
		currentMonster.SpeedRes = 1.0f;
		currentMonster.MultiRes = 1.0f;
		currentMonster.MagicRes = 1f;
		currentMonster.RunSpeed = 100;
		currentMonster.BeHitDelayRate = 0.5f;

		// The id array passed here has one entry per frame: 6 run + 10 attack + 3 die = 19, which
		// is the length of MonsterImgID.BOXING_BIRD. The frame counts and the array must therefore
		// change together.
		currentMonster.MonsterImg = new BitmapSeriesDiff(texture,
				MonsterImgID.BOXING_BIRD, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);
		currentMonster.FreezeImg = new Bitmap(texture,
				449, ScaleType.KeepRatio);

		// This must come after MonsterImg is assigned, since the size is read from it; swapping
		// the order would dereference null.
		currentMonster.ImgWidth = currentMonster.MonsterImg.getWidth();
		currentMonster.ImgHeight = currentMonster.MonsterImg.getHeight();

		currentMonster.AttackX = 165;

		// Every AtkJudgeFrame in this table lies within its monster's AtkFrameNum; here 7 falls
		// inside 10 attack frames.
		currentMonster.AtkJudgeFrame = 7;
		currentMonster.RunFrameNum = 6;
		currentMonster.AtkFrameNum = 10;
		currentMonster.DieFrameNum = 3;

		currentMonster.ImgLeftCorrect = 0.1f;
		currentMonster.ImgRightCorrect = 0.5f;
		currentMonster.ImgBottomCorrect = 0.4f;
		currentMonster.ImgTopCorrect = 0.25f;

		_DataList[RABBIT] = INSTANCE.new SigMonster();

		currentMonster = _DataList[RABBIT];
		currentMonster.Hp = 45;
		currentMonster.Atk = 3;
		currentMonster.AtkCoolDown = 800;
		currentMonster.PowerRes = 1.0f;
		currentMonster.SpeedRes = 1.0f;
		currentMonster.MultiRes = 1.0f;
		currentMonster.MagicRes = 1f;
		currentMonster.RunSpeed = 150;
		currentMonster.BeHitDelayRate = 0.5f;

		// 6 + 6 + 7 = 19 frames, matching the 19 ids in MonsterImgID.RABBIT.
		currentMonster.MonsterImg = new BitmapSeriesDiff(texture,
				MonsterImgID.RABBIT, ScaleType.KeepRatio, AlignType.CENTER,
				AlignType.CENTER);
		currentMonster.FreezeImg = new Bitmap(texture,
				375, ScaleType.KeepRatio);

		currentMonster.ImgWidth = currentMonster.MonsterImg.getWidth();
		currentMonster.ImgHeight = currentMonster.MonsterImg.getHeight();

		currentMonster.AttackX = 170;

		currentMonster.AtkJudgeFrame = 4;
		currentMonster.RunFrameNum = 6;
		currentMonster.AtkFrameNum = 6;
		currentMonster.DieFrameNum = 7;

		currentMonster.ImgLeftCorrect = 0.1f;
		currentMonster.ImgRightCorrect = 0.3f;
		currentMonster.ImgBottomCorrect = 0.3f;
		currentMonster.ImgTopCorrect = 0.2f;

		_DataList[MAGIC_EYE] = INSTANCE.new SigMonster();

		currentMonster = _DataList[MAGIC_EYE];
		currentMonster.Hp = 80;
		currentMonster.Atk = 4;
		currentMonster.AtkCoolDown = 1200;
		currentMonster.PowerRes = 1.0f;
		currentMonster.SpeedRes = 1.0f;
		currentMonster.MultiRes = 1.0f;
		currentMonster.MagicRes = 1f;
		currentMonster.RunSpeed = 80;
		currentMonster.BeHitDelayRate = 0.5f;

		// 8 run + 12 attack + 10 die = 30, the length of MonsterImgID.MAGIC_EYE.
		currentMonster.MonsterImg = new BitmapSeriesDiff(texture,
				MonsterImgID.MAGIC_EYE, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);
		currentMonster.FreezeImg = new Bitmap(texture,
				192, ScaleType.KeepRatio);

		currentMonster.ImgWidth = currentMonster.MonsterImg.getWidth();
		currentMonster.ImgHeight = currentMonster.MonsterImg.getHeight();

		currentMonster.AttackX = 165;

		currentMonster.AtkJudgeFrame = 6;
		currentMonster.RunFrameNum = 8;
		currentMonster.AtkFrameNum = 12;
		currentMonster.DieFrameNum = 10;

		currentMonster.ImgLeftCorrect = 0.2f;
		currentMonster.ImgRightCorrect = 0.3f;
		currentMonster.ImgBottomCorrect = 0.4f;
		currentMonster.ImgTopCorrect = 0.2f;

		_DataList[DEVIL] = INSTANCE.new SigMonster();

		currentMonster = _DataList[DEVIL];
		currentMonster.Hp = 55;
		currentMonster.Atk = 3;
		currentMonster.AtkCoolDown = 2000;
		currentMonster.PowerRes = 1.0f;
		currentMonster.SpeedRes = 1.0f;
		currentMonster.MultiRes = 1.0f;
		currentMonster.MagicRes = 1f;
		currentMonster.RunSpeed = 100;
		currentMonster.BeHitDelayRate = 0.5f;

		currentMonster.MonsterImg = new BitmapSeriesDiff(texture,
				MonsterImgID.DEVIL, ScaleType.KeepRatio, AlignType.CENTER,
				AlignType.CENTER);
		// DEVIL_MISSILE holds 12 ids, matching RemoteMissileFrameNum 6 plus MissileBlastFrameNum 6
		// set below.
		currentMonster.MissileImg = new BitmapSeriesDiff(texture,
				MonsterImgID.DEVIL_MISSILE, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);

		currentMonster.FreezeImg = new Bitmap(texture,
				547, ScaleType.KeepRatio);
		currentMonster.ImgWidth = currentMonster.MonsterImg.getWidth();
		currentMonster.ImgHeight = currentMonster.MonsterImg.getHeight();

		// DEVIL and STONE_MACHINE, the two monsters flagged IsLongRangeAtk, get an AttackX of 550
		// and 650. Every other monster gets 165 to 180.
		currentMonster.AttackX = 550;

		currentMonster.AtkJudgeFrame = 5;
		currentMonster.LongRangeAtkJudgeFrame = 5;
		currentMonster.RunFrameNum = 6;
		currentMonster.AtkFrameNum = 10;
		currentMonster.DieFrameNum = 12;
		// Counting the long-range attack, the frames total 6 + 10 + 12 + 12 = 40, the length of
		// MonsterImgID.DEVIL.
		currentMonster.LongRangeAtkFrameNum = 12;
		currentMonster.RemoteMissileFrameNum = 6;
		currentMonster.MissileBlastFrameNum = 6;
		currentMonster.IsLongRangeAtk = true;

		currentMonster.ImgLeftCorrect = 0.1f;
		currentMonster.ImgRightCorrect = 0.3f;
		currentMonster.ImgBottomCorrect = 0.3f;
		currentMonster.ImgTopCorrect = 0.2f;

		_DataList[BOSS_1] = INSTANCE.new SigMonster();

		currentMonster = _DataList[BOSS_1];
		currentMonster.Hp = 1400;
		currentMonster.Atk = 7;
		currentMonster.AtkCoolDown = 500;
		currentMonster.PowerRes = 1.0f;
		currentMonster.SpeedRes = 1.0f;
		currentMonster.MultiRes = 1.0f;
		currentMonster.MagicRes = 2f;
		currentMonster.RunSpeed = 140;
		currentMonster.BeHitDelayRate = 0.5f;

		// BOSS_1 gets no FreezeImg or MissileImg, so both stay null for this entry. FreezeImg
		// likewise stays null on BOSS_2 and STONE_MACHINE.
		currentMonster.MonsterImg = new BitmapSeriesDiff(texture,
				MonsterImgID.BOSS_1, ScaleType.KeepRatio, AlignType.CENTER,
				AlignType.CENTER);
		currentMonster.ImgWidth = currentMonster.MonsterImg.getWidth();
		currentMonster.ImgHeight = currentMonster.MonsterImg.getHeight();

		currentMonster.AttackX = 180;
		currentMonster.AtkJudgeFrame = 4;
		// BOSS_1 is the only entry with a second judge frame; both 4 and 11 lie within its 12
		// attack frames.
		currentMonster.AtkJudgeFrame2 = 11;
		currentMonster.RunFrameNum = 6;
		currentMonster.AtkFrameNum = 12;
		currentMonster.DieFrameNum = 6;
		// Frames total 6 + 12 + 6 + 10 = 34, the length of MonsterImgID.BOSS_1.
		currentMonster.JumpFrameNum = 10;
		// This is the only negative margin value in the table.
		currentMonster.ImgLeftCorrect = -0.1f;
		currentMonster.ImgRightCorrect = 0.3f;
		currentMonster.ImgBottomCorrect = 0.3f;
		currentMonster.ImgTopCorrect = 0.05f;

		_DataList[BOSS_2] = INSTANCE.new SigMonster();

		currentMonster = _DataList[BOSS_2];
		currentMonster.Hp = 4500;
		currentMonster.Atk = 4;
		currentMonster.AtkCoolDown = 500;
		currentMonster.PowerRes = 1.0f;
		currentMonster.SpeedRes = 1.0f;
		currentMonster.MultiRes = 1.0f;
		currentMonster.MagicRes = 0.5f;
		currentMonster.RunSpeed = 240;
		currentMonster.BeHitDelayRate = 0.5f;

		currentMonster.MonsterImg = new BitmapSeriesDiff(texture,
				MonsterImgID.BOSS_2, ScaleType.KeepRatio, AlignType.CENTER,
				AlignType.CENTER);
		// BOSS_2 is the only entry with a StoreImg, built from the five BOSS2_STORE ids. No frame
		// count set here covers StoreImg or the four MissileImg ids.
		currentMonster.MissileImg = new BitmapSeriesDiff(texture,
				MonsterImgID.BOSS2_MISSILE, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);
		currentMonster.StoreImg = new BitmapSeriesDiff(texture,
				MonsterImgID.BOSS2_STORE, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);
		currentMonster.ImgWidth = currentMonster.MonsterImg.getWidth();
		currentMonster.ImgHeight = currentMonster.MonsterImg.getHeight();

		currentMonster.AttackX = 180;

		currentMonster.AtkJudgeFrame = 7;
		currentMonster.RunFrameNum = 6;
		currentMonster.AtkFrameNum = 10;
		currentMonster.DieFrameNum = 9;
		// Frames total 6 + 10 + 9 + 12 = 37, the length of MonsterImgID.BOSS_2.
		currentMonster.Atk2FrameNum = 12;

		currentMonster.ImgLeftCorrect = 0.25f;
		currentMonster.ImgRightCorrect = 0.15f;
		currentMonster.ImgBottomCorrect = 0.3f;
		currentMonster.ImgTopCorrect = 0.15f;

		_DataList[STONE_MACHINE] = INSTANCE.new SigMonster();

		currentMonster = _DataList[STONE_MACHINE];
		currentMonster.Hp = 450;
		currentMonster.Atk = 15;
		currentMonster.AtkCoolDown = 4000;
		currentMonster.PowerRes = 1.0f;
		currentMonster.SpeedRes = 1.0f;
		currentMonster.MultiRes = 1.0f;
		currentMonster.MagicRes = 5f;
		currentMonster.RunSpeed = 80;
		currentMonster.BeHitDelayRate = 0.5f;

		currentMonster.MonsterImg = new BitmapSeriesDiff(texture,
				MonsterImgID.STONE_MACHINE, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);
		currentMonster.MissileImg = new BitmapSeriesDiff(texture,
				MonsterImgID.STONE_MISSILE, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);

		currentMonster.ImgWidth = currentMonster.MonsterImg.getWidth();
		currentMonster.ImgHeight = currentMonster.MonsterImg.getHeight();

		currentMonster.AttackX = 650;

		currentMonster.AtkJudgeFrame = 2;
		currentMonster.RunFrameNum = 3;
		currentMonster.AtkFrameNum = 6;
		currentMonster.DieFrameNum = 4;
		// Body frames total 3 + 6 + 4 + 6 = 19, the length of STONE_MACHINE. Missile frames total
		// 5 + 10 = 15, the length of STONE_MISSILE.
		currentMonster.Atk2FrameNum = 6;
		currentMonster.RemoteMissileFrameNum = 5;
		currentMonster.MissileBlastFrameNum = 10;
		currentMonster.IsLongRangeAtk = true;

		currentMonster.ImgLeftCorrect = 0.25f;
		currentMonster.ImgRightCorrect = 0.25f;
		currentMonster.ImgBottomCorrect = 0.3f;
		currentMonster.ImgTopCorrect = 0f;
		
	}
	
	/**
	 * Mutable per-type record with public fields. getData hands out this same object on every
	 * lookup of a type, so any change made through it is seen by all later callers.
	 */
	public class SigMonster{
		/**
		 * init assigns neither Description nor Name, so both keep their empty-string defaults.
		 */
		public String Description="";
		public BitmapSeriesDiff MonsterImg;
		public BitmapSeriesDiff MissileImg;
		public Bitmap FreezeImg;
		public BitmapSeriesDiff BossFireImg;
		public BitmapSeriesDiff StoreImg;
		public int Hp;
		public int Atk;
		public int AtkCoolDown;
		public float PowerRes;
		public float SpeedRes;
		public float MultiRes;
		public float MagicRes;
		public int RunSpeed;
		public float BeHitDelayRate;
		/**
		 * Fields that init leaves unset keep their defaults: false here, 0 for any frame count a
		 * monster does not set, and null for unassigned images.
		 */
		public boolean IsLongRangeAtk = false;
		
		public float ImgWidth;
		public float ImgHeight;
		
		public float ImgLeftCorrect;
		public float ImgRightCorrect;
		public float ImgBottomCorrect;
		public float ImgTopCorrect;

		public int AttackX;
		public int RunFrameNum;
		public int AtkFrameNum;
		public int DieFrameNum;
		public int Atk2FrameNum;
		public int AtkJudgeFrame;
		public int JumpFrameNum;
		public int AtkJudgeFrame2;
		public int LongRangeAtkFrameNum;
		public int LongRangeAtkJudgeFrame;
		public int RemoteMissileFrameNum =0;
		public int MissileBlastFrameNum = 0;
		public String Name="";
	}
}
