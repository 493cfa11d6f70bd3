/*
 * Receives the lifecycle, result and permission callbacks that UnityActivity forwards, and passes
 * almost every one to SqwanHelper.instance, adding its own work in a few places. SetUnityActivity
 * must be called before onCreate, because onCreate and the SdkMessageHandler constructor read the
 * stored activity. onResume registers BatteryReceiver and onPause unregisters it, so that
 * registration follows the foreground period. Both onActivityResult and onRequestPermissionsResult
 * handle UnityInterfaceImp.REQUEST_WRITE_SETTINGS by writing UnityInterfaceImp.tempBrightness as
 * the system brightness and reporting to Unity through PluginCallback.
 */
package com.dalrolor.dalrolor.unityactivity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.dalrolor.dalrolor.getuihelper.GetUIHelper;
import com.dalrolor.dalrolor.newplugin.PluginCallback;
import com.dalrolor.dalrolor.newplugin.UnityInterfaceImp;
import com.dalrolor.dalrolor.notchAdapt.ScreenAdaptation;
import com.dalrolor.dalrolor.sqwanhelper.SqwanHelper;
import com.dalrolor.dalrolor.util.BatteryReceiver;
import com.dalrolor.dalrolor.util.Logger;
import com.unity3d.player.UnityPlayer;

public class ActivityHandler
{
	private UnityActivity unityActivity;
	public void SetUnityActivity(UnityActivity unityActivity)
	{
		this.unityActivity = unityActivity;
	}
	
	/**
	 * Each of the three resource getters hands the activity's own value from super to SqwanHelper
	 * and returns whatever SqwanHelper gives back.
	 */
	public AssetManager getAssets(AssetManager superResult)
	{
		return SqwanHelper.instance.getAssets(superResult);
	}
	
	public ClassLoader getClassLoader(ClassLoader superResult)
	{
		return SqwanHelper.instance.getClassLoader(superResult);
	}

	public Resources getResources(Resources superResult)
	{
		return SqwanHelper.instance.getResources(superResult);
	}

	public class SdkMessageHandler extends Handler
    {
        public SdkMessageHandler()
		{
			unityActivity.getMainLooper();
        }

        public void handleMessage(Message msg)
        {
		}        
    }

	/**
	 * Assigned in onCreate, so it is null until the activity has been created.
	 */
	public SdkMessageHandler sdkMsgHandler;

    protected void onRestoreInstanceState(final Bundle savedInstanceState) 
	{
    }
	
	/**
	 * REQUEST_WRITE_SETTINGS is the brightness write-settings request. Its outcome can arrive here
	 * or through onRequestPermissionsResult.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		SqwanHelper.instance.onActivityResult(requestCode, resultCode, data);

		if (requestCode == UnityInterfaceImp.REQUEST_WRITE_SETTINGS)
		{

			// Settings.System.canWrite exists only from API 23, so on older versions this path
			// writes and reports nothing. When the permission is still denied, nothing is reported
			// from here either.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				if (Settings.System.canWrite(UnityPlayer.currentActivity))
				{
					Logger.d("writeSetting权限设置成功");
					ContentResolver cResolver = UnityPlayer.currentActivity.getContentResolver();
					Uri mUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);  // 更改系统使用的屏幕亮度
					Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, UnityInterfaceImp.tempBrightness);
					// Notifying the brightness setting URI lets observers of that setting pick up
					// the new value.
					cResolver.notifyChange(mUri, null);
					// "1" tells Unity the brightness was applied. Only onRequestPermissionsResult
					// ever sends the failure value "0".
					PluginCallback.GetBrightnessPermissionResult("1");
				}
			}
		}
	}
	
	public void onBackPressed()
	{
	}
	
    public void onConfigurationChanged(Configuration newConfig)
	{
		SqwanHelper.instance.onConfigurationChanged(newConfig);
	}
	
    public void onCreate(Bundle savedInstanceState)
	{
		Logger.d("ActivityHandler onCreate");
		// The handler is created before any SDK call, so it exists once the SqwanHelper setup
		// below runs.
		sdkMsgHandler = new SdkMessageHandler();
		ScreenAdaptation.AddOnScreenSupportListener();
		ScreenAdaptation.SetAndroidPCutoutMode();
		SqwanHelper.instance.setDebug(false);
		 try {
            // The installed version name goes to SqwanHelper.sendLog. If the package lookup fails,
            // the trace is printed and startup continues.
            SqwanHelper.instance.sendLog(unityActivity.getPackageManager().getPackageInfo(unityActivity.getPackageName(), 0).versionName);
		 } catch (Exception e)
		 {
			 e.printStackTrace();
		 }
		// SqwanHelper receives the activity through onCreate before init is called, and
		// GetUIHelper is initialised last.
		SqwanHelper.instance.onCreate(unityActivity, savedInstanceState);
		SqwanHelper.instance.init();
		GetUIHelper.instance.Initial();
	}
	
	public void onDestroy()
	{
		SqwanHelper.instance.onDestroy();
	}
	
	public void onNewIntent(Intent intent)
	{
		SqwanHelper.instance.onNewIntent(intent);
	}
	
	public void onPause()
	{
		BatteryReceiver.UnRegistBattery();
		SqwanHelper.instance.onPause();
	}
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		GetUIHelper.instance.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SqwanHelper.instance.onRequestPermissionsResult(requestCode, permissions,grantResults);
		if (requestCode == UnityInterfaceImp.REQUEST_WRITE_SETTINGS) {
			// Success needs exactly one result and that one granted. An empty array or several
			// entries fall through to the failure report.
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				ContentResolver cResolver = UnityPlayer.currentActivity.getContentResolver();
				Uri mUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);  // 更改系统使用的屏幕亮度
				Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, UnityInterfaceImp.tempBrightness);
				cResolver.notifyChange(mUri, null);
				PluginCallback.GetBrightnessPermissionResult("1");
				Logger.d("写入设置权限获取成功");
			}
			else
			{
				PluginCallback.GetBrightnessPermissionResult("0");
				Logger.d("写入设置权限获取失败");
			}
		}
	}
	public void onRestart()
	{
		SqwanHelper.instance.onRestart();
	}
	
	public void onResume()
	{
		// Registration here pairs with UnRegistBattery in onPause, so each resume follows a pause
		// without a second registration.
		BatteryReceiver.RegistBattery();
		SqwanHelper.instance.onResume();
	}

	public void onStart()
	{
		SqwanHelper.instance.onStart();
	}
	
	public void onStop()
	{
		SqwanHelper.instance.onStop();
	}

	public void startActivity(Activity activity, Intent intent) 
	{
		SqwanHelper.instance.startActivity(activity, intent);
	}

	public void startActivityForResult(Activity activity, Intent intent, int requestCode)
	{
		SqwanHelper.instance.startActivityForResult(activity, intent, requestCode);
    }
}
