/*
 * Lets Unity end the game through SqwanHelper's exit step.
 */
package com.dalrolor.dalrolor.newplugin;

import com.dalrolor.dalrolor.sqwanhelper.SqwanHelper;

public class UnityExitGameInterface {

	public static void ExitGame() {
		SqwanHelper.instance.Exit();
	}
}
