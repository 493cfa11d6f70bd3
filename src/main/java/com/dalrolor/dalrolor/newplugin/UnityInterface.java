/*
 * Static bridge through which the Unity side reaches Android features: SDK login, logout and
 * payment, role and event reporting, ads, sharing, device and screen queries, brightness and the
 * clipboard. Most calls forward to UnityInterfaceImp, either to its static methods or to the
 * shared UnityInterfaceImp.instance, so that instance must exist before any instance-based call.
 * Arguments arrive as single strings joined by "__" or "*" and are split here into the positional
 * arguments the implementation expects. SDK and UI actions are posted to
 * UnityPlayer.currentActivity's UI thread and return before the work runs, while queries run on
 * the calling thread and return directly, often as "1"/"0" strings or through PluginCallback.
 */
package com.dalrolor.dalrolor.newplugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.game.usdk.platform.plugin.OnGameVipStateCallback;
import com.game.usdk.platform.plugin.OppoPlugin;
import com.dalrolor.dalrolor.sqwanhelper.SqwanHelper;
import com.dalrolor.dalrolor.unityactivity.wxapi.WxHelper;
import com.dalrolor.dalrolor.util.Logger;
import com.unity3d.player.UnityPlayer;

/**
 * The class holds no state of its own, and every member except GetOSVersion and GetPhoneMF is
 * static.
 */
public class UnityInterface {

	/**
	 * WxHelper.init is only queued on the UI thread, so it has not run yet when this method
	 * returns.
	 */
	public static void InitWxHelper(){
		Logger.d("-------------------------InitWxHelper-------------------------\n");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WxHelper.init();
			}
		});
	}

	/**
	 * Parsing happens inside the Runnable, so a non-numeric featureType throws
	 * NumberFormatException on the UI thread rather than in the caller.
	 */
	public static void PerformFeature(final String featureType){
		Logger.d("-------------------------InitWxHelper-------------------------\n");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int type = Integer.parseInt(featureType);
				UnityInterfaceImp.PerformFeature(type);
			}
		});
	}

	/**
	 * Parses and checks on the calling thread; for example "3" gives type 3, and the answer comes
	 * back as the string "1" or "0".
	 */
	public static String IsFeatureSupported(String featureType)
	{
		int type = Integer.parseInt(featureType);
		if (UnityInterfaceImp.IsFeatureSupported(type))
		{
			return "1";
		}
		else
		{
			return "0";
		}
	}

	public static String GetWXSystemInfoStr(){
		return WxHelper.SystemInfoJsonStr;
	}
	
	public static String SDKGetUICid(){
		return UnityInterfaceImp.instance.SDKGetCid();
	}
	
	public static String SDKGetUICurCid(){
		return UnityInterfaceImp.instance.SDKGetCurCid();
	}
	
	public static void SDKChangeAccount(){
		Logger.d("-------------------------SDKChangeAccount-------------------------");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityInterfaceImp.instance.SDKChangeAccount();
			}
		});
	}
	
	public static String GetDeviceInfo(){
		return UnityInterfaceImp.instance.GetDeviceInfo();
	}

	public static String GetPhoneMsg(){
		return UnityInterfaceImp.instance.GetPhoneMsg();
	}

	public static String GetCurrentNetType(){
		return UnityInterfaceImp.instance.GetCurrentNetType();
	}
	
	/**
	 * Inside run, SetGameUGameData hands the role data to the implementation before the report
	 * call, and the other Report methods keep the same order; parm must split into at least 11
	 * "__" parts or the UI thread throws ArrayIndexOutOfBoundsException.
	 */
	public static void ReportEnterGame(final String parm){
		Logger.d("-------------------------ReportEnterGame-------------------------\n");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SetGameUGameData(parm);
				UnityInterfaceImp.instance.ReportEnterGame();
			}
		});
	}

	public static void ReportRoleUpdate(final String parm){
		Logger.d("-------------------------ReportRoleUpdate-------------------------\n");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SetGameUGameData(parm);
				UnityInterfaceImp.instance.ReportRoleUpdate();
			}
		});
	}

	public static void ReportCreateRole(final String parm){
		Logger.d("-------------------------ReportCreateRole-------------------------\n");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SetGameUGameData(parm);
				UnityInterfaceImp.instance.ReportCreateRole();
			}
		});
	}

	public static void ReportSelectServer(final String parm){
		Logger.d("-------------------------ReportSelectServer-------------------------\n");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SetGameUGameData(parm);
				UnityInterfaceImp.instance.ReportSelectServer();
			}
		});
	}
	
	// parm is split by "__"; the third and fourth parts are optional
	public static void ReportEvent(final String parm){
		// The split runs on the caller's thread, but the indexing runs later on the UI thread. For
		// example, "login__ok" gives eventParts ["login","ok"], so ext1 and ext2 are both "".
		// Because String.split drops trailing empty strings, "a__b____" also yields only two
		// parts, and fewer than two parts throws ArrayIndexOutOfBoundsException inside run.
		final String[] eventParts = parm.split("__");
		Logger.d("-------------------------ReportEvent-------------------------\n");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String ext1 = eventParts.length < 3 ? "" : eventParts[2];
				String ext2 = eventParts.length < 4 ? "" : eventParts[3];
				UnityInterfaceImp.instance.ReportEvent(eventParts[0],eventParts[1],ext1, ext2);
			}
		});
	}
	
	public static void SDKLogin(){
		Logger.d("-------------------------SDKLogin-------------------------");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityInterfaceImp.instance.SDKLogin();
			}
		});
	}
	public static void SDKLogout(){
		Logger.d("-------------------------SDKLogout-------------------------1");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityInterfaceImp.instance.SDKLogout();
			}
		});
	}
	/**
	 * Needs at least 13 "__" fields; extra fields are ignored. Trailing empty fields are removed
	 * by split, so a string whose last field is empty comes out too short and fails with
	 * ArrayIndexOutOfBoundsException on the UI thread.
	 */
	public static void SDKPay(String parm){
		final String [] parts = parm.split("__");
		Logger.d("-------------------------SDKPay-------------------------\n"+parm);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityInterfaceImp.instance.SDKPay(parts[0],parts[1],parts[2],parts[3],parts[4],parts[5],parts[6],parts[7],parts[8],parts[9],parts[10],parts[11],parts[12]);
			}
		});
	}
	
	/**
	 * Runs synchronously on whatever thread calls it, which is the UI thread when reached through
	 * the Report methods. It uses exactly the first 11 "__" parts.
	 */
	public static void SetGameUGameData(String parm){
		String []parts = parm.split("__");
		Logger.d("-------------------------SetGameUGameData-------------------------\n"+parm);
		UnityInterfaceImp.instance.SetGameUGameData(parts[0],parts[1],parts[2],parts[3],parts[4],parts[5],parts[6],parts[7],parts[8],parts[9],parts[10]);
	}
	
	public static boolean IsHasSomePermission(String permissionName){
		return UnityInterfaceImp.instance.IsHasSomePermission(permissionName);
	}
	
	/**
	 * Unlike login or pay, the permission requests are not posted to the UI thread and run on the
	 * caller's thread.
	 */
	public static void RequestRecordPermission(){
		UnityInterfaceImp.instance.RequestRecordPermission();
	}
	
	public static void RequestCameraPermission(){
		UnityInterfaceImp.instance.RequestCameraPermission();
	}
	
	public static boolean IsCameraCanUse(){
		return UnityInterfaceImp.instance.IsCameraCanUse();
	}
	
	public static int GetCameraNum(){
		return UnityInterfaceImp.instance.GetCameraNum();
	}

	/**
	 * Routes to SqwanHelper.instance rather than UnityInterfaceImp, on the calling thread.
	 */
	public static void ShowExit()
	{
		SqwanHelper.instance.ShowExit();
	}

	public static void ExitGame()
	{
		UnityExitGameInterface.ExitGame();
	}

	public static String GetIMEI(){
		return UnityInterfaceImp.instance.GetIMEI();
	}

	public static String GetAndroidID(){
		return UnityInterfaceImp.instance.GetAndroidID();
	}

	public static String GetAndroidIDSDK() { return UnityInterfaceImp.instance.GetAndroidIDSDK();}

	public static String GetMac(){
		return UnityInterfaceImp.instance.GetMac();
	}

	public static String GetPhoneBrand(){return UnityInterfaceImp.instance.GetPhoneBrand();}

	public static String GetPhoneModel(){return UnityInterfaceImp.instance.GetPhoneModel();}

	public static String GetDevicePlatform() {return UnityInterfaceImp.instance.GetDevicePlatform(); }

	/**
	 * Unlike the neighbouring queries, this and GetPhoneMF are instance methods, so a caller needs
	 * a UnityInterface object to reach them.
	 */
	public String GetOSVersion(){return UnityInterfaceImp.instance.GetOSVersion();}

	public String GetPhoneMF(){return UnityInterfaceImp.instance.GetPhoneMF();}

	/**
	 * The screen queries use static UnityInterfaceImp methods and so do not depend on
	 * UnityInterfaceImp.instance.
	 */
	public static int GetScreenHeight(){
		return UnityInterfaceImp.GetScreenHeight();
	}

	public static int GetScreenWidth(){
		return UnityInterfaceImp.GetScreenWidth();
	}

	public static int GetScreenAdapationHeight(){
		return UnityInterfaceImp.GetScreenAdapationHeight();
	}
	public static int GetScreenAdapationHeightFromSDK(){
		return UnityInterfaceImp.GetScreenAdapationHeightFromSDK();
	}
	public static int GetSafeAreaBottom(){
		return UnityInterfaceImp.GetSafeAreaBottom();
	}

	public static int GetSignalStr(){
		return UnityInterfaceImp.instance.GetSignalStr();
	}

	public static String GetVersionName(){
		return UnityInterfaceImp.instance.GetVersionName();
	}

	public static int GetCurBattery() {
		return UnityInterfaceImp.instance.getCurBattery();
	}

	public static String GetVersion(){
		return UnityInterfaceImp.instance.GetVersion();
	}

	public static long GetSubMemoryLine() { return UnityInterfaceImp.instance.GetSubMemoryLine(); }

	public static long GetCurUseMemorySize() { return UnityInterfaceImp.instance.GetCurUseMemorySize(); }

	public static boolean IsFoldDisplay() { return UnityInterfaceImp.IsFoldDisplay();}

	public static boolean IsHasWriteSettingsPermission() { return UnityInterfaceImp.instance.IsHasWriteSettingsPermission(); }
	public static long GetFreeDiskSpace() { return UnityInterfaceImp.GetFreeDiskSpace(); }

	/**
	 * The web view, deep link and dialog calls forward the url unchanged on the calling thread.
	 */
	public static void openWebView(String url)
	{
		UnityInterfaceImp.openWebView(url);
	}

	public static void openDeepLink(String url)
	{
		UnityInterfaceImp.openDeepLink(url);
	}

	public static void GetNotification()
	{

	}

	public static void showSQWebDialog(String url)
	{
		UnityInterfaceImp.showSQWebDialog(url);
	}

	public static void CopyTextToClipboard(final String text)
	{
		UnityInterfaceImp.instance.CopyTextToClipboard(text);
	}

	public static String GetTextFromClipboard()
	{
		return UnityInterfaceImp.instance.GetTextFromClipboard();
	}

	/**
	 * Reads the file and decodes the bitmap on the calling thread; a string with fewer than three
	 * "*" parts throws ArrayIndexOutOfBoundsException.
	 */
	public static void ShareImageByBitMap(String params)
	{
		Logger.d("ShareImageByBitMap "+params);
		// '*' alone is a regex quantifier and would throw PatternSyntaxException, so it is wrapped
		// in a character class. The expected form is "path*shareType*sharePlatformId", e.g.
		// "/sdcard/a.png*10*20" gives shareType=10, sharePlatformId=20. A non-numeric one throws
		// NumberFormatException here.
		String[] paramsSplits = params.split("[*]");
		String bitmapPath = paramsSplits[0];
		int shareType = Integer.parseInt(paramsSplits[1]);
		int sharePlatformId = Integer.parseInt(paramsSplits[2]);

		// decodeFile returns null when the file cannot be read or decoded; in that case only a log
		// line is written and nothing is reported back to Unity.
		Bitmap bitmap=BitmapFactory.decodeFile(bitmapPath);
		if (bitmap != null)
		{
			UnityInterfaceImp.ShareImageByBitMap(bitmap, shareType, sharePlatformId);
		}
		else
		{
			Logger.d("ShareImageByBitMap Bitmap == null");
		}
	}

	public static void ShareImageByUrl(String params)
	{
		Logger.d("ShareImageByUrl "+params);
		// Same "url*shareType*sharePlatformId" format as ShareImageByBitMap. The url is passed on
		// without being loaded here.
		String[] paramsSplits = params.split("[*]");
		String imageUrl = paramsSplits[0];
		int shareType = Integer.parseInt(paramsSplits[1]);
		int sharePlatformId = Integer.parseInt(paramsSplits[2]);

		UnityInterfaceImp.ShareImageByUrl(imageUrl, shareType, sharePlatformId);
	}


	/**
	 * Same result as GetOAID, since both read UnityInterfaceImp.instance.GetOAID().
	 */
	public static String GetMSAInfo(){
		return UnityInterfaceImp.instance.GetOAID();
	}
	public static String GetOAID(){
		return UnityInterfaceImp.instance.GetOAID();
	}

	/**
	 * Takes "adCode__ext", where the ext part is optional. For example, "1001" gives adCode "1001"
	 * and adExt "0", and "1001__5" gives adExt "5".
	 */
	public static void loadAndPlayAd(final String adCodeAndExt){
		Logger.d("-------------------------loadAndPlayAd-------------------------\n");
		final String []adParts = adCodeAndExt.split("__");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String adCode = adParts[0];
				String adExt = adParts.length > 1 ? adParts[1]:"0";
				UnityInterfaceImp.loadAndPlayAd(adCode, adExt);
			}
		});
	}

	/**
	 * Posted to the UI thread like loadAndPlayAd, so it returns before the ad module call runs.
	 */
	public static void initAdModule(final String adAppId){
		Logger.d("-------------------------initAdModule-------------------------\n");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityInterfaceImp.initAdModule(adAppId);
			}
		});
	}

	//-------------------------------归一化的接口-----------------------------------
	public static void initRYSDK(){
		Logger.d("-------------------------initRYSDK-------------------------");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityInterfaceImp.instance.initRYSDK();
			}
		});
	}

	/**
	 * Reads the static SqwanHelper.SDK_INIT_STATUS directly on the calling thread, with no
	 * UnityInterfaceImp instance involved.
	 */
	public static int GetRYSDKInitStatus()
	{
		int status = SqwanHelper.SDK_INIT_STATUS;
		Logger.d("call GetRYSDKInitStatus:"+status);
		return status;
	}

	public static void setDebug(boolean debug)
	{
		SqwanHelper.instance.setDebug(debug);
	}

	public static void ThrowException()
	{
		UnityInterfaceImp.instance.ThrowException();
	}

	public static void RestartApplication()
	{
		UnityInterfaceImp.instance.restartApplication();
	}

	public static int getScreenBrightness()
	{
		return UnityInterfaceImp.instance.getScreenBrightness();
	}

	public static String getSdkUser() {
		Logger.d("-------------------------getSdkUser-------------------------");
		return UnityInterfaceImp.instance.getSdkUser();
	}

	public static String getSdkId() {
		Logger.d("-------------------------getSdkId-------------------------");
		return UnityInterfaceImp.instance.getSdkId();
	}

	/**
	 * Returns the constant "0" without asking the SDK, and getSdkVersion below likewise returns
	 * the constant 2.
	 */
	public static String getGid() {
		Logger.d("-------------------------getgid and pid-------------------------");
		return "0";
	}

	public static int getSdkVersion(){
		Logger.d("-------------------------getSdkVersion-------------------------");
		return 2;
	}

	public static void setBrightness(int value) {
		UnityInterfaceImp.instance.setBrightness(value);
	}

	public static void saveBrightness(int value) {
		UnityInterfaceImp.instance.saveBrightness(value);
	}

	public static boolean isAutoBrightness() {
		return UnityInterfaceImp.instance.isAutoBrightness();
	}

	public static void startAutoBrightness() {
		UnityInterfaceImp.instance.startAutoBrightness();
	}

	public static void stopAutoBrightness() {
		UnityInterfaceImp.instance.stopAutoBrightness();
	}

	/**
	 * Forwards straight to the static implementation without switching to the UI thread.
	 */
	public static void openIntent(final String action, final String url,final int type){
		UnityInterfaceImp.openIntent(action,url,type);
	}

	// The VIP state is delivered asynchronously through the common callback
	public static String oppo_getGameVIPState(){
		// The method itself returns "" at once. The real answer arrives later through the
		// callback: a failure of ("timeout", 5) sends "0_timeout_5", and a success sends "1_"
		// followed by the state. The key sent has a leading space, " oppo_getGameVIPState", so the
		// Unity receiver must match it exactly.
		OppoPlugin.getGameVIPState(UnityPlayer.currentActivity, new OnGameVipStateCallback() {
			@Override
			public void onFailure(String resultMsg, int resultCode) {
				Logger.d("oppo_getGameVIPState result "+resultMsg);
				PluginCallback.Sendunity3dOnReceiveCommonCallBack(" oppo_getGameVIPState","0_"+resultMsg+"_"+resultCode);
			}

			@Override
			public void onSuccess(String vipState) {
				Logger.d("oppo_getGameVIPState result "+vipState);
				PluginCallback.Sendunity3dOnReceiveCommonCallBack(" oppo_getGameVIPState","1_"+vipState);
			}
		});
		return "";
	}

	public static String oppo_isLaunchFromGameCenter(){
		// Passes the current activity together with its launch intent and reports the outcome as
		// "1" or "0".
		if (OppoPlugin.isLaunchFromGameCenter(UnityPlayer.currentActivity, UnityPlayer.currentActivity.getIntent()))
		{
			return "1";
		}
		return "0";
	}

	public static String oppo_launcheGameCenter(){
		// Starts the game center and returns "" with no outcome reported.
		OppoPlugin.launcheGameCenter(UnityPlayer.currentActivity);
		return "";
	}

	public static void InstallApk(String p)
	{
		UnityInterfaceImp.instance.InstallApk(p);
	}
}
