/*
 * Robolectric tests that drive the research scene through a Driver using taps at screen
 * coordinates. Each test starts from research(), which writes saved values and then opens the
 * scene. The tests check the drawn textures, fields of the item zone read by reflection, save slot
 * 0, Param.gold and the scene number. One purchase test delivers its result through the billing
 * stub's ResponseHandler.
 */
package com.melverio.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.game.Help;
import com.mobilehkcn.billingtest.impl.Consts;
import com.mobilehkcn.billingtest.impl.ResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResearchTest {
	/** A player at stage 2 with the given gold (and other saved values, key then value, which may set the stage) opens research. */
	static Driver research(int gold, Object... saved) {
		Driver d = new Driver();
		d.frames(20);
		Save.saveData("stage", 2);
		for (int i = 0; i < saved.length; i += 2) {
			// The extra arguments must alternate a String key and an Integer value: an odd count
			// throws ArrayIndexOutOfBoundsException, and any other value type throws
			// ClassCastException.
			Save.saveData((String) saved[i], (Integer) saved[i + 1]);
		}
		Save.saveData("help1", 1);
		Save.saveData(Save.GOLD, gold);
		d.go(354, 100);
		d.go(200, 120);
		// The two navigation taps must land on scene 2, which every test here treats as the
		// research scene.
		assertEquals(2, Game.CurrentScene);
		return d;
	}

	/**
	 * Reads the private _itemZone of Game._research by reflection, so renaming that field breaks
	 * these tests at run time, not at compile time.
	 */
	static Object zone() throws Exception {
		return CoverTest.field(Game._research, "_itemZone");
	}

	@Test
	public void tabsScrollAndSelectItems() throws Exception {
		Driver d = research(100);
		// After the tab tap, the textures in the drawn output switch from 342 to 320.
		assertTrue(d.drawn().contains("342"));
		d.tap(40, 277);
		d.frames(2);
		assertTrue(d.drawn().contains("320"));
		assertFalse(d.drawn().contains("342"));
		// A 300-pixel leftward drag must move the zone's _showX away from 0 (tolerance 0.01).
		d.touch(MotionEvent.ACTION_DOWN, 600, 250);
		d.touch(MotionEvent.ACTION_MOVE, 300, 250);
		d.touch(MotionEvent.ACTION_UP, 300, 250);
		assertNotEquals(0f, (Float) CoverTest.field(zone(), "_showX"), 0.01f);
		d.tap(40, 350);
		d.tap(145, 202);
		d.frames(2);
		// Tapping the item at 145,202 selects index 8, the same item the upgrade tests raise.
		assertEquals(8, (int) CoverTest.field(zone(), "_pressID"));
		assertTrue(d.drawn().contains("341"));
	}

	@Test
	public void upgradeSpendsGoldAndSavesTheLevel() {
		Driver d = research(1000);
		d.tap(145, 202);
		d.tap(690, 40);
		// Item 8 goes from level 1 to level 2 and gold drops from 1000 to 500, so this upgrade
		// costs 500. Both the save and Param.gold must reflect it.
		assertEquals(2, d.save(0).get("skillLevel8"));
		assertEquals(500, d.save(0).get("gold"));
		assertEquals(500, Param.gold);
	}

	@Test
	public void upgradeShortOfGoldOpensTheShopAndSpendsNothing() {
		Driver d = research(100);
		d.tap(145, 202);
		d.tap(690, 40);
		d.frames(20);
		// 100 gold is below the 500 cost, so scene 5 (the shop) opens after 20 frames while gold
		// and level stay as they were.
		assertEquals(5, Game.CurrentScene);
		assertEquals(100, Param.gold);
		assertEquals(1, ItemParam.getLevel(8));
	}

	@Test
	public void bowsAreBoughtAndEquipped() {
		Driver d = research(100, "level", 2);
		d.tap(40, 129);
		d.frames(2);
		d.tap(265, 345);
		d.tap(690, 40);
		assertEquals(1, d.save(0).get("bowGet1"));
		assertEquals(1, d.save(0).get("equipBow"));
		d.tap(155, 250);
		d.tap(690, 40);
		// A second equip tap on the other bow resets equipBow to 0 and item 24's level to 0.
		assertEquals(0, d.save(0).get("equipBow"));
		assertEquals(0, ItemParam.getLevel(24));
	}

	@Test
	public void magicIsEquippedFromItsColumn() {
		Driver d = research(100, "skillLevel16", 1);
		d.tap(245, 442);
		d.tap(245, 287);
		assertEquals(1, d.save(0).get("equipMagic0"));
		assertEquals(1, ItemParam.getLevel(25));
	}

	@Test
	public void learningAMagicShowsTheEquipTip() {
		Driver d = research(100, "skillLevel14", 4, "skillLevel15", 3, "magicStone", 50);
		d.tap(40, 277);
		d.frames(2);
		d.tap(680, 160);
		d.tap(690, 40);
		d.frames(30);
		// The tip must appear within 30 frames of learning the magic, and equipping it closes the
		// tip and records help14.
		assertTrue(Help.isShow());
		d.tap(245, 442);
		d.tap(245, 287);
		assertFalse(Help.isShow());
		assertEquals(1, d.save(0).get("help14"));
		assertEquals(1, d.save(0).get("equipMagic0"));
	}

	@Test
	public void shopAsksTheStoreAndCreditsOnlyACompletedPurchase() {
		Driver d = research(100);
		d.go(500, 440);
		assertEquals(5, Game.CurrentScene);
		d.text("1000");
		d.back();
		assertNull(d.dialogText());
		d.tap(230, 305);
		assertEquals("不支持购买 | 此设备不支持应用内购买。 | OK | 了解更多", d.dialogText());
		// Gold is still 100 here, because the store stub refuses the purchase and credits nothing.
		assertEquals(100, Save.loadData(Save.GOLD));
		ResponseHandler.purchaseResponse("gold_1000", Consts.PurchaseState.PURCHASED, 1, 0, "0");
		// The stub observer only posts the purchase result to its handler, so the credit to 1100
		// can be checked only after d.idle() lets that queued task run.
		d.idle();
		assertEquals(1100, Save.loadData(Save.GOLD));
		assertEquals(1100, Param.gold);
	}

	@Test
	public void backKeysFollowTheTable() {
		Driver d = research(100);
		d.back();
		d.frames(20);
		assertEquals(0, Game.CurrentScene);
		d.go(354, 100);
		d.back();
		d.frames(20);
		assertEquals(0, Game.CurrentScene);
		d.go(354, 100);
		d.go(200, 120);
		d.go(500, 440);
		// Back from the shop returns to scene 5 with no dialog left open, and a second back
		// reaches scene 0.
		d.back();
		d.frames(20);
		assertEquals(5, Game.CurrentScene);
		assertNull(d.dialogText());
		d.back();
		d.frames(20);
		assertEquals(0, Game.CurrentScene);
	}
}
