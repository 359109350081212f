package com.melverio.game.global;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.DisplayMetrics;

import com.melverio.game.opengl.scale.ScaleFactory;

/**
 * Keeps the activity and its assets, and maps the design screen onto the display's landscape
 * size. init answers false when the display has no usable size.
 */
public class GlobalSession {
	private static Activity _activity;

	public static boolean init(Activity activity) {
		_activity = activity;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = Math.max(dm.widthPixels, dm.heightPixels);
		int height = Math.min(dm.widthPixels, dm.heightPixels);
		if (height <= 0) {
			return false;
		}
		ScaleFactory.init(width, height);
		return true;
	}

	public static AssetManager getAssetMgr() {
		return _activity.getAssets();
	}
}
