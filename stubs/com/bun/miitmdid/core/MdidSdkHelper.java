// Stand-in for the device's advertising-id (OAID) service, which phone makers ship with the
// system. This device's id is made once per process, at random, as such a service makes one.
package com.bun.miitmdid.core;

import android.content.Context;

import java.util.UUID;

public class MdidSdkHelper {
	private static String oaid;

	public interface IIdentifierListener {
		void OnSupport(boolean isSupport, String oaid);
	}

	/** Answers through the listener at once; returns 0 when the id was asked for. */
	public static synchronized int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
		if (!isGetOAID) {
			return 1;
		}
		if (oaid == null) {
			oaid = UUID.randomUUID().toString();
		}
		listener.OnSupport(true, oaid);
		return 0;
	}
}
