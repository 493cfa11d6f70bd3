/*
 * Base for tests that start UnityActivity under Robolectric. It captures standard output, which
 * carries Unity's messages, and resets SqwanHelper's static state. finish tears the activity down
 * in lifecycle order and restores the original output stream.
 */
package com.dalrolor.dalrolor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrolor.dalrolor.sqwanhelper.SqwanHelper;
import com.dalrolor.dalrolor.unityactivity.UnityActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Starts UnityActivity as Android does and reads what the Unity stand-in printed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/**
	 * Kept so that finish can restore the original stream after each test.
	 */
	private static final PrintStream STDOUT = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	protected ActivityController<UnityActivity> controller;
	protected UnityActivity activity;

	/** The helpers keep their state for the process, as in the game; each test starts anew. */
	protected void launch() {
		System.setOut(new PrintStream(out, true));
		SqwanHelper.SDK_INIT_STATUS = 0;
		// setup runs create, start and resume, as Android does at launch.
		controller = Robolectric.buildActivity(UnityActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void finish() {
		if (controller != null) {
			// Pause, stop and destroy run in the order Android uses.
			controller.pause().stop().destroy();
		}
		System.setOut(STDOUT);
	}

	protected String unity() {
		return out.toString();
	}

	protected void clearUnity() {
		out.reset();
	}

	protected void idle() {
		// Runs the main looper's queued work, such as runOnUiThread tasks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
