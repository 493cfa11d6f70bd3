// Stand-in for Unity's player activity (com.unity3d.player), which the game's Android build brings.
// It starts no player; it only makes itself the current activity, as Unity's does.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity
{
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}
}
