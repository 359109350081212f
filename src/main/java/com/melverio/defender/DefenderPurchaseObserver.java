/*
 * Turns the store's callbacks into game state. Billing support goes to GameActivity. A purchased
 * shop product adds its pack amount times the quantity to the gold or crystal total saved in the
 * payload's slot, and it also updates the live total when that slot is the one in play.
 */
package com.melverio.defender;

import android.os.Handler;

import com.melverio.defender2.game.Shop;
import com.mobilehkcn.billingtest.impl.Consts.PurchaseState;
import com.mobilehkcn.billingtest.impl.PurchaseObserver;

import java.util.Arrays;

/**
 * Hands the store's answers to GameActivity and credits a bought pack of the shop to the save slot
 * sent as the purchase's payload.
 */
public class DefenderPurchaseObserver extends PurchaseObserver {
	private GameActivity _activity;

	public DefenderPurchaseObserver(GameActivity activity, Handler handler) {
		super(activity, handler);
		_activity = activity;
	}

	@Override
	public void onBillingSupported(boolean supported) {
		_activity.setSupportPurchaseFlag(supported);
	}

	@Override
	public void onPurchaseStateChange(PurchaseState state, String itemId, int quantity,
			long purchaseTime, String developerPayload) {
		// The index in Shop.PRODUCTS picks both the currency and the amount; for example,
		// "crystal_10" at index 2 with quantity 3 adds 30 to Save.STONE.
		int i = Arrays.asList(Shop.PRODUCTS).indexOf(itemId);
		if (state != PurchaseState.PURCHASED || i < 0) {
			return;
		}
		// The payload must be the slot number written as decimal text.
		int slot = Integer.parseInt(developerPayload);
		String key = Shop.isGold(i) ? Save.GOLD : Save.STONE;
		int value = Save.loadData(key, slot) + Shop.AMOUNTS[i] * quantity;
		Save.saveData(key, value, slot);
		if (slot == Param.selectFile) {
			if (Shop.isGold(i)) {
				Param.gold = value;
			} else {
				Param.stone = value;
			}
		}
	}
}
