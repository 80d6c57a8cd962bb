/*
 * Hides the ad screen's progress bar when the WebView reports that a page has finished loading, by
 * setting the bar's visibility directly on the owning activity.
 */
package com.gz.badian.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient {

	final AdShowActivity activity;

	AdWebViewClient(AdShowActivity adShowActivity) {
		activity = adShowActivity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
	}
}
