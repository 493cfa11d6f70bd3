/*
 * Keeps the battery level in percent in a static field that other code reads. RegistBattery
 * registers one receiver on the current activity, and UnRegistBattery removes it. Both check
 * receiver, so repeated calls do nothing.
 */
package com.dalrolor.dalrolor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.unity3d.player.UnityPlayer;

/**
 * Keeps the battery level in percent while registered on the current activity.
 */
public class BatteryReceiver extends BroadcastReceiver {

	public static int level = 0;
	private static BatteryReceiver receiver;

	public static void RegistBattery() {
		if (receiver == null) {
			receiver = new BatteryReceiver();
			UnityPlayer.currentActivity.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		}
	}

	public static void UnRegistBattery() {
		if (receiver != null) {
			UnityPlayer.currentActivity.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// For example, a level of 45 on a scale of 50 gives 90. A missing or zero scale is treated
		// as 100.
		level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
		Logger.d("battery level:" + level);
	}
}
