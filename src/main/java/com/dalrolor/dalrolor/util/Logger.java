/*
 * Sends debug lines to logcat under one shared tag.
 */
package com.dalrolor.dalrolor.util;

import android.util.Log;

/**
 * The project's debug log.
 */
public class Logger {

	public static final String TAG = "dalrolor";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
