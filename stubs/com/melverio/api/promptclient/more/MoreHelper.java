// Stand-in for the cross-promotion library's "more games": a highlight flag and an ad placeholder.
package com.melverio.api.promptclient.more;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.melverio.defender.AdController;

public class MoreHelper {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("promptclient", Context.MODE_PRIVATE);
	}

	public static boolean isMoreHighlighted(Context context) {
		return prefs(context).getBoolean("more_highlight", true);
	}

	public static void resetMoreHighlight(Activity activity) {
		prefs(activity).edit().putBoolean("more_highlight", false).commit();
	}

	public static void showMoreGames(Activity activity, AdController ad) {
		Log.i("MoreHelper", "more games: ad placeholder");
	}
}
