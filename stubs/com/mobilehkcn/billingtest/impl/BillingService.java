// Stand-in for the store billing library's service: the store is never reachable, so nothing is paid.
package com.mobilehkcn.billingtest.impl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class BillingService extends Service {
	private Context _context;

	public BillingService() {
	}

	public void setContext(Context context) {
		_context = context;
	}

	public boolean checkBillingSupported() {
		return false;
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		return false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
