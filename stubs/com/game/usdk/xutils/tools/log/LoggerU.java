// Stand-in for the game SDK (sign-in, billing, ads, share, reports, exit); only what the project calls.
package com.game.usdk.xutils.tools.log;

public class LoggerU {
	public static boolean debug;
	public static int debugLevel;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void setDebugLevel(int level) {
		debugLevel = level;
	}
}
