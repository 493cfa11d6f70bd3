/*
 * Unity's player activity, which runs a per-version cleanup before Unity starts and forwards its
 * lifecycle callbacks to an ActivityHandler. The handler is created with the activity and bound in
 * the constructor, so every forwarded call can reach this activity. onCreate checks for a marker
 * file named after the app's version name. On the first launch of a version it deletes user.db and
 * the external il2cpp_raw directory, then writes the marker so later launches skip the cleanup.
 * Asset, resource and class-loader lookups go through the handler to SqwanHelper. Most lifecycle
 * methods call super first and the handler second.
 */
package com.dalrolor.dalrolor.unityactivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.dalrolor.dalrolor.newplugin.UnityInterfaceImp;
import com.dalrolor.dalrolor.sqwanhelper.SqwanHelper;
import com.dalrolor.dalrolor.util.Boostrap;
import com.dalrolor.dalrolor.util.Logger;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UnityActivity extends UnityPlayerActivity
{
	/**
	 * Field initialisers run before the constructor body, so handler already exists when
	 * SetUnityActivity is called.
	 */
	private ActivityHandler handler = new ActivityHandler();
	
	public UnityActivity()
	{
		handler.SetUnityActivity(this);
	}

	// Suppresses the hidden API warning dialog shown on Android P
	private void closeAndroidPDialog() {
		// The first block only looks up the hidden constructor and makes it accessible. Each block
		// catches and prints its own exception, so a failure in one does not stop the other.
		try {
			Class mClass = Class.forName("android.content.pm.PackageParser$Package");
			Constructor mConstructor = mClass.getDeclaredConstructor(String.class);
			mConstructor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Class mClass = Class.forName("android.app.ActivityThread");
			Method mMethod = mClass.getDeclaredMethod("currentActivityThread");
			mMethod.setAccessible(true);
			// currentActivityThread is static, so it is invoked with a null receiver, and the
			// returned object is the one whose warning flag is set.
			Object mActivityThread = mMethod.invoke(null);
			Field mField = mClass.getDeclaredField("mHiddenApiWarningShown");
			mField.setAccessible(true);
			mField.setBoolean(mActivityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Deletes a directory tree depth first: files go through deleFile and subdirectories through
	 * recursion, and the loop stops at the first failure. It returns true only if every child and
	 * then the directory itself were deleted. A missing path or a plain file returns false.
	 */
	private boolean deleDirectory(String path) {
		boolean flag = true;
		if (!path.endsWith(File.separator)) {
			path = path + File.separator;
		}
		File dirFile = new File(path);
		if (dirFile.exists() && !dirFile.isFile()) {
			File[] files = dirFile.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					flag = deleFile(files[i].getAbsolutePath());
					if (!flag) break;
				} else {
					flag = deleDirectory(files[i].getAbsolutePath());
					if (!flag) break;
				}
			}

			if (!flag) return false;

			if (dirFile.delete()) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}
	}

	/**
	 * Returns false for a missing path or a directory; otherwise returns the result of
	 * File.delete.
	 */
	private boolean deleFile(String sPath)
	{
		File file = new File(sPath);
		if (file.isFile() && file.exists())
		{
			return file.delete();
		}
		return false;
	}

	/**
	 * True when the path exists as either a file or a directory. Any exception raised by the check
	 * yields false.
	 */
	private boolean fileIsExists(String path){
		try{
			File f=new File(path);
			if(!f.exists()){
				return false;
			}

		}catch (Exception e) {
			return false;
		}

		return true;
	}

	private PackageInfo getPackageInfo(Context context)
	{
		PackageInfo pi = null;

		try
		{
			PackageManager pm = context.getPackageManager();
			// If the lookup fails, the trace is printed and null is returned. getVersionCode maps
			// that null to 0 and getVersionName maps it to null.
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);

			return pi;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	private int getVersionCode(Context context)
	{
		PackageInfo pi = getPackageInfo(context);

		return pi != null ? pi.versionCode : 0;
	}

	private String getVersionName(Context context)
	{
		PackageInfo pi = getPackageInfo(context);

		return pi != null ? pi.versionName : null;
	}
	public void ShowWebDialog(String url)
	{
		Logger.d("ShowWebDialog");
		Intent intent = new Intent(this, WebViewActivity.class);
		// The URL reaches the page through the static WebViewActivity.url rather than the intent.
		// WebViewActivity reads it in onCreate, so it has to be set before startActivity.
		WebViewActivity.url = url;
		startActivity(intent);
	}
	public AssetManager getAssets()
    {
		return handler.getAssets(super.getAssets());
	}

	public ClassLoader getClassLoader() 
	{
		return handler.getClassLoader(super.getClassLoader());
	}

	public Resources getResources() 
	{
		return handler.getResources(super.getResources());
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		handler.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onBackPressed()
	{
		// super is not called and the handler's onBackPressed is empty, so the back key has no
		// effect in this activity.
		handler.onBackPressed();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		int screenHeight = UnityInterfaceImp.GetScreenHeight();
		int screenWidth = UnityInterfaceImp.GetScreenWidth();
		boolean IsFoldDisplay = UnityInterfaceImp.IsFoldDisplay();
		// The log line combines the new configuration with the sizes and fold state reported by
		// UnityInterfaceImp.
		String newConfigInfoStr = "Unity newConfig.orientation:" + newConfig.orientation + ", newConfig.screenHeightDp:" + newConfig.screenHeightDp +", newConfig.screenWidthDp:" + newConfig.screenWidthDp
				+ ", screenHeight:" + screenHeight + ", screenWidth:" + screenWidth + ", IsFoldDisplay:" + Boolean.toString(IsFoldDisplay);


		WindowManager wm = (WindowManager) UnityPlayer.currentActivity.getSystemService(Context.WINDOW_SERVICE);
		// The display's real pixel size is appended only when the window service is available.
		if (wm != null) {
			Log.i("----config", newConfigInfoStr);
			Display lDisplay = wm.getDefaultDisplay();
			Point lPoint = new Point();
			lDisplay.getRealSize(lPoint);
			newConfigInfoStr += ", sizeX:" + lPoint.x + ", sizeY:" + lPoint.y;
		}
		Log.i("config", newConfigInfoStr);

		handler.onConfigurationChanged(newConfig);



	}
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Runs before super.onCreate, so it takes effect before the Unity player is created.
		closeAndroidPDialog();

		String internal_files_dir = getApplication().getApplicationContext().getFilesDir().getPath();
		String external_files_dir = getApplication().getApplicationContext().getExternalFilesDir(null).getPath();

		PackageInfo packageInfo = getPackageInfo(getApplication().getApplicationContext());

		Logger.d("getVersionName:" + getVersionName(getApplication().getApplicationContext()));
		Logger.d("getVersionCode:" + getVersionCode(getApplication().getApplicationContext()));

		Logger.d("firstInstallTime:" + packageInfo.firstInstallTime);
		Logger.d("lastUpdateTime:" + packageInfo.lastUpdateTime);

		Logger.d("getFilesDir:" + getApplication().getApplicationContext().getFilesDir().getAbsolutePath());
		Logger.d("getCacheDir:" + getApplication().getApplicationContext().getCacheDir().getAbsolutePath());
		Logger.d("getExternalCacheDir:" + getApplication().getApplicationContext().getExternalCacheDir().getAbsolutePath());
		Logger.d("getExternalFilesDir:" + getApplication().getApplicationContext().getExternalFilesDir(null).getAbsolutePath());

		// The marker name comes from the version name with dots replaced. For example, 1.2.3 gives
		// version_log_1_2_3.db, and a missing name gives version_log_null_version.db.
		String userdb = internal_files_dir + "/user.db";
		String version_str = getVersionName(getApplication().getApplicationContext());
		if(version_str == null)
		{
			version_str = "null_version";
		}
		else {
			version_str = version_str.replace(".", "_");
		}
		String version_log_db = internal_files_dir + "/version_log_" + version_str + ".db";

		Logger.d(version_log_db + ":" + fileIsExists(version_log_db));
		Logger.d(userdb + ":" + fileIsExists(userdb));

		// First launch of this version: clear cached user db and il2cpp data
		if(!fileIsExists(version_log_db))
		{
			// A missing marker means this version has not launched before, so the user.db file and
			// the il2cpp_raw tree are removed.
			Logger.d("delete il2cpp");

			File file = new File(userdb);
			if(file.exists())
			{
				file.delete();
			}

			// The path ends with a separator. deleDirectory also appends one only when it is
			// missing, so the separator is not doubled.
			String il2cpp_raw_dir = external_files_dir + File.separator + "il2cpp_raw" + File.separator;
			Logger.d(il2cpp_raw_dir + ":" + fileIsExists(il2cpp_raw_dir));
			if(fileIsExists(il2cpp_raw_dir))
			{
				deleDirectory(il2cpp_raw_dir);
			}

			try
			{
				// Only the marker's existence is checked later, and it holds the text "2". Write
				// failures are ignored, so if the file was not created the cleanup runs again on
				// the next launch.
				file = new File(version_log_db);
				file.createNewFile();
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				fileOutputStream.write("2".getBytes());
				fileOutputStream.flush();
				fileOutputStream.close();
			}
			catch( Exception e)
			{
			}
		}

		// Native libraries are prepared from the internal files directory before super.onCreate
		// starts the Unity player.
		Boostrap.InitNativeLibBeforeUnityPlay(internal_files_dir);

	    super.onCreate(savedInstanceState);
		// handler.onCreate runs only after super.onCreate has returned.
		handler.onCreate(savedInstanceState);
		try
		{
			// The UI thread then sleeps for one second. An interrupt ends the wait early and is
			// ignored.
			Thread.sleep(1000L);
		}
		catch( InterruptedException ie )
		{
		}
    }
	
	protected void onDestroy() 
	{
		super.onDestroy();
		
		handler.onDestroy();
	}
	
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		
		handler.onNewIntent(intent);
	}
	
	protected void onPause() 
	{
		super.onPause();
		
		handler.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) 
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	protected void onRestart() 
	{
		super.onRestart();
		
		handler.onRestart();
	}
	
	protected void onRestoreInstanceState(final Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);
		
		handler.onRestoreInstanceState(savedInstanceState);
    }

	protected void onResume()
	{
		super.onResume();
		
		handler.onResume();
	}
	
	protected void onStart() 
	{
		super.onStart();

		handler.onStart();
	}
	
	protected void onStop() 
	{
		super.onStop();

		handler.onStop();
	}
	
	public void startActivity(Intent intent) 
	{
		// SqwanHelper sees the intent before the activity actually starts it.
		handler.startActivity(this, intent);
		
		super.startActivity(intent);
	}
	
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// This calls SqwanHelper directly rather than through the handler, reaching the same
		// method that handler.startActivityForResult would call.
		SqwanHelper.instance.startActivityForResult(this, intent, requestCode);
		super.startActivityForResult(intent,requestCode);
    }
	
	
}
