// Stand-in for Unity's player (com.unity3d.player), which the game's Android build brings. It only
// holds the current activity and prints each message that Java sends to the game's scripts.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer
{
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		// Unity calls that method on the named GameObject, but this stub delivers nothing.
		System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
	}
}
