/*
 * Online battle tests against the report server that Driver.server starts. match seeds a level-2
 * save, opens the battle research from the profile and presses CONTINUE. It then runs up to 100
 * rounds of a 20 ms sleep and one frame while Report.isLoading holds. The first test plays one
 * battle to upload a record, then plays a second whose replay game must shoot and fall. The other
 * test starts no server, so its match must fail and stay in research.
 */
package com.melverio.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.defender2.report.Report;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
	/** A level 2 player opens the battle research from the profile and presses CONTINUE. */
	static Driver match() throws Exception {
		Driver d = new Driver();
		d.frames(20);
		Save.saveData("help1", 1);
		Save.saveData("help7", 1);
		Save.saveData("level", 2);
		Save.saveData("stage", 2);
		d.go(354, 100);
		d.go(540, 120);
		assertEquals(2, Game.CurrentScene);
		assertEquals("对战", Driver.text(Game._research, "_title"));
		d.tap(700, 440);
		for (int i = 0; i < 100 && Report.isLoading; i++) {
			Thread.sleep(20);
			d.frames(1);
		}
		d.frames(20);
		return d;
	}

	static void playUntilOver(Driver d) {
		for (int i = 0; i < 100 && !Game._mainGame._isGameOver; i++) {
			BattleTest.sweep(d, 50);
		}
		// 210 frames, or 4.2 s, outlast the game-over wait, so the tap that follows moves on to
		// the result.
		d.frames(210);
		d.tap(400, 240);
	}

	@Test
	public void onlineBattlesUploadAndReplayAgainstTheRecord() throws Exception {
		ReportServer server = Driver.server();
		try {
			Driver d = match();
			assertEquals(1, Game.CurrentScene);
			assertFalse(Report.hasReport());
			playUntilOver(d);
			// Keeps the first run's Param.time; the record that the second match downloads must
			// hold it in whole seconds.
			int firstTime = Param.time;
			d.frames(20);
			assertEquals(3, Game.CurrentScene);
			d.frames(50);

			d = match();
			assertEquals(1, Game.CurrentScene);
			assertTrue(Report.hasReport());
			assertEquals(firstTime / 1000, Report.getReadRep().time);
			boolean replayShot = false;
			for (int i = 0; i < 100 && !replayShot; i++) {
				BattleTest.sweep(d, 10);
				replayShot = !((com.melverio.defender2.game.maingame.Arrow) CoverTest.field(Game._replayGame, "_arrow")).getArrowList().isEmpty();
			}
			assertTrue(replayShot);
			int won = Param.win, lost = Param.lose;
			playUntilOver(d);
			assertTrue("the replayed wall fell too", Game._replayGame._isGameOver);
			d.frames(20);
			assertEquals(3, Game.CurrentScene);
			// Outlasting the record counts as a win: 65000 ms against a record of 60 wins, while
			// 60500 does not.
			boolean win = Param.time / 1000 > Report.getReadRep().time;
			assertEquals(won + (win ? 1 : 0), d.save(0).get("winGame"));
			assertEquals(lost + (win ? 0 : 1), d.save(0).get("loseGame"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void aFailedMatchShowsTheFailureAndATapClosesIt() throws Exception {
		Driver d = match();
		assertEquals(2, Game.CurrentScene);
		assertFalse(Report.isSuccess);
		assertEquals("连接失败", Driver.text(Game._research, "_cnctTxt"));
		d.tap(400, 240);
		assertFalse((Boolean) CoverTest.field(Game._research, "_loading"));
		assertEquals(2, Game.CurrentScene);
	}
}
