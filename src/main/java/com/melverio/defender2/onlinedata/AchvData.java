/*
 * Holds the static achievement tables for eight achievement types: progress thresholds, rewards,
 * logo images and the Chinese title and description text. getLevel turns a raw counter into a
 * level from 0 to 3, and that level indexes the other lookups. initLogo must run before getLogo or
 * getLogoBG return anything, because the image fields start out null. AchvFrame calls these
 * methods to fill its texts, and saveAchvData writes the underlying counters from Param through
 * Save.
 */
package com.melverio.defender2.onlinedata;

import android.graphics.Color;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;

public class AchvData {

	/**
	 * Type ids 0 to 7 index the rows of AMOUNT_LIST, REWARD_LIST and LOGO_LIST, and they are the
	 * case labels in getTitle, setDes and setRwd, so the row order must match these values.
	 */
	public final static int GOLD = 0;

	private final static int GOLD_1 = 50000;
	private final static int GOLD_2 = 250000;
	private final static int GOLD_3 = 1000000;

	public final static int STONE = 1;

	private final static int STONE_1 = 60;
	private final static int STONE_2 = 300;
	private final static int STONE_3 = 1000;

	public final static int KILL = 2;

	private final static int KILL_1 = 5000;
	private final static int KILL_2 = 30000;
	private final static int KILL_3 = 200000;

	public final static int STAGE = 3;

	private final static int STAGE_1 = 50;
	private final static int STAGE_2 = 150;
	private final static int STAGE_3 = 350;

	public final static int WIN = 4;

	private final static int WIN_1 = 30;
	private final static int WIN_2 = 100;
	private final static int WIN_3 = 300;

	/**
	 * The three spell types share one set of thresholds, CAST_1 to CAST_3.
	 */
	public final static int FIRE = 5;
	public final static int ICE = 6;
	public final static int LIGHT = 7;
	private final static int CAST_1 = 200;
	private final static int CAST_2 = 1000;
	private final static int CAST_3 = 3000;

	/**
	 * Each row holds three ascending thresholds for levels 1, 2 and 3; getLevel relies on this
	 * ascending order.
	 */
	private final static int[][] AMOUNT_LIST = {
			{ GOLD_1, GOLD_2, GOLD_3 }, { STONE_1, STONE_2, STONE_3 },
			{ KILL_1, KILL_2, KILL_3 }, { STAGE_1, STAGE_2, STAGE_3 },
			{ WIN_1, WIN_2, WIN_3 }, { CAST_1, CAST_2, CAST_3 },
			{ CAST_1, CAST_2, CAST_3 }, { CAST_1, CAST_2, CAST_3 } };

	/**
	 * Column 0 is the reward for level 1. The unit depends on the type: setRwd shows coins per
	 * kill for GOLD and a percent for the other types.
	 */
	private final static int[][] REWARD_LIST = {
			{ 1, 2, 3 },
			{ 10, 15, 20 },
			{ 5, 10, 20 },
			{ 5, 15, 30 },
			{ 5, 10, 20 },
			{ 10, 20, 30 },
			{ 10, 20, 30 },
			{ 10, 20, 30 } };

	/**
	 * Set only by initLogo. Each type has four images, indexed by level 0 (nothing reached)
	 * through 3.
	 */
	private static Bitmap[][] LOGO_LIST;
	private static Bitmap LogoBG;

	/**
	 * @return 0, if not reach to any groups, or reach level 1-3;
	 */
	public static int getLevel(int type, int amount) {
		int level = 0;
		// The loop has no break, so level ends as the highest threshold reached. For example, GOLD
		// with 300000 passes 50000 and 250000 but not 1000000, which gives level 2.
		for (int i = 0; i < 3; i++) {
			if (amount >= AMOUNT_LIST[type][i]) {
				level = i + 1;
			}
		}
		return level;
	}

	public static Bitmap getLogo(int type, int level) {
		// Throws if initLogo has not run. The level must be 0 to 3.
		return LOGO_LIST[type][level];
	}

	public static Bitmap getLogoBG() {
		return LogoBG;
	}

	public static int getMaxAmount(int type, int level) {
		// For levels 0 to 2 this returns the threshold of the next level, which is the target
		// shown in progress bars. Level 3 is clamped to the top threshold, so STONE gives 60 at
		// level 0, 300 at level 1, and 1000 at both level 2 and level 3.
		if (level > 2) {
			level = 2;
		}
		return AMOUNT_LIST[type][level];
	}

	public static int getReward(int type, int level) {
		// Shifts the level down by one to reach the column. For example, KILL at level 2 gives 10,
		// and level 0 gives 0 for any type.
		return level > 0 ? REWARD_LIST[type][level - 1] : 0;
	}

	public static String getTitle(int type, int level) {
		switch (type) {
		case GOLD:
			return "大富豪 等级." + level;
		case STONE:
			return "大法师 等级." + level;
		case KILL:
			return "怪物猎手 等级." + level;
		case STAGE:
			return "守卫者 等级." + level;
		case WIN:
			return "战术大师 等级." + level;
		case FIRE:
			return "火焰主宰 等级." + level;
		case ICE:
			return "冰冻主宰 等级." + level;
		case LIGHT:
			return "闪电主宰 等级." + level;
		}
		// An unknown type gets an empty title.
		return "";
	}

	public static void initLogo(GLTextures textures) {
		// AchvFrame's constructor calls getLogo through reset, so this must run before any
		// AchvFrame is built. The spell rows reuse one level-0 image index.
		LogoBG = new Bitmap(textures, 236);
		LOGO_LIST = new Bitmap[][] {
				{ new Bitmap(textures, 62),
						new Bitmap(textures, 63),
						new Bitmap(textures, 64),
						new Bitmap(textures, 599) },
				{ new Bitmap(textures, 159),
						new Bitmap(textures, 160),
						new Bitmap(textures, 161),
						new Bitmap(textures, 162) },
				{ new Bitmap(textures, 603),
						new Bitmap(textures, 604),
						new Bitmap(textures, 605),
						new Bitmap(textures, 606) },
				{ new Bitmap(textures, 155),
						new Bitmap(textures, 156),
						new Bitmap(textures, 157),
						new Bitmap(textures, 158) },
				{ new Bitmap(textures, 151),
						new Bitmap(textures, 152),
						new Bitmap(textures, 153),
						new Bitmap(textures, 154) },
				{ new Bitmap(textures, 58),
						new Bitmap(textures, 59),
						new Bitmap(textures, 60),
						new Bitmap(textures, 61) },
				{ new Bitmap(textures, 58),
						new Bitmap(textures, 600),
						new Bitmap(textures, 601),
						new Bitmap(textures, 602) },
				{ new Bitmap(textures, 58),
						new Bitmap(textures, 607),
						new Bitmap(textures, 608),
						new Bitmap(textures, 609) } };
	}

	/**
	 * Writes only the raw counters under fixed keys. Levels are not stored; they are rebuilt from
	 * these counts with getLevel.
	 */
	public static void saveAchvData() {
		Save.saveData("fireCast", Param.castFire);
		Save.saveData("iceCast", Param.castIce);
		Save.saveData("lightCast", Param.castLight);
		Save.saveData("costCoin", Param.costCoin);
		Save.saveData("costStone", Param.costStone);
		Save.saveData("killMonster", Param.totalKills);
	}

	public static void setDes(GLText glText, int type, int level) {
		// At the top level only the max-level line is added, and the font color is left as it was.
		if (level == 3) {
			glText.addText("\n最高等级");
			return;
		}
		switch (type) {
		case GOLD:
			glText.setFontColor(Color.WHITE);
			// getMaxAmount(type, level) is the target for the next level, and getReward(type,
			// level + 1) previews that level's bonus. For example, GOLD at level 1 shows 250000
			// coins and a bonus of 2.
			glText.addText("下一级:\n花费 " + getMaxAmount(type, level) + " 金币.\n");
			glText.setFontColor(Color.GREEN);
			glText.addText("每次击杀+" + getReward(type, level + 1) + " 额外的金币获得");
			break;
		case STONE:
			glText.setFontColor(Color.WHITE);
			glText.addText("下一级:\n使用掉 " + getMaxAmount(type, level) + " 水晶用于法力恢复.\n");
			glText.setFontColor(Color.GREEN);
			glText.addText("+" + getReward(type, level + 1) + "% 水晶的法力回复值");
			break;
		case KILL:
			glText.setFontColor(Color.WHITE);
			glText.addText("下一级:\n杀死 " + getMaxAmount(type, level) + " 名敌人.\n");
			glText.setFontColor(Color.GREEN);
			glText.addText("在本地模式中+" + getReward(type, level + 1) + "% 弓箭伤害");
			break;
		case STAGE:
			glText.setFontColor(Color.WHITE);
			glText.addText("下一级:\n完成关卡 " + getMaxAmount(type, level) + ".\n");
			glText.setFontColor(Color.GREEN);
			glText.addText("+" + getReward(type, level + 1) + "% 额外经验获得");
			break;
		case WIN:
			glText.setFontColor(Color.WHITE);
			glText.addText("下一级:\n赢得 " + getMaxAmount(type, level) + " 场战斗.\n");
			glText.setFontColor(Color.GREEN);
			glText.addText("对战模式中+" + getReward(type, level + 1) + "% 额外经验");
			break;
		case FIRE:
			glText.setFontColor(Color.WHITE);
			glText.addText("下一级:\n释放火系法术 " + getMaxAmount(type, level) + " 次.\n");
			glText.setFontColor(Color.GREEN);
			glText.addText("+" + getReward(type, level + 1) + "% 火焰法术伤害");
			break;
		case ICE:
			glText.setFontColor(Color.WHITE);
			glText.addText("下一级:\n释放冰系法术 " + getMaxAmount(type, level) + " 次.\n");
			glText.setFontColor(Color.GREEN);
			glText.addText("+" + getReward(type, level + 1) + "% 冰冻法术伤害");
			break;
		case LIGHT:
			glText.setFontColor(Color.WHITE);
			glText.addText("下一级:\n释放电系法术 " + getMaxAmount(type, level) + " 次.\n");
			glText.setFontColor(Color.GREEN);
			glText.addText("+" + getReward(type, level + 1) + "% 闪电法术伤害");
			break;
		}
	}

	public static void setRwd(GLText glText, int type, int level) {
		// Level 0 has no reward, so the text stays empty.
		if (level == 0) {
			return;
		}
		switch (type) {
		case GOLD:
			glText.setFontColor(Color.GREEN);
			glText.addText("每次杀敌+" + getReward(type, level) + " 金币");
			break;
		case STONE:
			glText.setFontColor(Color.GREEN);
			glText.addText("+" + getReward(type, level) + "% 水晶的法力回复值");
			break;
		case KILL:
			glText.setFontColor(Color.GREEN);
			glText.addText("+" + getReward(type, level) + "% 弓箭伤害");
			break;
		case STAGE:
			glText.setFontColor(Color.GREEN);
			glText.addText("本地模式+" + getReward(type, level) + "% 额外经验值");
			break;
		case WIN:
			glText.setFontColor(Color.GREEN);
			glText.addText("对战模式+" + getReward(type, level) + "% 额外经验值");
			break;
		case FIRE:
			glText.setFontColor(Color.GREEN);
			glText.addText("+" + getReward(type, level) + "% 火焰法术伤害");
			break;
		case ICE:
			glText.setFontColor(Color.GREEN);
			glText.addText("+" + getReward(type, level) + "% 冰冻法术伤害");
			break;
		case LIGHT:
			glText.setFontColor(Color.GREEN);
			glText.addText("+" + getReward(type, level) + "% 闪电法术伤害");
			break;
		}
	}
}
