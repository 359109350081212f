// Stand-in for the cross-promotion library's rate prompt: asks once per install.
package com.melverio.api.promptclient.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class PromptUtil {
	public static boolean show(final Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences("promptclient", Context.MODE_PRIVATE);
		if (sp.getBoolean("rated_prompted", false)) {
			return false;
		}
		sp.edit().putBoolean("rated_prompted", true).commit();
		new AlertDialog.Builder(activity)
				.setMessage("Enjoying the game? Please rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
					}
				})
				.setNegativeButton("Later", null)
				.show();
		return true;
	}
}
