/*
 * Tests of the battle result: a won stage advances and saves the campaign, a lost stage keeps the
 * stage but saves the gold and kills earned, and Result's experience and online-win rules are
 * checked directly. A fresh Driver stands in for a restart to show the progress is read back from
 * the saves.
 */
package com.melverio.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.defender2.game.OnlineData;
import com.melverio.defender2.game.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
	@Test
	public void aWonStageMovesTheCampaignOnAndKeepsItAcrossStarts() throws Exception {
		Driver d = BattleTest.battle("skillLevel7", 90, "skillLevel8", 30, "skillLevel11", 16,
				"skillLevel0", 60, "exp", 90);
		// At most 40 sweeps, stopping as soon as the target scene leaves 1, so a battle that never
		// ends fails the test instead of hanging.
		for (int i = 0; i < 40 && Game.TargetScene == 1; i++) {
			BattleTest.sweep(d, 100);
		}
		d.frames(20);
		assertEquals(3, Game.CurrentScene);
		assertTrue(d.drawn().contains("471"));
		int kills = Param.kills, gold = Param.gold;
		assertEquals(3, d.save(0).get("stage"));
		assertEquals(2, d.save(0).get("level"));
		// Start 90, plus one point per kill, plus 20, minus the 100-point bar of level 1. For
		// example, 30 kills leave 40.
		assertEquals(90 + kills + 20 - 100, d.save(0).get("exp"));
		d.go(400, 240);
		assertEquals(2, Game.CurrentScene);
		assertEquals("关卡 3", Driver.text(Game._research, "_title"));

		// A new Driver restarts the game, so level, stage, kills and gold must come back from the
		// saves.
		d = new Driver();
		d.frames(20);
		d.go(354, 100);
		assertEquals("等级. 2", Driver.text(OnlineData.class, "_lvTxt"));
		assertEquals("关卡  3", Driver.text(OnlineData.class, "_stageTxt"));
		assertEquals(kills, Param.totalKills);
		d.go(200, 120);
		assertEquals(gold, Param.gold);
	}

	@Test
	public void aLostStageKeepsTheStageAndSavesTheMoneyEarned() throws Exception {
		Driver d = BattleTest.battle("skillLevel7", 40);
		BattleTest.sweep(d, 1000);
		// Waits up to 100 × 50 frames for the game to end.
		for (int i = 0; i < 100 && !Game._mainGame._isGameOver; i++) {
			d.frames(50);
		}
		d.frames(210);
		d.tap(400, 240);
		d.frames(20);
		assertEquals(3, Game.CurrentScene);
		assertTrue(d.drawn().contains("472"));
		assertTrue(Param.gold > 100);
		assertEquals(Param.gold, d.save(0).get("gold"));
		assertEquals(Param.totalKills, d.save(0).get("killMonster"));
		assertEquals(2, d.save(0).get("stage"));
		d.back();
		d.frames(20);
		assertEquals(2, Game.CurrentScene);
	}

	@Test
	public void experienceOverTheBarCarriesIntoTheNextLevels() {
		Param.level = 1;
		Param.xp = 90;
		Result.addXp(30);
		assertEquals(2, Param.level);
		assertEquals(20, Param.xp);
		Param.level = 1;
		Param.xp = 0;
		// 400 covers the 100-point bar of level 1 and the 200-point bar of level 2, which leaves
		// 100 at level 3.
		Result.addXp(400);
		assertEquals(3, Param.level);
		assertEquals(100, Param.xp);
		assertEquals(132, Result.battleXp(100, 2, 10));
	}

	@Test
	public void onlineTheOneWhoLastedLongerWins() {
		// All three cases are consistent with the whole seconds of the first value (61, 60, 1)
		// having to be strictly greater than the second value.
		assertTrue(Result.isOnlineWin(61000, 60));
		assertFalse(Result.isOnlineWin(60900, 60));
		assertTrue(Result.isOnlineWin(1000, 0));
	}
}
