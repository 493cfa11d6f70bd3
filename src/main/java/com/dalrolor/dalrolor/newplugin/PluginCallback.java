/*
 * Sends native results back to Unity. Every method hands one string to UnitySendMessage, which
 * calls the Unity method of the same name on the game object UNITY_OBJECT. The sending side
 * chooses no thread and keeps no state, so each message goes out at the moment it is called.
 */
package com.dalrolor.dalrolor.newplugin;

import com.unity3d.player.UnityPlayer;

/**
 * Answers to Unity: each callback calls the method of its own name on one game object.
 */
public class PluginCallback {

	/**
	 * This must match the name of a game object in the running scene. If it does not,
	 * UnitySendMessage finds no receiver for the message.
	 */
	public static final String UNITY_OBJECT = "PluginCallback";

	private static void send(String method, String msg) {
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, msg);
	}

	public static void Sendunity3dSdkInitStatus(String status) {
		send("SdkInitStatus", status);
	}

	public static void Sendunity3dLoginData(String data) {
		send("LoginData", data);
	}

	public static void Sendunity3dCancelLogin() {
		// This callback has no data, so it sends an empty message.
		send("CancelLogin", "");
	}

	public static void Sendunity3dChangeAccount(String data) {
		send("ChangeAccount", data);
	}

	public static void Sendunity3dPayResult(String result) {
		send("PayResult", result);
	}

	public static void Sendunity3dConfigurationChanged(String msg) {
		send("ConfigurationChanged", msg);
	}

	public static void Sendunity3dWebUrl(String url) {
		send("WebUrl", url);
	}

	public static void Sendunity3dOnReceiveCommonCallBack(String tag, String payload) {
		// Tag and payload are joined with a double underscore into one message. For example, tag
		// "share" and payload "ok" arrive as "share__ok".
		send("OnReceiveCommonCallBack", tag + "__" + payload);
	}

	public static void GetBrightnessPermissionResult(String result) {
		send("BrightnessPermissionResult", result);
	}
}
