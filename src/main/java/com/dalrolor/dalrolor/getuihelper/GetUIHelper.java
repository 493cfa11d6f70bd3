/*
 * Starts the push service on Unity's current activity and keeps the client id it had at that
 * moment. Initial must run first. Until then GetCid returns "", while GetCurCid asks the service
 * again on every call.
 */
package com.dalrolor.dalrolor.getuihelper;

import com.dalrolor.dalrolor.util.Logger;
import com.igexin.sdk.PushManager;
import com.unity3d.player.UnityPlayer;

/**
 * Starts the push service and keeps the client id that it registers.
 */
public class GetUIHelper {

	public static GetUIHelper instance = new GetUIHelper();
	/**
	 * Holds "" until Initial runs. It is never refreshed afterwards, so it stays "" if the service
	 * had not yet registered when Initial read it.
	 */
	private String cid = "";

	public void Initial() {
		PushManager.getInstance().initialize(UnityPlayer.currentActivity);
		// Read straight after initialize, before registration may have finished.
		cid = GetCurCid();
		Logger.d("GetUIHelper cid:" + cid);
	}

	public String GetCid() {
		return cid;
	}

	/**
	 * Asks the push service for its client id now; "" before it has registered.
	 */
	public String GetCurCid() {
		String cur = PushManager.getInstance().getClientid(UnityPlayer.currentActivity);
		return cur == null ? "" : cur;
	}

	/**
	 * The helper makes no permission request of its own, so no answer is taken here.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
