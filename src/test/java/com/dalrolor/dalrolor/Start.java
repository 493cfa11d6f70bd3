/*
 * Runs the game's native calls by hand. It launches UnityActivity, then makes each call named in
 * -Dcalls through reflection on UnityInterface. After each call it prints the result, new log
 * lines under Logger.TAG, and any new toast or dialog. It then opens and prints any activity of
 * this app that the call started.
 */
package com.dalrolor.dalrolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.dalrolor.dalrolor.newplugin.UnityInterface;
import com.dalrolor.dalrolor.unityactivity.UnityActivity;
import com.dalrolor.dalrolor.util.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Random;

/**
 * The host's part, to try the game's calls by hand: launches UnityActivity under Robolectric as
 * Android does, then makes the UnityInterface calls given in -Dcalls, separated by ";", each
 * "Name" or "Name=argument" (a call with several parameters takes them separated by ","). After
 * each call it runs the main looper, opens any activity of this app that the call started, and
 * prints the result, the project's log lines, toasts and dialogs. Messages to Unity print through
 * the Unity stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Index into this tag's log list, so each line prints only once.
	 */
	private int logsShown = 0;

	@Test
	public void run() throws Exception {
		// A device has an Android id from its first start; Robolectric's has none until set.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
		Robolectric.buildActivity(UnityActivity.class).setup();
		printLogs();
		// An unset property gives one empty piece, which the loop skips.
		for (String call : System.getProperty("calls", "").split(";")) {
			if (!call.trim().isEmpty()) {
				call(call.trim());
			}
		}
	}

	private void call(String call) throws Exception {
		String[] nameAndArg = call.split("=", 2);
		Method method = null;
		// Overloads share a name; the last match found wins.
		for (Method m : UnityInterface.class.getMethods()) {
			if (m.getName().equals(nameAndArg[0])) {
				method = m;
			}
		}
		if (method == null) {
			System.out.println(nameAndArg[0] + ": no such call");
			return;
		}
		Class<?>[] types = method.getParameterTypes();
		// The limit keeps commas inside the final argument, and missing arguments become "". With
		// four parameters, "a,b,c,d,e" gives a last value of "d,e".
		String[] values = nameAndArg.length > 1 ? nameAndArg[1].split(",", types.length) : new String[0];
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			String value = i < values.length ? values[i] : "";
			// int and boolean parameters are parsed from text; all others get the text itself. An
			// int parameter needs a number, because parseInt throws on "".
			args[i] = types[i] == int.class ? (Object) Integer.parseInt(value) : types[i] == boolean.class ? (Object) Boolean.parseBoolean(value) : value;
		}
		// Snapshots taken before the call, so only a toast or dialog that the call itself caused
		// gets printed.
		String toast = ShadowToast.getTextOfLatestToast();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		try {
			// Static methods need no receiver; the rest run on a fresh UnityInterface.
			Object result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : new UnityInterface(), args);
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println(call + " -> " + (method.getReturnType() == void.class ? "(void)" : result));
		} catch (InvocationTargetException e) {
			System.out.println(call + " threw " + e.getCause());
		}
		printLogs();
		if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
			System.out.println("  dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
		openStartedActivities();
	}

	@SuppressWarnings("unchecked")
	private void openStartedActivities() throws Exception {
		Intent intent;
		// Drains every activity started so far. Activities outside this app are printed but not
		// opened.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			System.out.println("  started " + intent);
			String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
			if (name.startsWith("com.dalrolor.dalrolor.")) {
				// Passing the intent lets the opened activity see the extras it was started with.
				Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup();
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println("  opened " + name);
				printLogs();
			}
		}
	}

	private void printLogs() {
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Logger.TAG);
		for (; logsShown < logs.size(); logsShown++) {
			System.out.println("  log: " + logs.get(logsShown).msg);
		}
	}
}
