package com.melverio.defender;

import android.content.Context;

import com.melverio.defender2.data.MissionData;
import com.melverio.defender2.report.Report;

/**
 * Sets up the data tables that need no textures, before anything else runs.
 */
public class DataProvider {
	public static void init(Context context) {
		MissionData.init();
		Report.init();
	}
}
