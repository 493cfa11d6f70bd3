/*
 * Robolectric tests for the UnityInterface calls that go through GameUSDK: sign-in, account switch
 * and sign-out, payment, data and event reports, features, push id, share, ads, exit and the
 * game-center launch state. Each test launches the activity, signs in once and clears the unity()
 * text, so assertions see only what that test's own calls sent to Unity. What the SDK records
 * (reportedData, reportedEvents, performedFeatures) is read straight from its singleton. Arguments
 * cross the bridge as one string with fields joined by __, which is what ROLE and pay() build.
 */
package com.dalrolor.dalrolor.newplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import com.dalrolor.dalrolor.GameTestBase;
import com.dalrolor.dalrolor.sqwanhelper.SqwanHelper;
import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUser;
import com.game.usdk.platform.plugin.OppoPlugin;
import com.game.usdk.xutils.tools.log.LoggerU;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

public class UnityInterfaceSdkTest extends GameTestBase {
	/**
	 * Eleven fields joined with __. The report test expects the second field to become the zone
	 * name (S7), the fourth the role name (Hero), the eighth the role level (42) and the ninth the
	 * power (9000). The last field becomes the level-change time, and only in the role-update
	 * report.
	 */
	private static final String ROLE = "7__S7__r9__Hero__Guild__3__100__42__9000__1700000000__1700000500";
	/**
	 * GameUSDK is one instance for the whole process, so a flag such as setPaymentsPaid must be
	 * put back after use, as the pay test does in finally.
	 */
	private final GameUSDK sdk = GameUSDK.getInstance();

	@Before
	public void start() {
		launch();
		UnityInterface.SDKLogin();
		// Sign-in has already sent LoginData to Unity; clearing here keeps that out of each test's
		// own checks.
		clearUnity();
	}

	/**
	 * Builds a 13-field pay string with the amount in the fourth field; the p1 in the second field
	 * comes back inside PayResult.
	 */
	private String pay(String money) {
		return "o1__p1__Gem__" + money + "__10__1__S1__r1__Hero__1700000000__sign__ext__1";
	}

	@Test
	public void initOnDemandReportsStatus() {
		// The status is reset to 0 so initRYSDK really initialises, then reports 1 both through
		// GetRYSDKInitStatus and to Unity.
		SqwanHelper.SDK_INIT_STATUS = 0;
		UnityInterface.initRYSDK();
		assertEquals(1, UnityInterface.GetRYSDKInitStatus());
		assertTrue(unity().contains("SdkInitStatus(1)"));
	}

	@Test
	public void loginSendsTokenAndKeepsUser() {
		UnityInterface.SDKLogin();
		GameUser user = sdk.getGameUser();
		// LoginData carries the token followed by _1_1_1_. getSdkUser joins uid, uname, puid and
		// token with underscores.
		assertTrue(unity().contains("LoginData(" + user.getToken() + "_1_1_1_"));
		assertEquals(user.getUid() + "_" + user.getUname() + "_" + user.getPuid() + "_" + user.getToken(), UnityInterface.getSdkUser());
		assertEquals("dalrolor_1_1_1_1_null_null_null", UnityInterface.getSdkId());
	}

	@Test
	public void loginWithoutNetworkSendsNullCodeMsg() {
		// With no active network, the login failure reaches Unity as null, code 3 and the message,
		// joined with underscores.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		UnityInterface.SDKLogin();
		assertTrue(unity().contains("LoginData(null_3_network unavailable)"));
	}

	@Test
	public void logoutChangeAccountAndSdkSwitch() {
		UnityInterface.SDKLogout();
		assertTrue(unity().contains("CancelLogin()"));
		clearUnity();
		UnityInterface.SDKChangeAccount();
		// After sign-out no user is left, so SDKChangeAccount must not send CancelLogin again.
		assertFalse("no one is signed in to log out", unity().contains("CancelLogin"));

		// switchAccount signs in a new user and notifies the listener UnityInterface registered.
		// Unity then gets ChangeAccount with the new token, and getSdkUser ends with that token.
		sdk.switchAccount();
		assertTrue(unity().contains("ChangeAccount(" + sdk.getGameUser().getToken() + "_1_1_1_"));
		assertTrue(UnityInterface.getSdkUser().endsWith(sdk.getGameUser().getToken()));
	}

	@Test
	public void payAnswersUnpaidUnlessTestSetsPaid() {
		// Billing answers unpaid by default, giving PayResult 0 with the not-paid message. Once
		// paid is set, a decimal amount such as 6.5 is accepted and gives status 1.
		UnityInterface.SDKPay(pay("6"));
		assertTrue(unity().contains("PayResult(0_p1_not paid)"));
		sdk.setPaymentsPaid(true);
		try {
			UnityInterface.SDKPay(pay("6.5"));
			assertTrue(unity().contains("PayResult(1_p1_finish)"));
		} finally {
			sdk.setPaymentsPaid(false);
		}
	}

	@Test
	public void payWithTooFewFieldsOrBadMoneyStartsNoPayment() {
		// Malformed input surfaces as the parsing exception itself: three fields give
		// ArrayIndexOutOfBoundsException and a non-numeric amount gives NumberFormatException. In
		// both cases no PayResult is sent.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> UnityInterface.SDKPay("o1__p1__Gem"));
		assertThrows(NumberFormatException.class, () -> UnityInterface.SDKPay(pay("six")));
		assertFalse(unity().contains("PayResult"));
	}

	@Test
	public void reportsSendRoleDataWithEventType() {
		// Each report call is paired by index with the data type it must carry (1001 to 1004, in
		// this order). After each call only the last recorded entry is checked.
		int[] types = {1001, 1002, 1003, 1004};
		Runnable[] reports = {() -> UnityInterface.ReportSelectServer(ROLE), () -> UnityInterface.ReportCreateRole(ROLE),
				() -> UnityInterface.ReportEnterGame(ROLE), () -> UnityInterface.ReportRoleUpdate(ROLE)};
		for (int i = 0; i < types.length; i++) {
			reports[i].run();
			GameUGameData data = sdk.reportedData.get(sdk.reportedData.size() - 1);
			assertEquals(types[i], data.getDataType());
			assertEquals("S7", data.getZoneName());
			assertEquals("Hero", data.getRoleName());
			assertEquals(42, data.getRoleLevel());
			assertEquals(9000L, data.getPower());
			assertEquals(types[i] == 1004 ? "1700000500" : "-1", data.getRoleLevelMTime());
		}
		int reported = sdk.reportedData.size();
		// SetGameUGameData sends no report, so the count stays unchanged.
		UnityInterface.SetGameUGameData(ROLE);
		assertEquals(reported, sdk.reportedData.size());
	}

	@Test
	public void reportEventPassesIdsNameAndJson() {
		// ReportEvent takes parent id, event id, name and a JSON object of extras. With only two
		// fields the name becomes empty and the extras null.
		UnityInterface.ReportEvent("3__12__levelUp__{\"level\":\"5\"}");
		assertArrayEquals(new Object[]{3, 12, "levelUp", Collections.singletonMap("level", "5")}, sdk.reportedEvents.get(sdk.reportedEvents.size() - 1));
		UnityInterface.ReportEvent("3__13");
		assertArrayEquals(new Object[]{3, 13, "", null}, sdk.reportedEvents.get(sdk.reportedEvents.size() - 1));
	}

	@Test
	public void featuresAreAskedOfTheSdk() {
		// Feature 7 is supported and 8 is not. PerformFeature records only supported features, so
		// of 8 and 15 only 15 is added.
		assertEquals("1", UnityInterface.IsFeatureSupported("7"));
		assertEquals("0", UnityInterface.IsFeatureSupported("8"));
		List<Integer> performed = sdk.performedFeatures;
		int before = performed.size();
		UnityInterface.PerformFeature("8");
		UnityInterface.PerformFeature("15");
		assertEquals(before + 1, performed.size());
		assertEquals(15, (int) performed.get(before));
	}

	@Test
	public void pushClientIdIsTheRegisteredOne() {
		// The push client id is 32 lowercase hex characters, and SDKGetUICurCid must return the
		// same id.
		String cid = UnityInterface.SDKGetUICid();
		assertTrue(cid.matches("[0-9a-f]{32}"));
		assertEquals(cid, UnityInterface.SDKGetUICurCid());
	}

	@Test
	public void shareShowsThePluginsAnswer() throws Exception {
		// A real 4 x 4 PNG is written so a bitmap can be made from the path before the first *.
		File png = new File(activity.getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Success shows a fixed toast text. Failure shows [code]message, here [1] because an empty
		// path leaves no image to share.
		UnityInterface.ShareImageByBitMap(png.getPath() + "*1*2");
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		UnityInterface.ShareImageByUrl("*1*2");
		assertEquals("[1]no image to share", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adsPlayAndRefuseEmptyIds() {
		// An empty app id fails ad init. After a real id, the ad for code1 plays at once and
		// reports its extra reward7, while an empty ad code fails with code 2.
		UnityInterface.initAdModule("");
		assertTrue(unity().contains("( initAdModule__fail)"));
		UnityInterface.initAdModule("app1");
		assertTrue(unity().contains("( initAdModule__success)"));
		UnityInterface.loadAndPlayAd("code1__reward7");
		assertTrue(unity().contains("( loadAndPlayAd__begin)\n"));
		assertTrue(unity().contains("( loadAndPlayAd__success_reward7)"));
		UnityInterface.loadAndPlayAd("__reward8");
		assertTrue(unity().contains("( loadAndPlayAd__fail_2_empty ad code)"));
	}

	@Test
	public void exitAsksForConfirmation() {
		// ExitGame shows the confirmation dialog; ShowExit must show one too without finishing the
		// activity.
		UnityInterface.ExitGame();
		assertEquals("Exit the game?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		UnityInterface.ShowExit();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void gameCenterAnswersFromTheLaunchIntent() {
		// Without the game-center extras in the launch intent, the launch check is 0 and the VIP
		// query answers Unity with a failure. With the extras, the check is 1, the call itself
		// returns an empty string and VIP state 3 arrives through Unity.
		assertEquals("0", UnityInterface.oppo_isLaunchFromGameCenter());
		UnityInterface.oppo_getGameVIPState();
		assertTrue(unity().contains("( oppo_getGameVIPState__0_not launched from the game center_1)"));

		activity.setIntent(new Intent().putExtra(OppoPlugin.EXTRA_FROM, OppoPlugin.GAME_CENTER).putExtra(OppoPlugin.EXTRA_VIP_STATE, "3"));
		assertEquals("1", UnityInterface.oppo_isLaunchFromGameCenter());
		assertEquals("", UnityInterface.oppo_getGameVIPState());
		assertTrue(unity().contains("( oppo_getGameVIPState__1_3)"));
	}

	@Test
	public void debugFlagReachesSdkAndThrowExceptionThrows() {
		// setDebug switches the SDK's debug, sandbox and logger flags together; ThrowException
		// must throw.
		UnityInterface.setDebug(true);
		assertTrue(GameUSDKCheckList.isDebug && GameUSDKCheckList.isSandbox && LoggerU.debug);
		UnityInterface.setDebug(false);
		assertFalse(GameUSDKCheckList.isDebug || GameUSDKCheckList.isSandbox || LoggerU.debug);
		assertThrows(RuntimeException.class, UnityInterface::ThrowException);
	}
}
