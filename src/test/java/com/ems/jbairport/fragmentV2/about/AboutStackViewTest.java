/*
 * Opens the About tile from the dashboard. It checks that the About page loads the config's about
 * text into its WebView through loadDataWithBaseURL, wrapped in a roboto-light span.
 */
package com.ems.jbairport.fragmentV2.about;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.v2.MainActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutStackViewTest {
    @Test
    public void aboutTileShowsTheConfigAboutTextInTheWebView() throws Exception {
        MainActivityV2 main = AppRun.startMain();
        main.findViewById(R.id.v2_dash_about).performClick();
        assertTrue(AppRun.idleUntil(10, () -> main.getCurrentPageFragment().getCurrentFragment() instanceof AboutStackView));
        // The WebView shadow records the last loadDataWithBaseURL call. Passing html as the
        // assertion message prints what was loaded on a mismatch.
        String html = shadowOf((android.webkit.WebView) main.findViewById(R.id.webview_about)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<span class='roboto-light'><p>A small airport with daily flights, shops and a cafe.</p></span>"));
    }
}
