// Stand-in for the game SDK (sign-in, billing, ads, share, reports, exit); only what the project calls.
package com.game.usdk.plugin.share;

public interface IShareCallback {
	void shareSuccess();

	void shareFail(int code, String msg);
}
