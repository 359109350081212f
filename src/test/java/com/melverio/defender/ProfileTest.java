/*
 * Tests of the profile scene, scene 6, which the tap at (354, 100) opens from the cover. profile
 * saves help1 before that tap to skip the intro tutorial. Without help1, the tutorial opens at
 * once, steps on taps and asks for a name through the dialog that Driver.text fills. The name
 * checks work as follows: an empty entry keeps the current name, a refused word shows a toast and
 * saves nothing, and a 16-letter name is cut to its first 12.
 */
package com.melverio.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melverio.defender2.game.Help;
import com.melverio.defender2.game.OnlineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/** Starts and opens the profile, the intro tutorial already seen. */
	static Driver profile() {
		Driver d = new Driver();
		d.frames(20);
		Save.saveData("help1", 1);
		d.go(354, 100);
		return d;
	}

	@Test
	public void startOpensTheProfileWithItsData() throws Exception {
		Driver d = new Driver();
		d.frames(20);
		Save.saveData("exp", 40);
		Save.saveData("stage", 3);
		d.go(354, 100);
		assertEquals(6, Game.CurrentScene);
		assertEquals("勇者", Driver.text(OnlineData.class, "_IDTxt"));
		assertEquals("等级. 1", Driver.text(OnlineData.class, "_lvTxt"));
		assertEquals("关卡  3", Driver.text(OnlineData.class, "_stageTxt"));
		// The expected text is "000.0%", since the newlines are dropped to match the joined GLText
		// pieces.
		assertEquals("0\n0\n0.0%".replace("\n", ""), Driver.text(OnlineData.class, "_battleDataTxt"));
		d.frames(100);
		assertEquals("40/100", Driver.text(OnlineData.class, "_expTxt"));
	}

	@Test
	public void firstRunTutorialStepsThroughOnTaps() {
		Driver d = new Driver();
		d.frames(20);
		d.go(354, 100);
		assertTrue(Help.isShow());
		d.frames(30);
		d.tap(400, 240);
		d.frames(30);
		d.tap(400, 240);
		assertTrue(Help.isShow());
		d.tap(200, 400);
		d.text("小明");
		for (int i = 0; i < 4; i++) {
			d.frames(30);
			d.tap(400, 240);
		}
		assertFalse(Help.isShow());
		assertEquals(1, d.save(0).get("help1"));
	}

	@Test
	public void introTextRunsOnShortFrames() {
		Driver d = new Driver();
		d.frames(20);
		d.go(354, 100);
		// Frames of 8 ms, shorter than the 20 ms default, must still let the intro text finish and
		// reach the name dialog.
		d.frames(200, 8);
		d.tap(400, 240);
		d.frames(200, 8);
		d.tap(200, 400);
		assertTrue("the name step was reached", d.dialog() != null);
	}

	@Test
	public void nameDialogTakesGoodNamesOnly() throws Exception {
		Driver d = profile();
		d.tap(200, 400);
		// Going to the battle and pressing back must return to scene 6 with no dialog left open.
		d.go(200, 120);
		d.back();
		d.frames(20);
		assertEquals(6, Game.CurrentScene);
		assertNull(d.dialogText());
		d.tap(200, 400);
		d.text("");
		d.frames(1);
		assertEquals("勇者", Driver.text(OnlineData.class, "_IDTxt"));
		d.tap(200, 400);
		d.text("管理员");
		d.frames(1);
		assertEquals("敏感词汇", ShadowToast.getTextOfLatestToast());
		assertNull(d.save(3).get("name"));
		d.tap(200, 400);
		d.text("abcdefghijklmnop");
		d.frames(1);
		assertEquals("abcdefghijkl", d.save(3).get("name"));
		assertEquals("abcdefghijkl", Driver.text(OnlineData.class, "_IDTxt"));
	}

	@Test
	public void achievementBadgeOpensAndClosesItsPopup() {
		Driver d = profile();
		d.tap(150, 330);
		d.frames(20);
		assertTrue(d.drawn().contains("163"));
		d.tap(150, 330);
		d.frames(20);
		assertFalse(d.drawn().contains("163"));
	}

	@Test
	public void singleGoesToBattleAtStageOneAndToResearchLater() {
		Driver d = profile();
		d.go(200, 120);
		assertEquals(1, Game.CurrentScene);
		// With stage 2 saved, the profile is left and reopened, and the same single tap must then
		// reach research, scene 2, instead of the battle.
		Save.saveData("stage", 2);
		d.back();
		d.go(238, 200);
		d.go(354, 100);
		d.go(200, 120);
		assertEquals(2, Game.CurrentScene);
	}
}
