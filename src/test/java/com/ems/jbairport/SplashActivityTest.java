/*
 * Checks the cold start from end to end. AppRun.startMain runs the splash against the local
 * content server and then builds the main activity from the intent the splash started. The test
 * expects the dashboard page and a visible About tile.
 */
package com.ems.jbairport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ems.jbairport.fragmentV2.dashboard.DashBoardPage;
import com.ems.jbairport.v2.MainActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void splashDownloadsTheContentAndOpensTheDashboard() throws Exception {
        MainActivityV2 main = AppRun.startMain();
        assertTrue(main.getCurrentPageFragment() instanceof DashBoardPage);
        View tile = main.findViewById(R.id.v2_dash_about);
        assertNotNull(tile);
        assertEquals(View.VISIBLE, tile.getVisibility());
    }
}
