// Stand-in for the game SDK (sign-in, billing, ads, share, reports, exit); only what the project calls.
// It talks to no server: settings come from the app's manifest meta-data, sign-in signs in a user
// of this device with a fresh token, billing answers unpaid unless a test's own call says
// otherwise, and reports are kept where a test can read them.
package com.game.usdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.plugin.share.IShareCallback;
import com.game.usdk.plugin.share.config.ImageShareConfig;
import com.game.usdk.plugin.share.config.ShareOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class GameUSDK {
	private static final GameUSDK instance = new GameUSDK();
	/** The features this SDK offers: bind phone (7) and the two collected-data lists (15, 16). */
	private static final List<Integer> FEATURES = Arrays.asList(7, 15, 16);

	private Context context;
	private Bundle config;
	private GameUser user;
	private int account = 0;
	private boolean paymentsPaid = false;
	private GameUSwitchAccountListener switchAccountListener;
	private final AdPlugin adPlugin = new AdPlugin();
	private final SharePlugin sharePlugin = new SharePlugin();

	public final List<GameUGameData> reportedData = new ArrayList<>();
	/** Each event as {parentId, eventId, eventName, extra map}. */
	public final List<Object[]> reportedEvents = new ArrayList<>();
	public final List<Integer> performedFeatures = new ArrayList<>();
	public Configuration configuration;
	public Intent startedIntent;

	public static GameUSDK getInstance() {
		return instance;
	}

	/** Tests only: makes billing answer paid (true) or unpaid (false, the default). */
	public void setPaymentsPaid(boolean paid) {
		paymentsPaid = paid;
	}

	public void init(Activity activity, GameUInitListener listener) {
		context = activity.getApplicationContext();
		try {
			config = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			config = null;
		}
		if (getAppKey() == null) {
			listener.initFail(1, "no GAMEU_APPKEY in the manifest");
		} else {
			listener.initSuccess();
		}
	}

	private String conf(String key) {
		Object value = config == null ? null : config.get(key);
		return value == null ? null : value.toString();
	}

	public String getAppKey() {
		return conf("GAMEU_APPKEY");
	}

	public String getAppId() {
		return conf("GAMEU_APPID");
	}

	public String getSQGameId() {
		return conf("GAMEU_SQGAMEID");
	}

	public String getPlatformId() {
		return conf("GAMEU_PLATFORMID");
	}

	public String getChildGameId() {
		return conf("GAMEU_CHILDGAMEID");
	}

	public String getInterceptorPid() {
		return conf("GAMEU_INTERCEPTOR_PID");
	}

	public Object getParams() {
		return conf("GAMEU_PARAMS");
	}

	public Object getGameChannel() {
		return conf("GAMEU_CHANNEL");
	}

	/** This device's id, as the SDK names its client. */
	public String getClientId() {
		return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public GameUser getGameUser() {
		return user;
	}

	private GameUser signIn() {
		account++;
		String uid = Integer.toString(Math.abs((getClientId() + account).hashCode()));
		user = new GameUser(uid, "player" + uid, getPlatformId() + uid, UUID.randomUUID().toString().replace("-", ""));
		return user;
	}

	public void login(Activity activity, GameULoginListener listener) {
		if (config == null) {
			listener.loginFail(2, "sdk not initialized");
			return;
		}
		NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			listener.loginFail(3, "network unavailable");
			return;
		}
		listener.loginSuccess(signIn());
	}

	public void logout(Activity activity, GameULogoutListener listener) {
		if (user == null) {
			listener.logoutFail(4, "not logged in");
			return;
		}
		user = null;
		listener.logoutSuccess();
	}

	public void setSwitchAccountListener(GameUSwitchAccountListener listener) {
		switchAccountListener = listener;
	}

	/** The account switch of the SDK's own floating window: another user of this device signs in. */
	public void switchAccount() {
		signIn();
		if (switchAccountListener != null) {
			switchAccountListener.logoutSuccess();
		}
	}

	public void pay(Activity activity, GameUOrder order, GameUPayListener listener) {
		if (user == null) {
			listener.payFail(5, "not logged in");
		} else if (!paymentsPaid) {
			listener.payFail(6, "not paid");
		} else {
			listener.paySuccess();
		}
	}

	public void reportData(GameUGameData data) {
		reportedData.add(data);
	}

	public void reportEvent(int parentId, int eventId, String eventName, HashMap<String, String> extra) {
		reportedEvents.add(new Object[]{parentId, eventId, eventName, extra});
	}

	public boolean isFeatureSupported(int type) {
		return FEATURES.contains(type);
	}

	public void performFeature(int type) {
		if (isFeatureSupported(type)) {
			performedFeatures.add(type);
		}
	}

	public void performFeature(int type, GameUGoPageListener listener) {
		if (isFeatureSupported(type)) {
			performedFeatures.add(type);
			listener.performSuccess(type);
		} else {
			listener.performFail(type, "unsupported feature");
		}
	}

	/** Asks for confirmation as the SDK's exit dialog does. */
	public void exit(Activity activity, final GameUExitListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.exitSuccess();
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}

	public AdPlugin getAdPlugin() {
		return adPlugin;
	}

	public SharePlugin getSharePlugin() {
		return sharePlugin;
	}

	public AssetManager getAssets(AssetManager assets) {
		return assets;
	}

	public ClassLoader getClassLoader(ClassLoader classLoader) {
		return classLoader;
	}

	public Resources getResources(Resources resources) {
		return resources;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		configuration = newConfig;
	}

	public void beforeStartActivity(Activity activity, Intent intent) {
		startedIntent = intent;
	}

	public void onCreate(Activity activity, Bundle savedInstanceState) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public static class AdPlugin {
		private String adAppId;

		public void initAd(Activity activity, String appId, GameUInitListener listener) {
			if (appId == null || appId.isEmpty()) {
				listener.initFail(1, "empty ad app id");
				return;
			}
			adAppId = appId;
			listener.initSuccess();
		}

		/** Plays the ad at once and rewards it with the game's extra. */
		public void loadAd(Activity activity, GameUADConfig config, GameULoadAdListener listener) {
			if (adAppId == null) {
				listener.onAdError(1, "ad module not initialized");
			} else if (config.getAdCode() == null || config.getAdCode().isEmpty()) {
				listener.onAdError(2, "empty ad code");
			} else {
				listener.onAdShow();
				listener.onAdComplete(config.getMediaExtra());
			}
		}
	}

	public static class SharePlugin {
		public void share(Activity activity, ShareOptions options, IShareCallback callback) {
			ImageShareConfig image = options.getConfig();
			if (image != null && (image.getBitmap() != null || (image.getImageUrl() != null && !image.getImageUrl().isEmpty()))) {
				callback.shareSuccess();
			} else {
				callback.shareFail(1, "no image to share");
			}
		}
	}
}
