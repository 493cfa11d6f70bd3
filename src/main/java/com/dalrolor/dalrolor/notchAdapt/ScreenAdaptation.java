/*
 * Lets the game draw under a display cutout and records the cutout's safe insets for Unity.
 * SetAndroidPCutoutMode should come first, so the window extends into the cutout.
 * AddOnScreenSupportListener then stores the insets on every insets pass. The getters only read
 * those stored values, so they return 0 before the first pass and always on Android versions
 * before 9.
 */
package com.dalrolor.dalrolor.notchAdapt;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.dalrolor.dalrolor.util.Logger;
import com.unity3d.player.UnityPlayer;

/**
 * Notch (display cutout) adaptation: the window may draw into the cutout area, and the cutout's
 * safe insets, as the window's insets report them, are kept for Unity.
 */
public class ScreenAdaptation {

	/**
	 * Pixels, written only by the insets listener and set to 0 when there is no cutout.
	 */
	private static int safeInsetLeft = 0;
	private static int safeInsetTop = 0;
	private static int safeInsetRight = 0;
	private static int safeInsetBottom = 0;

	public static void SetAndroidPCutoutMode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = UnityPlayer.currentActivity.getWindow().getAttributes();
			// SHORT_EDGES lets content extend into a cutout on the screen's short edges.
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			UnityPlayer.currentActivity.getWindow().setAttributes(lp);
		}
	}

	public static void AddOnScreenSupportListener() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			return;
		}
		UnityPlayer.currentActivity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
			@Override
			public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
				DisplayCutout cutout = insets.getDisplayCutout();
				safeInsetLeft = cutout == null ? 0 : cutout.getSafeInsetLeft();
				safeInsetTop = cutout == null ? 0 : cutout.getSafeInsetTop();
				safeInsetRight = cutout == null ? 0 : cutout.getSafeInsetRight();
				safeInsetBottom = cutout == null ? 0 : cutout.getSafeInsetBottom();
				Logger.d("cutout safe insets:" + safeInsetLeft + "," + safeInsetTop + "," + safeInsetRight + "," + safeInsetBottom);
				// Passing the insets on keeps the view's default insets handling.
				return view.onApplyWindowInsets(insets);
			}
		});
		// Forces an insets pass now, so the values fill without waiting for a layout change.
		UnityPlayer.currentActivity.getWindow().getDecorView().requestApplyInsets();
	}

	/**
	 * The cutout's depth on whichever edge holds it, as the game is shown in landscape or portrait.
	 */
	public static int GetScreenAdapationHeight() {
		// The bottom inset is not included. For example, a landscape cutout with a left inset of
		// 80 gives 80, and a portrait cutout with a top inset of 100 gives 100.
		return Math.max(safeInsetTop, Math.max(safeInsetLeft, safeInsetRight));
	}

	/**
	 * The top safe inset exactly as the Android SDK reports it.
	 */
	public static int GetScreenAdapationHeightFromSDK() {
		return safeInsetTop;
	}

	public static int GetSafeAreaBottom() {
		return safeInsetBottom;
	}
}
