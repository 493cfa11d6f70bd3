/*
 * Builds one JSON string describing the device, screen and language. init must run once the
 * current activity exists. SystemInfoJsonStr stays "" until then and does not follow later
 * rotation or resizing.
 */
package com.dalrolor.dalrolor.unityactivity.wxapi;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;
import com.dalrolor.dalrolor.newplugin.UnityInterfaceImp;
import com.dalrolor.dalrolor.util.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

/**
 * Builds the system information that the game's WeChat layer asks for, as one JSON object.
 */
public class WxHelper {

	public static String SystemInfoJsonStr = "";

	public static void init() {
		Activity activity = UnityPlayer.currentActivity;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		JSONObject info = new JSONObject();
		info.put("brand", Build.BRAND);
		info.put("model", Build.MODEL);
		info.put("system", "Android " + Build.VERSION.RELEASE);
		info.put("platform", "android");
		// Screen sizes come from getRealSize and include system bars. The window sizes below come
		// from display metrics and can be smaller.
		info.put("screenWidth", UnityInterfaceImp.GetScreenWidth());
		info.put("screenHeight", UnityInterfaceImp.GetScreenHeight());
		info.put("windowWidth", dm.widthPixels);
		info.put("windowHeight", dm.heightPixels);
		// The density factor; for example, 3.0 on a 480 dpi screen.
		info.put("pixelRatio", dm.density);
		info.put("language", Locale.getDefault().toLanguageTag());
		SystemInfoJsonStr = info.toJSONString();
		Logger.d("WxHelper SystemInfo " + SystemInfoJsonStr);
	}
}
