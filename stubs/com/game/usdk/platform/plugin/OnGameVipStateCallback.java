// Stand-in for the vendor game-center plug-in; only what the project calls.
package com.game.usdk.platform.plugin;

public interface OnGameVipStateCallback {
	void onFailure(String resultMsg, int resultCode);

	void onSuccess(String vipState);
}
