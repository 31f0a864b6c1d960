/*
 * Checks a few AndroidUtil helpers and WebViewClientUtil against Robolectric's shadows. The
 * network check follows the active network info, and asset reads both list files and report
 * missing ones. Hiding the keyboard leaves it hidden, and the web view client shows a progress
 * dialog while a page loads and reports each stage to a handler.
 */
package com.calnorix.templateproject.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilTest {

    @Test
    public void tellsWhetherTheNetworkIsUpAndReadsTheAssets() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric starts with an active network; clearing it with null makes the check report
        // false.
        assertTrue(AndroidUtil.checkInternetAvailable(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AndroidUtil.checkInternetAvailable(app));

        // Listing the assets root with an empty path finds icon.png. A missing asset gives null,
        // not an exception.
        assertTrue(AndroidUtil.getAssetFiles(app, "").contains("icon.png"));
        assertNull(AndroidUtil.getAssetAsString(app, "none.txt"));
    }

    @Test
    public void hideSoftKeyboardLeavesAClosedKeyboardClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidUtil.hideSoftKeyboard(activity);
        assertFalse(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void webViewClientShowsProgressAndReportsEachStage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> stages = new ArrayList<Integer>();
        // Records the what field of every message the client sends, in order of arrival.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                stages.add(msg.what);
            }
        };
        WebViewClientUtil client = new WebViewClientUtil(activity, handler);
        WebView web = new WebView(activity);
        web.setWebViewClient(client);
        client.onPageStarted(web, "http://x.example/", null);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Returning true means the client handles the URL itself by loading it in the same
        // WebView, as the shadow's last loaded URL shows.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://x.example/next"));
        assertEquals("http://x.example/next", shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, "http://x.example/next");
        assertFalse(dialog.isShowing());
        // The handler runs on the main looper, so its messages arrive only after the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(WebViewClientUtil.PREPARE, WebViewClientUtil.LOADING, WebViewClientUtil.COMPLETE), stages);
    }
}
