package com.calnorix.templateproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that shows an HTML string.
 */
public class BlsWebView extends WebView {

	public BlsWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads the given HTML; relative links resolve against baseUrl, which may be null.
	 */
	public void loadDataURL(String html, String baseUrl) {
		loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
	}
}
