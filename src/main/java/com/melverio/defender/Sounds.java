/*
 * Declares each sound once as a SoundType over a raw resource, and gathers them in ALL, which Game
 * hands to its SoundPlayer at startup.
 */
package com.melverio.defender;

import com.melverio.game.sound.SoundType;

/**
 * The game's sounds on the raw resources.
 */
public class Sounds {
	/**
	 * The second argument is true only for the cover, stage and boss music, and false for every
	 * other sound.
	 */
	public static final SoundType COVER_BGM = new SoundType(R.raw.cover_bgm, true);
	public static final SoundType STAGE_BGM = new SoundType(R.raw.game_bgm, true);
	public static final SoundType BOSS_BGM = new SoundType(R.raw.boss, true);
	public static final SoundType GAME_OVER = new SoundType(R.raw.gameover_bgm, false);
	public static final SoundType WARNING = new SoundType(R.raw.warning, false);
	public static final SoundType BUTTON_CLICK = new SoundType(R.raw.button_click, false);
	public static final SoundType BUTTON_UPGRADE = new SoundType(R.raw.button_upgrade, false);
	public static final SoundType BEHIT = new SoundType(R.raw.behit, false);
	public static final SoundType DEVIL_SHOT = new SoundType(R.raw.devil_fireball_shot, false);
	public static final SoundType DEVIL_FIREBALL_BLAST = new SoundType(R.raw.devil_fireball_blast, false);
	public static final SoundType WALL_BEHIT = new SoundType(R.raw.wall_behit, false);
	/**
	 * MANA_REC and MAGIC_READY are separate SoundType objects over the same magic_ready resource,
	 * so mana recovery and a ready magic play the same file.
	 */
	public static final SoundType MANA_REC = new SoundType(R.raw.magic_ready, false);
	public static final SoundType MAGIC_READY = new SoundType(R.raw.magic_ready, false);
	public static final SoundType MAGIC_FIRE_1 = new SoundType(R.raw.fire_1, false);
	public static final SoundType MAGIC_FIRE_2 = new SoundType(R.raw.fire_2, false);
	public static final SoundType MAGIC_ICE_1 = new SoundType(R.raw.ice_1, false);
	public static final SoundType MAGIC_ICE_2 = new SoundType(R.raw.ice_2, false);
	public static final SoundType LIGHTNING_1 = new SoundType(R.raw.lightning_1, false);
	public static final SoundType STONE_THROW = new SoundType(R.raw.stone_throw, false);
	public static final SoundType STONE_FIX = new SoundType(R.raw.stone_fix, false);
	public static final SoundType STONE_MOVE = new SoundType(R.raw.stone_move, false);
	public static final SoundType ARROW_SHOT = new SoundType(R.raw.arrow_shot, false);

	/**
	 * ALL lists all 22 sounds declared above, in declaration order; a sound declared here but left
	 * out of ALL is never given to the SoundPlayer.
	 */
	public static final SoundType[] ALL = {COVER_BGM, STAGE_BGM, BOSS_BGM, GAME_OVER, WARNING,
			BUTTON_CLICK, BUTTON_UPGRADE, BEHIT, DEVIL_SHOT, DEVIL_FIREBALL_BLAST, WALL_BEHIT,
			MANA_REC, MAGIC_READY, MAGIC_FIRE_1, MAGIC_FIRE_2, MAGIC_ICE_1, MAGIC_ICE_2,
			LIGHTNING_1, STONE_THROW, STONE_FIX, STONE_MOVE, ARROW_SHOT};
}
