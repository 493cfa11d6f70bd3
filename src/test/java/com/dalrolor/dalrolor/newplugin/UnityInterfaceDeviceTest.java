/*
 * Robolectric tests for the device-facing static calls of UnityInterface. Each test launches the
 * game activity through GameTestBase, then sets through shadows the state Android would report:
 * telephony, settings, connectivity, memory, display, permissions, app ops, clipboard and alarms.
 * It then checks what the matching UnityInterface getter returns, or what the action starts.
 * Permission and write-settings state is switched with grant and allowWriteSettings before the
 * call under test, because the call reads that state when it runs. Answers that come later are
 * read back from the activity's shadow (started activities, permission requests) or from the text
 * that unity() returns.
 */
package com.dalrolor.dalrolor.newplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrolor.dalrolor.GameTestBase;
import com.dalrolor.dalrolor.unityactivity.UnityActivity;
import com.dalrolor.dalrolor.util.ApkProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class UnityInterfaceDeviceTest extends GameTestBase {

	@Before
	public void start() {
		// Every test below reads the activity field, so launch() runs before each one.
		launch();
	}

	/**
	 * Grants or denies the given runtime permissions on the application's shadow, so a later
	 * permission check sees the new state. Calling it with false turns a granted permission back
	 * off within the same test.
	 */
	private void grant(boolean granted, String... permissions) {
		if (granted) {
			shadowOf(activity.getApplication()).grantPermissions(permissions);
		} else {
			shadowOf(activity.getApplication()).denyPermissions(permissions);
		}
	}

	/**
	 * Write-settings access is an app-op, not a runtime permission, so it is set through the
	 * AppOpsManager shadow for this app's uid and package. It is MODE_ALLOWED when allowed and
	 * MODE_ERRORED otherwise, which lets the brightness tests drive both outcomes.
	 */
	private void allowWriteSettings(boolean allowed) {
		shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
				android.os.Process.myUid(), activity.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
	}

	@Test
	public void deviceIdsComeFromAndroid() {
		// The IMEI is set first but only comes back while READ_PHONE_STATE is granted; with it
		// denied, GetIMEI gives an empty string.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		grant(false, Manifest.permission.READ_PHONE_STATE);
		assertEquals("", UnityInterface.GetIMEI());
		grant(true, Manifest.permission.READ_PHONE_STATE);
		assertEquals("860000000000001", UnityInterface.GetIMEI());

		// One write to Settings.Secure.ANDROID_ID is expected to be read back by both GetAndroidID
		// and GetAndroidIDSDK.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		assertEquals("a1b2c3d4e5f60718", UnityInterface.GetAndroidID());
		assertEquals("a1b2c3d4e5f60718", UnityInterface.GetAndroidIDSDK());
		// Only the shape of the MAC is checked: six hex pairs joined by colons.
		assertTrue(UnityInterface.GetMac().matches("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}"));
		// The OAID is not fixed in advance, so the test only needs it to be non-empty and equal to
		// what GetMSAInfo returns in the same process.
		String oaid = UnityInterface.GetOAID();
		assertFalse(oaid.isEmpty());
		assertEquals(oaid, UnityInterface.GetMSAInfo());
	}

	@Test
	public void deviceAndAppInfo() {
		// Brand and manufacturer get different values so the joined strings show which one each
		// getter uses. GetDeviceInfo joins brand, model and release (Acme_A1_14), while
		// GetPhoneMsg uses the manufacturer instead (AcmeCorp_A1_14).
		ShadowBuild.setBrand("Acme");
		ShadowBuild.setManufacturer("AcmeCorp");
		ShadowBuild.setModel("A1");
		ShadowBuild.setVersionRelease("14");
		// GetPhoneMF and GetOSVersion are instance methods, so an instance is made for them; the
		// other getters are static.
		UnityInterface unityInterface = new UnityInterface();
		assertEquals("Acme_A1_14", UnityInterface.GetDeviceInfo());
		assertEquals("AcmeCorp_A1_14", UnityInterface.GetPhoneMsg());
		assertEquals("AcmeCorp", unityInterface.GetPhoneMF());
		assertEquals("14", unityInterface.GetOSVersion());
		assertEquals("android", UnityInterface.GetDevicePlatform());
		// Both the version name and the version code are returned as strings.
		assertEquals("1.0.0", UnityInterface.GetVersionName());
		assertEquals("1", UnityInterface.GetVersion());
	}

	@Test
	public void deviceStateFollowsNetworkAndMemory() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network GetCurrentNetType reports NONE; a connected TYPE_WIFI network
		// makes it WIFI.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("NONE", UnityInterface.GetCurrentNetType());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		// The RSSI is set on the WifiManager's connection info, and GetSignalStr is expected to
		// turn -50 into level 4.
		shadowOf(((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()).setRssi(-50);
		assertEquals("WIFI", UnityInterface.GetCurrentNetType());
		assertEquals(4, UnityInterface.GetSignalStr());

		// The memory figures are chosen so each getter's arithmetic shows. GetSubMemoryLine is
		// availMem minus threshold (1500 - 500 = 1000), and GetCurUseMemorySize is totalMem minus
		// availMem (4000 - 1500 = 2500).
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = 4000;
		memory.availMem = 1500;
		memory.threshold = 500;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals(1000, UnityInterface.GetSubMemoryLine());
		assertEquals(2500, UnityInterface.GetCurUseMemorySize());
		// Usable space can change between the two reads, so the values are compared within 1 << 24
		// bytes (16 MiB).
		assertEquals(activity.getFilesDir().getUsableSpace(), UnityInterface.GetFreeDiskSpace(), 1 << 24);
	}

	@Test
	public void screenSizeFoldAndCutout() {
		// A 2208 x 1840 display, with a width-to-height ratio of 1.2, is expected to count as a
		// fold, while a 1080 x 2400 display is not.
		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRealWidth(2208);
		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRealHeight(1840);
		assertEquals(2208, UnityInterface.GetScreenWidth());
		assertEquals(1840, UnityInterface.GetScreenHeight());
		assertTrue(UnityInterface.IsFoldDisplay());
		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRealWidth(1080);
		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRealHeight(2400);
		assertFalse(UnityInterface.IsFoldDisplay());

		// Insets.of takes left, top, right and bottom, so the cutout is 90 on the left and 30 at
		// the bottom. The insets are dispatched through the decor view so the activity receives
		// them as real window insets.
		DisplayCutout cutout = new DisplayCutout(Insets.of(90, 0, 0, 30), null, null, null, null);
		activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder().setDisplayCutout(cutout).build());
		// The left inset is expected from GetScreenAdapationHeight and the bottom inset from
		// GetSafeAreaBottom, while GetScreenAdapationHeightFromSDK gives 0 here.
		assertEquals(90, UnityInterface.GetScreenAdapationHeight());
		assertEquals(0, UnityInterface.GetScreenAdapationHeightFromSDK());
		assertEquals(30, UnityInterface.GetSafeAreaBottom());
	}

	@Test
	public void permissionsAndCamera() {
		// With CAMERA denied, both the permission check and IsCameraCanUse are false even though a
		// camera is registered. Granting the permission alone makes the camera usable, and
		// GetCameraNum counts the one CameraInfo added.
		grant(false, Manifest.permission.CAMERA);
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		assertFalse(UnityInterface.IsHasSomePermission(Manifest.permission.CAMERA));
		assertFalse(UnityInterface.IsCameraCanUse());
		grant(true, Manifest.permission.CAMERA);
		assertTrue(UnityInterface.IsCameraCanUse());
		assertEquals(1, UnityInterface.GetCameraNum());

		// Each request is read back from the activity's shadow. The camera request must ask for
		// CAMERA alone, and the record request for RECORD_AUDIO with
		// UnityInterfaceImp.REQUEST_RECORD as its request code.
		UnityInterface.RequestCameraPermission();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
		UnityInterface.RequestRecordPermission();
		request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
		assertEquals(UnityInterfaceImp.REQUEST_RECORD, request.requestCode);
	}

	@Test
	public void brightnessWithTheRightToWriteSettings() {
		allowWriteSettings(true);
		assertTrue(UnityInterface.IsHasWriteSettingsPermission());
		// With write-settings allowed, saveBrightness writes the system brightness at once.
		UnityInterface.saveBrightness(120);
		assertEquals(120, UnityInterface.getScreenBrightness());
		// setBrightness takes a value on the 0 to 255 scale and sets the window's own brightness
		// as a fraction: 51 / 255 = 0.2.
		UnityInterface.setBrightness(51);
		assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		UnityInterface.startAutoBrightness();
		assertTrue(UnityInterface.isAutoBrightness());
		UnityInterface.stopAutoBrightness();
		assertFalse(UnityInterface.isAutoBrightness());
	}

	@Test
	public void brightnessAsksForTheRightAndWritesWhenGranted() {
		// With write-settings refused, saveBrightness leaves the system value at 10. It starts
		// ACTION_MANAGE_WRITE_SETTINGS for a result with request code 0 instead.
		allowWriteSettings(false);
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 10);
		UnityInterface.saveBrightness(90);
		assertEquals(10, UnityInterface.getScreenBrightness());
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.getAction());
		assertEquals(0, asked.requestCode);

		// A denied permission result with request code 0 is expected to send
		// BrightnessPermissionResult(0) to Unity.
		activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_SETTINGS}, new int[]{PackageManager.PERMISSION_DENIED});
		assertTrue(unity().contains("BrightnessPermissionResult(0)"));
		// Once the app-op is allowed, the settings screen's RESULT_OK makes the pending 90 get
		// written and sends BrightnessPermissionResult(1).
		allowWriteSettings(true);
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
		assertEquals(90, UnityInterface.getScreenBrightness());
		assertTrue(unity().contains("BrightnessPermissionResult(1)"));
	}

	@Test
	public void clipboardCopiesAndReads() {
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
		// An empty clipboard reads as an empty string.
		assertEquals("", UnityInterface.GetTextFromClipboard());
		UnityInterface.CopyTextToClipboard("invite-42");
		assertEquals("invite-42", UnityInterface.GetTextFromClipboard());
	}

	@Test
	public void wxSystemInfoDescribesThisDevice() {
		// InitWxHelper is called before GetWXSystemInfoStr, whose JSON is checked field by field
		// against Build.MODEL, GetScreenWidth and the display density.
		UnityInterface.InitWxHelper();
		JSONObject info = JSON.parseObject(UnityInterface.GetWXSystemInfoStr());
		assertEquals(android.os.Build.MODEL, info.getString("model"));
		assertEquals(UnityInterface.GetScreenWidth(), info.getIntValue("screenWidth"));
		assertEquals(activity.getResources().getDisplayMetrics().density, info.getFloatValue("pixelRatio"), 0.001f);
	}

	@Test
	public void restartSchedulesTheLaunchActivityAndEndsTheProcess() {
		// RestartApplication is expected to schedule an alarm whose PendingIntent starts
		// UnityActivity, finish the activity and kill this process. The intent is read back
		// through the PendingIntent's shadow.
		UnityInterface.RestartApplication();
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(UnityActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void installHandsTheApkAsContentUri() throws Exception {
		// The file content only has to survive the round trip through the provider.
		File apk = new File(activity.getCacheDir(), "update.apk");
		try (FileOutputStream out = new FileOutputStream(apk)) {
			out.write("PK-apk".getBytes());
		}
		// InstallApk hands over a content URI, never the file path. The intent carries
		// ApkProvider.MIME as its type and grants read access to the receiver.
		UnityInterface.InstallApk(apk.getPath());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("content", install.getData().getScheme());
		assertEquals(ApkProvider.MIME, install.getType());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The provider is registered under the URI's own authority so the resolver can open the
		// URI and return the bytes written above.
		Robolectric.setupContentProvider(ApkProvider.class, install.getData().getAuthority());
		try (InputStream in = activity.getContentResolver().openInputStream(install.getData())) {
			assertEquals("PK-apk", new String(in.readAllBytes()));
		}
	}
}
