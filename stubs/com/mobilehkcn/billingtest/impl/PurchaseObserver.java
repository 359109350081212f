// Stand-in for the store billing library's purchase observer: results run on the handler's thread.
package com.mobilehkcn.billingtest.impl;

import android.app.Activity;
import android.os.Handler;

public abstract class PurchaseObserver {
	protected final Activity activity;
	protected final Handler handler;

	protected PurchaseObserver(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts.PurchaseState state, String itemId, int quantity, long purchaseTime, String developerPayload);

	void postPurchaseStateChange(final Consts.PurchaseState state, final String itemId, final int quantity, final long purchaseTime, final String developerPayload) {
		handler.post(new Runnable() {
			public void run() {
				onPurchaseStateChange(state, itemId, quantity, purchaseTime, developerPayload);
			}
		});
	}
}
