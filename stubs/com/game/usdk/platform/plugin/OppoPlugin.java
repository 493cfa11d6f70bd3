// Stand-in for the vendor game-center plug-in; only what the project calls. The game center, when
// it starts the game, marks the launch intent with its package and the player's VIP state; this
// stand-in reads them there and starts the game center app where the device has it.
package com.game.usdk.platform.plugin;

import android.app.Activity;
import android.content.Intent;

public class OppoPlugin {
	public static final String GAME_CENTER = "com.nearme.gamecenter";
	public static final String EXTRA_FROM = "from";
	public static final String EXTRA_VIP_STATE = "vipState";

	public static void getGameVIPState(Activity activity, OnGameVipStateCallback callback) {
		Intent intent = activity.getIntent();
		if (!isLaunchFromGameCenter(activity, intent)) {
			callback.onFailure("not launched from the game center", 1);
		} else if (intent.getStringExtra(EXTRA_VIP_STATE) == null) {
			callback.onFailure("no vip state", 2);
		} else {
			callback.onSuccess(intent.getStringExtra(EXTRA_VIP_STATE));
		}
	}

	public static boolean isLaunchFromGameCenter(Activity activity, Intent intent) {
		return intent != null && GAME_CENTER.equals(intent.getStringExtra(EXTRA_FROM));
	}

	public static void launcheGameCenter(Activity activity) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(GAME_CENTER);
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
