/*
 * Tests of UnityActivity's own start-up and lifecycle work: clearing stored user data on the first
 * launch of an app version, keeping the battery level from broadcasts, ignoring the back key, and
 * passing configuration changes on to GameUSDK and Unity.
 */
package com.dalrolor.dalrolor.unityactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.content.Intent;
import android.os.BatteryManager;

import com.dalrolor.dalrolor.GameTestBase;
import com.dalrolor.dalrolor.newplugin.UnityInterface;
import com.game.usdk.GameUSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class UnityActivityTest extends GameTestBase {

	@Test
	public void firstLaunchOfAVersionClearsUserDataOnce() throws Exception {
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		File il2cpp = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "il2cpp_raw/Metadata");
		File userDb = new File(files, "user.db");
		// Stale data is planted before the first launch: a user.db in the files directory and
		// IL2CPP metadata under external files.
		assertTrue(il2cpp.mkdirs() && new File(il2cpp, "global-metadata.dat").createNewFile() && userDb.createNewFile());

		// The first launch of version 1.0.0 deletes both and leaves a version_log_1_0_0.db marker.
		launch();
		assertFalse(userDb.exists());
		assertFalse(il2cpp.getParentFile().exists());
		assertTrue(new File(files, "version_log_1_0_0.db").exists());
		assertTrue(unity().contains("SdkInitStatus(1)"));

		// A second start finds the marker, so a freshly made user.db survives.
		assertTrue(userDb.createNewFile());
		Robolectric.buildActivity(UnityActivity.class).setup();
		assertTrue(userDb.exists());
	}

	@Test
	public void resumedActivityKeepsBatteryLevelAndSwallowsBackKey() {
		launch();
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 100));
		// The level comes from a sticky ACTION_BATTERY_CHANGED broadcast; idle() lets its delivery
		// run before GetCurBattery is read.
		idle();
		assertEquals(37, UnityInterface.GetCurBattery());

		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void configurationChangeReachesSdkAndUnity() {
		launch();
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config);
		assertEquals(Configuration.ORIENTATION_PORTRAIT, GameUSDK.getInstance().configuration.orientation);
		assertTrue(unity().contains("ConfigurationChanged()"));
	}
}
