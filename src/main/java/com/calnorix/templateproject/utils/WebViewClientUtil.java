/*
 * Shows a progress dialog while a WebView loads and reports each load stage to a Handler as the
 * message what value PREPARE, LOADING or COMPLETE. The dialog is created once in the constructor.
 * It is shown when a page starts or a link is followed, and dismissed when a page finishes.
 */
package com.calnorix.templateproject.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientUtil extends WebViewClient
{
	public static int PREPARE = 0;
	
	public static int LOADING = 1;
	
	public static int COMPLETE = 2;
	
	private Context context;
	
	private Handler handler;
	
	private ProgressDialog dialog;

	public WebViewClientUtil(Context c, Handler h)
	{
		context  = c;
		handler = h;
		dialog = DialogUtils.showProgress(c, "Please wait for a moment...");
		dialog.setCanceledOnTouchOutside(true);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		dialog.show();
		Message.obtain(handler, PREPARE).sendToTarget();
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads the link in this same WebView; returning true stops the system from handling the
		// URL itself.
		view.loadUrl(url);
		dialog.show();
		Message.obtain(handler, LOADING).sendToTarget();
		return true;
	}
	
	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		dialog.dismiss();
		Message.obtain(handler, COMPLETE).sendToTarget();
	}
}
