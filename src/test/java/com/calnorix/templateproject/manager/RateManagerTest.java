/*
 * Drives the rate prompt two ways. First through full activity launches: the dialog appears on the
 * fifth launch, its Rate us button opens the store listing, and no later launch shows it again.
 * Then through RateManager directly, counting listener calls per rate() call until cancelRate
 * stops them.
 */
package com.calnorix.templateproject.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ems.jbairport.App;
import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.dialog.DialogRate;
import com.ems.jbairport.v2.MainActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RateManagerTest {

    @Test
    public void theFifthLaunchAsksAndRateUsOpensTheStorePageAndStopsAsking() throws Exception {
        // startMain is launch 1. Each loop pass first checks that the previous launch showed
        // nothing, then relaunches with the same intent, so the last pass makes launch 5.
        MainActivityV2 main = AppRun.startMain();
        for (int launch = 2; launch <= 5; launch++) {
            assertEquals(0, ShadowDialog.getShownDialogs().size());
            main = Robolectric.buildActivity(MainActivityV2.class, main.getIntent()).setup().get();
        }
        DialogRate rate = (DialogRate) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.button_rateus).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ems.jbairport", store.getDataString());
        for (int launch = 6; launch <= 10; launch++) {
            Robolectric.buildActivity(MainActivityV2.class, main.getIntent()).setup();
        }
        // The one dialog ever shown is the one from launch 5, so launches 6 to 10 add none once
        // the store was opened.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void remindAsksAgainAfterFiveLaunchesAndNoThanksNeverAsksAgain() {
        AtomicInteger asked = new AtomicInteger();
        RateManager manager = new RateManager(App.configManager);
        manager.setRateListener(asked::incrementAndGet);
        for (int launch = 1; launch <= 10; launch++) {
            manager.rate();
            // Integer division gives the expected count: launches 1–4 give 0, 5–9 give 1 and 10
            // gives 2. So with no answer given, it asks again every fifth call.
            assertEquals(launch / 5, asked.get());
        }
        manager.cancelRate();
        for (int launch = 0; launch < 10; launch++) {
            manager.rate();
        }
        assertEquals(2, asked.get());
    }
}
