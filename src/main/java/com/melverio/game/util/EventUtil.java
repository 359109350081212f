/*
 * Events queue in a static list until dispatch logs each one in order and empties the list, while
 * logExit logs at once. init must run first, or logStart records "null start".
 */
package com.melverio.game.util;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * Usage events of a session: logged events wait until dispatch writes them to the log.
 */
public class EventUtil {
	private static final String TAG = "EventUtil";
	private static ArrayList<String> _events = new ArrayList<String>();
	private static String _app;

	public static void init(Context context) {
		_app = context.getPackageName();
	}

	public static void logStart() {
		_events.add(_app + " start");
	}

	public static void logEvent(String event, String param, int value) {
		_events.add(event + " " + param + "=" + value);
	}

	public static void logExit() {
		Log.i(TAG, _app + " exit");
	}

	public static void dispatch() {
		for (String e : _events) {
			Log.i(TAG, e);
		}
		_events.clear();
	}
}
