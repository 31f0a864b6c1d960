/*
 * Robolectric test that opens the services page from the dashboard button and checks the first
 * service row's title and description. It then checks that a service without sub-services opens
 * nothing, while another opens a detail with two gallery images. That detail's enquire button
 * switches the whole page to ContactPage with the enquiry pane selected. Each child fragment is
 * awaited with showing from ProductStackViewTest.
 */
package com.ems.jbairport.fragmentV2.service;

import static com.ems.jbairport.fragmentV2.product.ProductStackViewTest.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.fragmentV2.contact.ContactPage;
import com.ems.jbairport.fragmentV2.contact.ContactStackView;
import com.ems.jbairport.v2.MainActivityV2;
import com.ems.jbairport.v2.NestedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ServiceStackViewTest {
    @Test
    public void servicesListOpensTheDetailWhoseEnquireOpensTheContactEnquiryPane() throws Exception {
        MainActivityV2 main = AppRun.startMain();
        main.findViewById(R.id.v2_dash_service).performClick();
        NestedFragment list = showing(main, ServiceStackView.class);
        ListView rows = (ListView) list.findViewById(R.id.list_menu);
        // The service rows reuse the contact row ids for their title and description.
        assertTrue(AppRun.idleUntil(5, () -> rows.getChildCount() == 3));
        assertEquals("Lounge", ((TextView) rows.getChildAt(0).findViewById(R.id.contact_office)).getText().toString());
        assertEquals("Quiet and comfortable", ((TextView) rows.getChildAt(0).findViewById(R.id.contact_address)).getText().toString());
        // A service without sub-services opens nothing.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        // The condition is never true, so this only lets pending work run until the timeout; its
        // result is ignored on purpose.
        AppRun.idleUntil(1, () -> false);
        // The same instance still on top shows that no fragment was pushed.
        assertSame(list, main.getCurrentPageFragment().getCurrentFragment());

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        NestedFragment detail = showing(main, ServiceDetailStackView.class);
        // The detail title differs from the row's "Lounge", so the detail shown is not simply the
        // tapped row's own text.
        assertEquals("Premium lounge", ((TextView) main.findViewById(R.id.service_title)).getText().toString());
        assertEquals("Open 24 hours, with showers.", ((TextView) main.findViewById(R.id.service_content)).getText().toString().trim());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_view_flow).getVisibility());
        assertEquals(2, ReflectionHelpers.<Adapter>getField(main.findViewById(R.id.view_flipper), "adapter").getCount());

        detail.findViewById(R.id.btn_enquire).performClick();
        showing(main, ContactStackView.class);
        // Enquire replaces the current page itself, not just its child fragment.
        assertTrue(main.getCurrentPageFragment() instanceof ContactPage);
        RadioGroup panes = (RadioGroup) main.findViewById(R.id.radio_contact);
        // The enquiry radio button is selected asynchronously, so the test waits for it before
        // checking which layout is shown.
        assertTrue(AppRun.idleUntil(5, () -> panes.getCheckedRadioButtonId() == R.id.contact_enquiry));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_enquiry).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_detail).getVisibility());
    }
}
