// Stand-in for the store billing library's response handler: hands a store result to the registered observer.
package com.mobilehkcn.billingtest.impl;

public class ResponseHandler {
	private static PurchaseObserver _observer;

	public static synchronized void register(PurchaseObserver observer) {
		_observer = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		if (_observer == observer) {
			_observer = null;
		}
	}

	public static void purchaseResponse(String itemId, Consts.PurchaseState state, int quantity, long purchaseTime, String developerPayload) {
		PurchaseObserver o;
		synchronized (ResponseHandler.class) {
			o = _observer;
		}
		if (o != null) {
			o.postPurchaseStateChange(state, itemId, quantity, purchaseTime, developerPayload);
		}
	}
}
