/*
 * Full-screen page that shows the static url in a WebView, with a small close button in the
 * top-left corner. The static current field points at the open instance from onCreate until
 * finish, so the link handler can close the page. The inner WebViewClient intercepts every link. A
 * close prefix finishes the page, a unitysend prefix passes the URL to Unity through
 * PluginCallback, and any other link loads in the same WebView.
 */
package com.dalrolor.dalrolor.unityactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dalrolor.dalrolor.newplugin.PluginCallback;
import com.dalrolor.dalrolor.util.Logger;

public class WebViewActivity extends Activity
{
    /**
     * Set in onCreate and cleared in finish, so it is null while no page is open.
     */
    public static WebViewActivity current;
    /**
     * Written by UnityActivity.ShowWebDialog before the start and read once in onCreate.
     */
    public static String url = "";
    private WebView webView;
    private Button close;


    @Override
    public void finish() {
        current = null;
        super.finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("WebViewActivity " + url);
        super.onCreate(savedInstanceState);
        current = this;
        FrameLayout fl = new FrameLayout(this);
        addContentView(fl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView = new WebView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl.addView(webView, layoutParams);
        // The page is requested before the settings and client below are applied, so those apply
        // to the loading that follows.
        webView.loadUrl(url);
        webView.setBackgroundColor(0x10000000);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        close = new Button(this);
        close.setBackgroundResource(android.R.drawable.ic_menu_close_clear_cancel);
        // The button is 60 by 60 pixels at position 10,10. Width, height and position are set both
        // before and after it is added to the layout.
        FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(60, 60);
        close.setWidth(60);
        close.setHeight(60);
        close.setX(10);
        close.setY(10);
        fl.addView(close, closeLayoutParams);
        close.setWidth(60);
        close.setHeight(60);
        close.setX(10);
        close.setY(10);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Going through finish also clears current.
                finish();
            }
        });
    }

    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("shouldOverrideUrlLoading " + url);
            // A close_webview link finishes the page, and a unitysend link hands the whole URL to
            // Unity. Every branch returns true so the WebView never loads the link a second time.
            if (url.startsWith("http://rydtsapp.close_webview")) {
                if (current != null) {
                    current.finish();
                }
                return true;
            } else if (url.startsWith("http://rydtsapp.unitysend"))
            {
                PluginCallback.Sendunity3dWebUrl(url);
                return true;

            } else {
                view.loadUrl(url);
                return true;
            }
        }
    }
}
