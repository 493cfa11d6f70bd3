/*
 * Loads the native bootstrap library when the class is first used and passes it the files dir.
 */
package com.dalrolor.dalrolor.util;

/**
 * Bridge to the player's native bootstrap library, which must know the files dir before the Unity
 * player starts.
 */
public class Boostrap {

	static {
		System.loadLibrary("bootstrap");
	}

	public static native void init(String filesDir);

	public static void InitNativeLibBeforeUnityPlay(String filesDir) {
		Logger.d("InitNativeLibBeforeUnityPlay " + filesDir);
		init(filesDir);
	}
}
