/*
 * Opens the offers page from the dashboard and checks that its list shows three offers, reading
 * the title and trimmed description of the second.
 */
package com.ems.jbairport.fragmentV2.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.v2.MainActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfferStackViewTest {
    @Test
    public void offerListShowsTheOffers() throws Exception {
        MainActivityV2 main = AppRun.startMain();
        main.findViewById(R.id.v2_dash_offer).performClick();
        assertTrue(AppRun.idleUntil(10, () -> main.getCurrentPageFragment().getCurrentFragment() instanceof OfferStackView));
        ListView list = (ListView) main.getCurrentPageFragment().getCurrentFragment().findViewById(R.id.list_menu);
        // Waits for three laid-out rows, since getChildAt reads only rows already on screen.
        assertTrue(AppRun.idleUntil(5, () -> list.getChildCount() == 3));
        assertEquals("Free coffee", ((TextView) list.getChildAt(1).findViewById(R.id.offer_title)).getText().toString());
        // The description is compared after trim(), so surrounding whitespace does not count.
        assertEquals("With any breakfast at the cafe.", ((TextView) list.getChildAt(1).findViewById(R.id.offer_des)).getText().toString().trim());
    }
}
