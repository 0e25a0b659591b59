package com.solsatra.android.ANMP.GloftUFHM;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Page links of the IGP panel: YouTube and market links go to their apps, the callback url closes
 * the panel, other pages load in the panel. BACK steps back through the pages while canGoBack is
 * set.
 */
class IgpWebViewClient extends WebViewClient {
	final IGPFreemiumActivity owner;

	IgpWebViewClient(IGPFreemiumActivity activity) {
		owner = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("vnd.youtube:")) {
			owner.openYouTube(url);
			return true;
		}
		if (url.startsWith("market://")) {
			owner.openMarket(url);
			return true;
		}
		if (url.startsWith(IGPFreemiumActivity.signalUrl)) {
			owner.returnToMain();
			return true;
		}
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Toast.makeText(owner, IGPFreemiumActivity.loadingStringIds[IGPFreemiumActivity.languageIndex], Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		IGPFreemiumActivity.canGoBack = view.canGoBack();
	}
}
