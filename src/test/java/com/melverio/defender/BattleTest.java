/*
 * Robolectric tests of the battle scene, driven through Driver taps, touches and frames starting
 * from a stage-2 research screen. The helpers read private parts of the main game by reflection:
 * the wall's _manaPoint, the monster and arrow lists, and the panel's _cd array. Each test builds
 * a new Driver and checks the static Game and Param state and saved slot 0.
 */
package com.melverio.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.melverio.defender2.game.Help;
import com.melverio.defender2.game.maingame.Monster;
import com.melverio.game.opengl.AbstractGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BattleTest {
	/** A player at stage 2 (with other saved values, key then value) presses CONTINUE in research. */
	static Driver battle(Object... saved) {
		Driver d = ResearchTest.research(100, saved);
		d.go(700, 440);
		// The frames that go runs must end in scene 1, since the helpers below read
		// Game._mainGame.
		assertEquals(1, Game.CurrentScene);
		return d;
	}

	static Object part(String name) throws Exception {
		// Looks the field up by name through CoverTest.field, so renaming a private field in the
		// game breaks these helpers.
		return CoverTest.field(Game._mainGame, name);
	}

	static int mana() throws Exception {
		return (Integer) CoverTest.field(part("_wall"), "_manaPoint");
	}

	static List<?> monsters() throws Exception {
		return ((Monster) part("_monster")).getMonList();
	}

	static int arrows() throws Exception {
		return ((com.melverio.defender2.game.maingame.Arrow) part("_arrow")).getArrowList().size();
	}

	/** Holds the touch, sweeping the aim over the field, for the given frames. */
	static void sweep(Driver d, int frames) {
		// Every 10 frames the aim moves to the next of seven heights from 120 to 360: i 0 gives
		// 120, i 60 gives 360, and i 70 wraps back to 120. A frame count that is not a multiple of
		// 10 rounds up, so 5 still runs 10 frames.
		d.touch(MotionEvent.ACTION_DOWN, 600, 240);
		for (int i = 0; i < frames; i += 10) {
			d.touch(MotionEvent.ACTION_MOVE, 600, 120 + (i / 10 % 7) * 40);
			d.frames(10);
		}
		d.touch(MotionEvent.ACTION_UP, 600, 240);
	}

	@Test
	public void winningMovesOnToTheResult() throws Exception {
		Driver d = battle("skillLevel7", 90, "skillLevel8", 30, "skillLevel11", 16, "skillLevel0", 60);
		// Runs at most 40 sweeps, 4000 frames in all, stopping as soon as TargetScene leaves 1.
		for (int i = 0; i < 40 && Game.TargetScene == 1; i++) {
			sweep(d, 100);
		}
		assertEquals(3, Game.TargetScene);
		assertTrue(Param.isWin);
	}

	@Test
	public void continueStartsTheBattleWithMusicAndMonsters() throws Exception {
		Driver d = battle();
		d.frames(40);
		assertTrue(Param.CURRENT_MUSIC == Sounds.STAGE_BGM && CoverTest.musicPlaying());
		d.frames(100);
		assertFalse(monsters().isEmpty());
	}

	@Test
	public void theFirstStageShowsEachBattleTipOnce() {
		Driver d = ProfileTest.profile();
		d.go(200, 120);
		d.frames(150);
		assertTrue(Help.isShow());
		long t = AbstractGame.getGameTime();
		d.tap(400, 240);
		assertFalse(Help.isShow());
		assertTrue("the clock goes back to when the tip came", AbstractGame.getGameTime() < t);
		// help11 in slot 0 marks the tip as seen, so the second profile run reaches the battle
		// without it.
		assertEquals(1, d.save(0).get("help11"));
		d = ProfileTest.profile();
		d.go(200, 120);
		d.frames(150);
		assertFalse(Help.isShow());
	}

	@Test
	public void rangedMonstersBlastOnSlowFrames() throws Exception {
		Driver d = battle("stage", 30);
		// Replaces _formR with a Random seeded 3 so runs repeat; the 200 frames of 100 ms each
		// must leave the battle in scene 1.
		CoverTest.setField(Game._mainGame, "_formR", new java.util.Random(3));
		d.frames(200, 100);
		assertEquals(1, Game.CurrentScene);
	}

	@Test
	public void theDefendBallsSplashPlaysThrough() throws Exception {
		Driver d = battle("skillLevel4", 2, "skillLevel6", 1);
		d.frames(1000);
		assertEquals(1, Game.CurrentScene);
	}

	@Test
	public void shootingKillsMonstersForGold() throws Exception {
		Driver d = battle("skillLevel7", 90);
		sweep(d, 1000);
		assertTrue(Param.kills > 0);
		assertEquals(Param.kills, Param.totalKills);
		// The bounds take 100 as the starting gold and 5 to 6 gold per kill, so 10 kills allow 150
		// to 160.
		assertTrue(Param.gold >= 100 + 5 * Param.kills && Param.gold <= 100 + 6 * Param.kills);
	}

	@Test
	public void agilitySetsTheFireRate() throws Exception {
		Driver d = battle();
		// Holding at (600, 400) for 32 frames must fire 2 arrows at base level and 5 with
		// skillLevel8 at 30.
		d.touch(MotionEvent.ACTION_DOWN, 600, 400);
		d.frames(32);
		assertEquals(2, arrows());
		d = battle("skillLevel8", 30);
		d.touch(MotionEvent.ACTION_DOWN, 600, 400);
		d.frames(32);
		assertEquals(5, arrows());
	}

	static int[] cd() throws Exception {
		return (int[]) CoverTest.field(part("_panel"), "_cd");
	}

	/** Presses at the fire button, drags and releases at (x, y). */
	static void cast(Driver d, float x, float y) {
		d.touch(MotionEvent.ACTION_DOWN, 545, 45);
		d.touch(MotionEvent.ACTION_MOVE, x, y);
		d.touch(MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void castingSpendsManaAndRestartsTheCooldown() throws Exception {
		Driver d = battle();
		// 510 frames pass before this cast, whereas the next test's cast after 100 frames is
		// refused as cooling.
		d.frames(510);
		int full = mana();
		cast(d, 600, 250);
		assertTrue(mana() < full);
		assertEquals(1, Param.castFire);
		assertEquals(1, Param.spellData[0]);
		assertEquals(0, cd()[0]);
	}

	@Test
	public void castsAreRefusedWhenEmptyCoolingShortOfManaOrReleasedOnTheButton() throws Exception {
		Driver d = battle();
		d.frames(100);
		cast(d, 600, 250);
		assertEquals("cooling", 0, Param.castFire);
		d.frames(420);
		int full = mana();
		cast(d, 545, 45);
		assertEquals("released on the button", 0, Param.castFire);
		assertEquals(full, mana());
		// (645, 45) is the second slot, which this save leaves empty, so castIce must stay 0.
		d.touch(MotionEvent.ACTION_DOWN, 645, 45);
		d.touch(MotionEvent.ACTION_UP, 600, 250);
		assertEquals("empty slot", 0, Param.castIce);
		// Setting the wall's _manaPoint to 1 leaves the next cast short of mana.
		CoverTest.setField(part("_wall"), "_manaPoint", 1);
		d.frames(2);
		cast(d, 600, 250);
		assertEquals("short of mana", 0, Param.castFire);
	}

	@Test
	public void crystalRestoresManaOnlyWhenNeededAndOwned() throws Exception {
		Driver d = battle();
		d.frames(5);
		// (30, 30) is the crystal button; with mana full, the tap must keep all 5 stones.
		d.tap(30, 30);
		assertEquals("mana full", 5, Param.stone);
		CoverTest.setField(part("_wall"), "_manaPoint", 10);
		d.tap(30, 30);
		assertEquals(4, Param.stone);
		assertEquals(1, Param.costStone);
		assertEquals(50, mana());
		CoverTest.setField(part("_wall"), "_manaPoint", 10);
		Param.stone = 0;
		d.tap(30, 30);
		assertEquals("no crystals", 10, mana());
	}

	@Test
	public void pauseStopsTheClockUntilResume() throws Exception {
		Driver d = battle();
		d.frames(100);
		// (45, 445) is the pause button, and (530, 225) is the resume button on the pause screen.
		d.tap(45, 445);
		assertTrue(AbstractGame.isPaused());
		long t = AbstractGame.getGameTime();
		d.frames(100);
		assertEquals(t, AbstractGame.getGameTime());
		d.tap(530, 225);
		d.frames(10);
		assertFalse(AbstractGame.isPaused());
		assertTrue(AbstractGame.getGameTime() > t);
		d.back();
		assertTrue(AbstractGame.isPaused());
		d.tap(530, 225);
		Param.gold = 150;
		// controller.pause runs the activity's onPause, which must pause the game and save gold
		// 150 to slot 0.
		d.controller.pause();
		assertTrue(AbstractGame.isPaused());
		assertEquals(150, d.save(0).get("gold"));
	}

	@Test
	public void retryRestartsAndHomeLeavesForTheCover() throws Exception {
		Driver d = battle();
		d.frames(300);
		d.tap(45, 445);
		d.tap(409, 225);
		assertFalse(AbstractGame.isPaused());
		assertTrue(AbstractGame.getGameTime() < 100);
		d.frames(300);
		d.tap(45, 445);
		Param.gold = 120;
		// (288, 225) is home, which must save the gold and reach scene 0.
		d.tap(288, 225);
		d.frames(20);
		assertEquals(0, Game.CurrentScene);
		assertEquals(120, d.save(0).get("gold"));
	}

	@Test
	public void losingShowsGameOverThenMovesOnToTheResult() throws Exception {
		Driver d = battle();
		// Runs frames in steps of 50, at most 100 times and with no input, until _isGameOver is
		// set.
		for (int i = 0; i < 100 && !Game._mainGame._isGameOver; i++) {
			d.frames(50);
		}
		assertTrue(Game._mainGame._isGameOver);
		d.frames(10);
		assertTrue(d.drawn().contains("231"));
		d.tap(400, 240);
		assertEquals("taps ignored for 4 s", 1, Game.TargetScene);
		// 200 frames of 20 ms make 4 s, after which the tap counts and moves on to scene 3.
		d.frames(200);
		d.tap(400, 240);
		assertEquals(3, Game.TargetScene);
		assertFalse(Param.isWin);
	}

	@Test
	public void backAfterGameOverRetries() throws Exception {
		Driver d = battle();
		for (int i = 0; i < 100 && !Game._mainGame._isGameOver; i++) {
			d.frames(50);
		}
		// Back on the game-over screen must restart the battle in place rather than leave it.
		d.back();
		assertFalse(Game._mainGame._isGameOver);
		assertEquals(1, Game.CurrentScene);
	}
}
