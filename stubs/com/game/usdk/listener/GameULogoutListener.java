// Stand-in for the game SDK (sign-in, billing, ads, share, reports, exit); only what the project calls.
package com.game.usdk.listener;

public interface GameULogoutListener {
	void logoutSuccess();

	void logoutFail(int code, String msg);
}
