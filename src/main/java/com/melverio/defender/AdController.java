package com.melverio.defender;

import android.app.Activity;
import android.util.Log;

/**
 * The app's ad glue. No ad network is linked in: it is a stand-in that records in the log what
 * was asked of it.
 */
public enum AdController {
	INSTANCE;

	private static final String TAG = "AdController";

	public static void initAd(Activity activity) {
		Log.i(TAG, "init");
	}

	public static void showAd(int place) {
		Log.i(TAG, "show banner " + place);
	}

	public static void hideAd() {
		Log.i(TAG, "hide banner");
	}

	public void loadInterstitial(Activity activity) {
		Log.i(TAG, "load interstitial");
	}

	public void showInterstitial() {
		Log.i(TAG, "show interstitial");
	}

	public void stopInterstitial() {
		Log.i(TAG, "stop interstitial");
	}
}
