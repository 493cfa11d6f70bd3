// Stand-in for the game SDK (sign-in, billing, ads, share, reports, exit); only what the project calls.
package com.game.usdk;

public class GameUSDKCheckList {
	public static boolean isDebug;
	public static boolean isSandbox;
}
