/*
 * Carries out the game's native calls. SDK calls pass unchanged to SqwanHelper or GetUIHelper.
 * Device, screen, permission, brightness, clipboard and install calls query Android at the moment
 * of the call, on UnityPlayer.currentActivity. Only oaid and tempBrightness are kept between
 * calls, so other answers reflect the state at that moment. Permission and settings requests only
 * start the system flow; their answers return to the current activity under the REQUEST_ codes.
 * Every helper dereferences the current activity, so calls must come after Unity has set one.
 */
package com.dalrolor.dalrolor.newplugin;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.dalrolor.dalrolor.getuihelper.GetUIHelper;
import com.dalrolor.dalrolor.notchAdapt.ScreenAdaptation;
import com.dalrolor.dalrolor.sqwanhelper.SqwanHelper;
import com.dalrolor.dalrolor.unityactivity.UnityActivity;
import com.dalrolor.dalrolor.util.ApkProvider;
import com.dalrolor.dalrolor.util.BatteryReceiver;
import com.dalrolor.dalrolor.util.Logger;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.net.NetworkInterface;

/**
 * What UnityInterface's calls do. The SDK calls hand on to SqwanHelper; the device calls ask
 * Android at the call, on the current activity.
 */
public class UnityInterfaceImp {

	/**
	 * The single shared instance that callers use. Its only per-instance state is oaid.
	 */
	public static UnityInterfaceImp instance = new UnityInterfaceImp();
	/**
	 * The brightness that saveBrightness was last given. It is written to the system setting once
	 * the right to write settings is granted (REQUEST_WRITE_SETTINGS, handled by ActivityHandler).
	 */
	public static int tempBrightness = 0;
	/**
	 * Request codes that tell answers apart when they return to the current activity. The
	 * write-settings answer comes back as an activity result, while record and camera come back as
	 * permission results.
	 */
	public static final int REQUEST_WRITE_SETTINGS = 0;
	public static final int REQUEST_RECORD = 1;
	public static final int REQUEST_CAMERA = 2;
	/** A screen whose long side is less than this many times its short side is an unfolded foldable. */
	public static final float FOLD_MAX_RATIO = 1.3f;

	/**
	 * The last OAID the MDID listener reported. It stays "" until one arrives and is never
	 * cleared.
	 */
	private String oaid = "";

	/**
	 * Read on every call rather than stored, so a recreated activity is picked up without any
	 * reset.
	 */
	private static Activity activity() {
		return UnityPlayer.currentActivity;
	}

	private static ContentResolver resolver() {
		return activity().getContentResolver();
	}

	//------------------------------- SDK -------------------------------
	public static boolean IsFeatureSupported(int featureType) {
		// featureType passes through unchanged; SqwanHelper decides what each value means.
		return SqwanHelper.IsFeatureSupported(featureType);
	}

	public static void PerformFeature(int featureType) {
		SqwanHelper.PerformFeature(featureType);
	}

	public void initRYSDK() {
		SqwanHelper.instance.init();
	}

	public void SDKLogin() {
		SqwanHelper.instance.Login();
	}

	public void SDKLogout() {
		SqwanHelper.instance.SDKLogout();
	}

	public void SDKChangeAccount() {
		SqwanHelper.instance.ChangeAccount();
	}

	/**
	 * All thirteen values pass to SqwanHelper unchanged and in the same order.
	 */
	public void SDKPay(String doid, String dpid, String dpn, String dmoney, String dradio, String dsid, String dsname, String drid, String drname, String dserverTime, String dsign, String dext, String gid) {
		SqwanHelper.instance.Pay(doid, dpid, dpn, dmoney, dradio, dsid, dsname, drid, drname, dserverTime, dsign, dext, gid);
	}

	public void SetGameUGameData(String zoneId, String zoneName, String roleId, String roleName, String partyName, String vipLevel, String balance, String roleLevel, String power, String roleCTime, String roleLevelMTime) {
		SqwanHelper.instance.SetGameUGameData(zoneId, zoneName, roleId, roleName, partyName, vipLevel, balance, roleLevel, power, roleCTime, roleLevelMTime);
	}

	public void ReportSelectServer() {
		SqwanHelper.instance.ReportSelectServer();
	}

	public void ReportCreateRole() {
		SqwanHelper.instance.ReportCreateRole();
	}

	public void ReportEnterGame() {
		SqwanHelper.instance.ReportEnterGame();
	}

	public void ReportRoleUpdate() {
		SqwanHelper.instance.ReportRoleUpdate();
	}

	public void ReportEvent(String parentId, String eventId, String eventName, String extra) {
		SqwanHelper.instance.ReportEvent(parentId, eventId, eventName, extra);
	}

	public String getSdkId() {
		return SqwanHelper.instance.GetSDKID();
	}

	public String getSdkUser() {
		return SqwanHelper.instance.GetSDKUserData();
	}

	/**
	 * SDKGetCid returns the id cached by GetUIHelper.Initial. SDKGetCurCid asks the push service
	 * again, so it can return an id once registration completes after startup.
	 */
	public String SDKGetCid() {
		return GetUIHelper.instance.GetCid();
	}

	public String SDKGetCurCid() {
		return GetUIHelper.instance.GetCurCid();
	}

	public static void ShareImageByBitMap(Bitmap bitmap, int shareType, int sharePlatformId) {
		SqwanHelper.ShareImageByBitMap(bitmap, shareType, sharePlatformId);
	}

	public static void ShareImageByUrl(String url, int shareType, int sharePlatformId) {
		SqwanHelper.ShareImageByUrl(url, shareType, sharePlatformId);
	}

	public static void initAdModule(String adAppId) {
		SqwanHelper.instance.initAdModule(adAppId);
	}

	public static void loadAndPlayAd(String adCode, String adExt) {
		SqwanHelper.instance.loadAndPlayAd(adCode, adExt);
	}

	/**
	 * Always throws a RuntimeException, which propagates to whatever called it from Unity.
	 */
	public void ThrowException() {
		throw new RuntimeException("ThrowException called from Unity");
	}

	//------------------------------- web and links -------------------------------
	public static void openWebView(String url) {
		((UnityActivity) activity()).ShowWebDialog(url);
	}

	/**
	 * Same as openWebView. Both cast the current activity to UnityActivity, so both depend on that
	 * activity being current.
	 */
	public static void showSQWebDialog(String url) {
		((UnityActivity) activity()).ShowWebDialog(url);
	}

	public static void openDeepLink(String url) {
		// FLAG_ACTIVITY_NEW_TASK lets the target open in its own task rather than in the game's.
		openIntent(Intent.ACTION_VIEW, url, Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/**
	 * Starts an intent with the given action on the url; type holds the intent's flags.
	 */
	public static void openIntent(String action, String url, int type) {
		Intent intent = new Intent(action, Uri.parse(url));
		// type is applied as a flag mask; openDeepLink, for example, passes
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(type);
		try {
			activity().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.d("openIntent no activity for " + intent);
		}
	}

	//------------------------------- device ids -------------------------------
	/**
	 * "" where the phone-state permission is missing or the system refuses the id.
	 */
	public String GetIMEI() {
		// Checked first because getDeviceId throws SecurityException without this permission. The
		// catch covers systems that refuse the id even when the permission is granted.
		if (!IsHasSomePermission(Manifest.permission.READ_PHONE_STATE)) {
			return "";
		}
		try {
			String id = ((TelephonyManager) activity().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			Logger.d("GetIMEI " + e.getMessage());
			return "";
		}
	}

	public String GetAndroidID() {
		// ANDROID_ID can be null, for example on a fresh Robolectric device; a null id becomes "".
		String id = Settings.Secure.getString(resolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * Returns exactly the same value as GetAndroidID.
	 */
	public String GetAndroidIDSDK() {
		return GetAndroidID();
	}

	/**
	 * The Wi-Fi interface's hardware address, or what WifiManager reports where the interface is
	 * not visible.
	 */
	public String GetMac() {
		try {
			// The interface is read directly first. If wlan0 is missing or has no hardware
			// address, the method falls through to WifiManager, whose answer may be a placeholder
			// address.
			NetworkInterface wlan = NetworkInterface.getByName("wlan0");
			byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
			if (mac != null) {
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					// Each byte prints as two lowercase hex digits, with ':' between bytes but not
					// before the first. %02x prints a byte's unsigned value, so bytes 0x02 and
					// 0xab give "02:ab".
					sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			Logger.d("GetMac " + e.getMessage());
		}
		WifiInfo info = ((WifiManager) activity().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
	}

	public String GetOAID() {
		// Each call starts MdidSdkHelper again with a new listener. That listener writes oaid only
		// for a supported, non-null id.
		MdidSdkHelper.InitSdk(activity(), true, new MdidSdkHelper.IIdentifierListener() {
			@Override
			public void OnSupport(boolean isSupport, String id) {
				if (isSupport && id != null) {
					oaid = id;
				}
			}
		});
		// Returns whatever oaid holds when InitSdk returns. That is this call's id if the listener
		// has already run, otherwise one stored by an earlier call, or "".
		return oaid;
	}

	//------------------------------- device and app info -------------------------------
	public String GetPhoneBrand() {
		return Build.BRAND;
	}

	public String GetPhoneModel() {
		return Build.MODEL;
	}

	public String GetPhoneMF() {
		return Build.MANUFACTURER;
	}

	public String GetOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public String GetDevicePlatform() {
		return "android";
	}

	/** brand_model_osVersion */
	public String GetDeviceInfo() {
		return GetPhoneBrand() + "_" + GetPhoneModel() + "_" + GetOSVersion();
	}

	/** manufacturer_model_osVersion */
	public String GetPhoneMsg() {
		// Differs from GetDeviceInfo only in its first part: the manufacturer instead of the
		// brand.
		return GetPhoneMF() + "_" + GetPhoneModel() + "_" + GetOSVersion();
	}

	private PackageInfo packageInfo() {
		try {
			// Flags 0 fetch only the basic fields, which include versionName and versionCode.
			return activity().getPackageManager().getPackageInfo(activity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The checked exception is wrapped, so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	public String GetVersionName() {
		return packageInfo().versionName;
	}

	public String GetVersion() {
		// The version code as decimal text; for example, 42 becomes "42".
		return String.valueOf(packageInfo().versionCode);
	}

	//------------------------------- device state -------------------------------
	/** The active network's kind ("WIFI", "MOBILE", ...), or "NONE". */
	public String GetCurrentNetType() {
		NetworkInfo info = ((ConnectivityManager) activity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A network that exists but is not connected also counts as "NONE".
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		switch (info.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				return "WIFI";
			case ConnectivityManager.TYPE_MOBILE:
				return "MOBILE";
			default:
				// For any other type, Android's own name for that type is returned.
				return info.getTypeName();
		}
	}

	/** The signal's level, 0 to 4, of Wi-Fi when that is the active network, else of the phone. */
	public int GetSignalStr() {
		// This goes through GetCurrentNetType, so a Wi-Fi network that is not connected falls
		// through to the phone signal below.
		if ("WIFI".equals(GetCurrentNetType())) {
			WifiManager wifi = (WifiManager) activity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// With 5 levels, calculateSignalLevel maps the RSSI onto the range 0 to 4.
			return WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
		}
		SignalStrength signal = ((TelephonyManager) activity().getSystemService(Context.TELEPHONY_SERVICE)).getSignalStrength();
		// When the phone signal is unknown, getSignalStrength gives null, which becomes 0.
		return signal == null ? 0 : signal.getLevel();
	}

	public int getCurBattery() {
		// The value is kept by BatteryReceiver. It stays 0 until RegistBattery has run and the
		// first battery broadcast has arrived.
		return BatteryReceiver.level;
	}

	private ActivityManager.MemoryInfo memoryInfo() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) activity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info;
	}

	/** Bytes still available above the system's low-memory line. */
	public long GetSubMemoryLine() {
		ActivityManager.MemoryInfo info = memoryInfo();
		// Negative once available memory falls below the threshold. For example, 400 MB available
		// and a 500 MB threshold give -100 MB, in bytes.
		return info.availMem - info.threshold;
	}

	/** Bytes of memory in use. */
	public long GetCurUseMemorySize() {
		ActivityManager.MemoryInfo info = memoryInfo();
		// Total minus available memory; for example, 8 GB total and 3 GB available give 5 GB.
		return info.totalMem - info.availMem;
	}

	public static long GetFreeDiskSpace() {
		// Usable bytes on the volume that holds the app's files dir, not the size of that dir.
		return activity().getFilesDir().getUsableSpace();
	}

	//------------------------------- screen -------------------------------
	private static Point realSize() {
		Point size = new Point();
		((WindowManager) activity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
		return size;
	}

	public static int GetScreenHeight() {
		return realSize().y;
	}

	public static int GetScreenWidth() {
		return realSize().x;
	}

	public static boolean IsFoldDisplay() {
		Point size = realSize();
		int shortSide = Math.min(size.x, size.y);
		// A nearly square screen counts as folded out. For 2208x1768, 1768 × 1.3 = 2298.4 > 2208,
		// so the result is true. For 2400x1080, the limit is 1404, so it is false. A zero side
		// never counts.
		return shortSide > 0 && Math.max(size.x, size.y) < shortSide * FOLD_MAX_RATIO;
	}

	public static int GetScreenAdapationHeight() {
		return ScreenAdaptation.GetScreenAdapationHeight();
	}

	public static int GetScreenAdapationHeightFromSDK() {
		return ScreenAdaptation.GetScreenAdapationHeightFromSDK();
	}

	public static int GetSafeAreaBottom() {
		return ScreenAdaptation.GetSafeAreaBottom();
	}

	//------------------------------- permissions and camera -------------------------------
	public boolean IsHasSomePermission(String permissionName) {
		// Checks against this process's pid and uid, so only this app's own grants count.
		return activity().checkPermission(permissionName, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
	}

	private void requestPermission(String permission, int requestCode) {
		// Before Android 6, permissions are granted at install and requestPermissions does not
		// exist. In that case the request is skipped and no answer comes back.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity().requestPermissions(new String[]{permission}, requestCode);
		}
	}

	public void RequestRecordPermission() {
		requestPermission(Manifest.permission.RECORD_AUDIO, REQUEST_RECORD);
	}

	public void RequestCameraPermission() {
		requestPermission(Manifest.permission.CAMERA, REQUEST_CAMERA);
	}

	/** Whether the camera permission is granted and a camera opens. */
	public boolean IsCameraCanUse() {
		// Without the permission or with no camera, Camera.open is never tried.
		if (!IsHasSomePermission(Manifest.permission.CAMERA) || GetCameraNum() == 0) {
			return false;
		}
		try {
			// Only camera 0 is tried, and it is released at once so later opens are not blocked. A
			// busy or broken camera makes open throw.
			Camera camera = Camera.open(0);
			camera.release();
			return true;
		} catch (RuntimeException e) {
			Logger.d("IsCameraCanUse " + e.getMessage());
			return false;
		}
	}

	public int GetCameraNum() {
		return Camera.getNumberOfCameras();
	}

	//------------------------------- brightness -------------------------------
	public int getScreenBrightness() {
		// Reads the system-wide setting, 0 when unset. This is separate from the window brightness
		// that setBrightness changes.
		return Settings.System.getInt(resolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
	}

	/** This window's brightness, 0 to 255. */
	public void setBrightness(final int value) {
		// Window attributes may only be changed on the UI thread, and Unity's calls do not run on
		// it.
		activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Window window = activity().getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				// Scales the value to 0–1; for example, 128 becomes about 0.50. Values outside
				// 0–255 are not clamped.
				lp.screenBrightness = value / 255f;
				window.setAttributes(lp);
			}
		});
	}

	/**
	 * Writes the system brightness where the app may write settings; else keeps it in
	 * tempBrightness and asks Android for that right.
	 */
	public void saveBrightness(int value) {
		// Stored before the check, so the value survives the trip through the settings screen.
		tempBrightness = value;
		if (IsHasWriteSettingsPermission()) {
			Settings.System.putInt(resolver(), Settings.System.SCREEN_BRIGHTNESS, value);
			// notifyChange tells observers of the brightness setting that it has changed.
			resolver().notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), null);
		} else {
			Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity().getPackageName()));
			// Opens the system screen where the user grants write-settings to this package. Its
			// answer returns under REQUEST_WRITE_SETTINGS.
			activity().startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
		}
	}

	public boolean isAutoBrightness() {
		// An unset mode counts as manual.
		return Settings.System.getInt(resolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	}

	public void startAutoBrightness() {
		// Needs the write-settings right like saveBrightness does, but unlike it, this method
		// makes no check or request first.
		Settings.System.putInt(resolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	public void stopAutoBrightness() {
		Settings.System.putInt(resolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	public boolean IsHasWriteSettingsPermission() {
		// Before Android 6, the manifest permission alone is enough.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity());
	}

	//------------------------------- clipboard -------------------------------
	private ClipboardManager clipboard() {
		return (ClipboardManager) activity().getSystemService(Context.CLIPBOARD_SERVICE);
	}

	public void CopyTextToClipboard(String text) {
		clipboard().setPrimaryClip(ClipData.newPlainText("text", text));
	}

	public String GetTextFromClipboard() {
		ClipData clip = clipboard().getPrimaryClip();
		// An empty clipboard or an item-less clip both give "".
		if (clip == null || clip.getItemCount() == 0) {
			return "";
		}
		// coerceToText also turns URI and intent items into text. Only the first item is read.
		CharSequence text = clip.getItemAt(0).coerceToText(activity());
		return text == null ? "" : text.toString();
	}

	//------------------------------- restart and install -------------------------------
	/**
	 * An alarm starts the launch activity anew a moment after this process has ended, so the new
	 * start outlives the old process.
	 */
	public void restartApplication() {
		Activity activity = activity();
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		// CLEAR_TASK with NEW_TASK makes the relaunch start a fresh task instead of resuming the
		// old one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// FLAG_CANCEL_CURRENT replaces any pending restart left by an earlier call.
		PendingIntent restart = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + 200, restart);
		// The alarm must be set before the process is killed, because killProcess ends this
		// process and nothing after it runs.
		activity.finish();
		Process.killProcess(Process.myPid());
	}

	/**
	 * Hands the APK to the package installer as a content:// URI that it is allowed to read.
	 */
	public void InstallApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The URI comes from ApkProvider, whose openFile opens the path given here.
		intent.setDataAndType(ApkProvider.getUri(activity(), new File(path)), ApkProvider.MIME);
		// The read grant lets the installer open the content URI that ApkProvider serves.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity().startActivity(intent);
	}
}
