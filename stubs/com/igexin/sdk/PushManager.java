// Stand-in for the push service's client library. It registers this device with no server: the
// client id is made from the device's Android id and the app's package, and stays until the app
// registers again.
package com.igexin.sdk;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class PushManager
{
	private static final PushManager instance = new PushManager();
	private String clientId;

	public static PushManager getInstance()
	{
		return instance;
	}

	public void initialize(Context context)
	{
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		clientId = UUID.nameUUIDFromBytes((androidId + context.getPackageName()).getBytes()).toString().replace("-", "");
	}

	/**
	 * Null until initialize has registered the device.
	 */
	public String getClientid(Context context)
	{
		return clientId;
	}
}
