/*
 * Tests that UnityInterface's web calls start the right activities. openWebView and
 * showSQWebDialog start WebViewActivity with the intent also passed to GameUSDK. The WebViewClient
 * then sends special links to Unity, loads ordinary ones and closes on request. openDeepLink and
 * openIntent start ACTION_VIEW or caller-built intents.
 */
package com.dalrolor.dalrolor.unityactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrolor.dalrolor.GameTestBase;
import com.dalrolor.dalrolor.newplugin.UnityInterface;
import com.game.usdk.GameUSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WebViewActivityTest extends GameTestBase {

	@Before
	public void start() {
		launch();
	}

	/** Opens the page that the last call started, as Android would. */
	private WebViewActivity openStartedPage() {
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
		// The started intent must be the very object GameUSDK received before the start.
		assertSame(started, GameUSDK.getInstance().startedIntent);
		return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
	}

	/**
	 * The page's root view sits under android.R.id.content. Its first child is the WebView and, in
	 * the SQ dialog, its second child is the close button.
	 */
	private ViewGroup page(WebViewActivity web) {
		return (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void openWebViewShowsTheUrlAndFollowsItsLinks() {
		UnityInterface.openWebView("https://example.com/notice");
		WebViewActivity web = openStartedPage();
		WebView view = (WebView) page(web).getChildAt(0);
		assertEquals("https://example.com/notice", shadowOf(view).getLastLoadedUrl());
		WebViewClient client = shadowOf(view).getWebViewClient();

		// shouldOverrideUrlLoading returns true for all three kinds of link. A unitysend link goes
		// to Unity whole as WebUrl, an ordinary link loads in the same view, and a close_webview
		// link finishes the activity.
		assertTrue(client.shouldOverrideUrlLoading(view, "http://rydtsapp.unitysend?gift=7"));
		assertTrue(unity().contains("WebUrl(http://rydtsapp.unitysend?gift=7)"));
		assertTrue(client.shouldOverrideUrlLoading(view, "https://example.com/next"));
		assertEquals("https://example.com/next", shadowOf(view).getLastLoadedUrl());
		assertFalse(web.isFinishing());
		assertTrue(client.shouldOverrideUrlLoading(view, "http://rydtsapp.close_webview"));
		assertTrue(web.isFinishing());
	}

	@Test
	public void sqWebDialogClosesWithItsButton() {
		UnityInterface.showSQWebDialog("https://example.com/sq");
		WebViewActivity web = openStartedPage();
		assertEquals("https://example.com/sq", shadowOf((WebView) page(web).getChildAt(0)).getLastLoadedUrl());
		// Clicking the page's second child finishes the dialog's activity.
		page(web).getChildAt(1).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void deepLinkAndIntentStartTheirApps() {
		UnityInterface.openDeepLink("market://details?id=com.example");
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(Uri.parse("market://details?id=com.example"), link.getData());
		// Deep links get FLAG_ACTIVITY_NEW_TASK, while openIntent sets exactly the flags it is
		// given and no others.
		assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		UnityInterface.openIntent(Intent.ACTION_DIAL, "tel:10086", Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:10086"), dial.getData());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, dial.getFlags());
	}
}
