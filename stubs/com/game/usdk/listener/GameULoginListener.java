// Stand-in for the game SDK (sign-in, billing, ads, share, reports, exit); only what the project calls.
package com.game.usdk.listener;

import com.game.usdk.model.GameUser;

public interface GameULoginListener {
	void loginSuccess(GameUser user);

	void loginFail(int code, String msg);
}
