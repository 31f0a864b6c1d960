/*
 * Robolectric tests that drive the products section of the main screen as a user would. They open
 * the drawer entry, tap through a category list into a nested list and then a product detail, and
 * use the enquiry form on that detail. The static helpers open, tap and showing wait through
 * AppRun.idleUntil until the expected fragment or rows appear, so asynchronous loading finishes
 * before anything is asserted; the service and testimonial tests import showing for this. The
 * second test counts the contact posts that ContentServer records, and it points the server URL
 * system property at a missing path to reach the failure branch, restoring it in finally.
 */
package com.ems.jbairport.fragmentV2.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ems.jbairport.AppRun;
import com.ems.jbairport.Const;
import com.ems.jbairport.R;
import com.ems.jbairport.fragmentV2.EnquireForm;
import com.ems.jbairport.model.MenuItem;
import com.ems.jbairport.util.DataManager;
import com.ems.jbairport.v2.MainActivityV2;
import com.ems.jbairport.v2.NestedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ProductStackViewTest {
    /**
     * Set at the start of each test; fill and text read views through it, so they work only after
     * AppRun.startMain.
     */
    private MainActivityV2 main;

    @Test
    public void productsShowCategoriesNestedProductsAndTheDetailWithPhotos() throws Exception {
        main = AppRun.startMain();
        open(main, DataManager.MenuId.PRODUCTS);
        NestedFragment root = showing(main, ProductStackView.class);
        // The root list must show 3 rows; row 0, "Duty free", is a category, so tapping it pushes
        // another ProductStackView rather than a detail.
        tap(root, 0, 3, "Duty free");
        NestedFragment nested = showing(main, ProductStackView.class);
        // A different instance proves a new list was pushed onto the page's stack, not the root
        // shown again.
        assertNotSame(root, nested);
        // In the nested list of 2 rows, row 0 is a product, so this tap opens
        // ProductDetailStackView.
        tap(nested, 0, 2, "Perfume");

        NestedFragment detail = showing(main, ProductDetailStackView.class);
        assertEquals("Perfume", text(R.id.product_name));
        assertEquals("RM 120", text(R.id.product_price));
        assertEquals("50 ml", text(R.id.product_content).trim());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_view_flow).getVisibility());
        View flow = main.findViewById(R.id.view_flipper);
        // The flipper's adapter and the indicator's count are private fields, read by reflection;
        // both are 2, one for each photo of the product.
        assertEquals(2, ReflectionHelpers.<Adapter>getField(flow, "adapter").getCount());
        assertEquals(2, (int) ReflectionHelpers.<Integer>getField(main.findViewById(R.id.viewflowindic), "count"));
        ImageView photo = (ImageView) flow.findViewById(R.id.img_product);
        // The photo loads asynchronously, so the test waits until the ImageView holds a drawable.
        assertTrue(AppRun.idleUntil(10, () -> photo.getDrawable() != null));

        detail.findViewById(R.id.btn_enquire).performClick();
        showing(main, EnquireForm.class);
    }

    @Test
    public void enquiryFormChecksItsFieldsPostsAndReportsTheAnswer() throws Exception {
        main = AppRun.startMain();
        open(main, DataManager.MenuId.PRODUCTS);
        // Row 1 of the 3 root rows opens a detail directly, unlike the "Duty free" category at row
        // 0.
        tap(showing(main, ProductStackView.class), 1, 3, "Travel kit");
        showing(main, ProductDetailStackView.class).findViewById(R.id.btn_enquire).performClick();
        NestedFragment form = showing(main, EnquireForm.class);
        List<Map<String, String>> posts = ContentServer.received("contact");
        // Posts from earlier tests may already be recorded, so later checks look only past this
        // count.
        int sent = posts.size();

        form.findViewById(R.id.btn_enquiry).performClick();
        assertEquals(main.getString(R.string.required_value), ShadowToast.getTextOfLatestToast());
        // This email has no @, so it passes the required-field check and fails only email
        // validation.
        fill("Ann Lee", "ann.example.com", "0123", "Price of a kit?");
        form.findViewById(R.id.btn_enquiry).performClick();
        assertEquals(main.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
        // An invalid form must not reach the server.
        assertEquals(sent, ContentServer.received("contact").size());

        // Surrounding spaces are accepted, and the JSON in the post holds the email trimmed.
        fill("Ann Lee", " ann@example.com ", "0123", "Price of a kit?");
        form.findViewById(R.id.btn_enquiry).performClick();
        assertTrue(AppRun.idleUntil(10, () -> "Success!".equals(ShadowToast.getTextOfLatestToast())));
        // Index sent is the first post made after the count was taken.
        String data = ContentServer.received("contact").get(sent).get("data");
        assertTrue(data, data.contains("\"email\":\"ann@example.com\"") && data.contains("\"message\":\"Price of a kit?\""));
        // A successful post clears the form.
        assertEquals("", text(R.id.en_name));

        String server = AppRun.server();
        // Requests then go to a path the server does not serve. The failure toast appears and the
        // message is kept for a retry; finally restores the URL because the property is shared
        // with later tests.
        System.setProperty(Const.SERVER_URL_PROPERTY, server + "missing/");
        try {
            fill("Ann Lee", "ann@example.com", "0123", "Again?");
            form.findViewById(R.id.btn_enquiry).performClick();
            assertTrue(AppRun.idleUntil(10, () -> "Can not enquiry this".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals("Again?", text(R.id.en_msg));
        } finally {
            System.setProperty(Const.SERVER_URL_PROPERTY, server);
        }
    }

    /**
     * Only sets the text of the four enquiry fields; validation happens when the enquire button is
     * clicked.
     */
    private void fill(String name, String email, String phone, String message) {
        ((TextView) main.findViewById(R.id.en_name)).setText(name);
        ((TextView) main.findViewById(R.id.en_email)).setText(email);
        ((TextView) main.findViewById(R.id.en_phone)).setText(phone);
        ((TextView) main.findViewById(R.id.en_msg)).setText(message);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps row i of the page's list once it shows all its rows, after checking the row's title. */
    public static void tap(NestedFragment page, int i, int rows, String title) throws Exception {
        ListView list = (ListView) page.findViewById(R.id.list_menu);
        // Waiting for the exact row count makes a wrong count fail here instead of tapping a
        // half-filled list.
        assertTrue(AppRun.idleUntil(5, () -> list.getChildCount() == rows));
        assertEquals(title, ((TextView) list.getChildAt(i).findViewById(R.id.menu_cate_title)).getText().toString());
        // Fires the list's item click listener, passing i as both position and id.
        list.performItemClick(list.getChildAt(i), i, i);
    }

    /** Picks the drawer menu entry of the page, as a user does. */
    public static void open(MainActivityV2 main, int menuId) {
        // Matches entries by menu_id, not position. Every matching entry is clicked; if none
        // matches, nothing is clicked and a later showing call times out.
        ListView drawer = (ListView) main.findViewById(R.id.menu_list);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (((MenuItem) drawer.getItemAtPosition(i)).menu_id == menuId) drawer.performItemClick(null, i, i);
        }
    }

    /** The page's child fragment once it is of the given type and has its view. */
    public static NestedFragment showing(MainActivityV2 main, Class<?> type) throws Exception {
        // Both the type and a created view are required, because looking up views on a fragment
        // whose view is not yet created would fail. The simple class name becomes the failure
        // message.
        assertTrue(type.getSimpleName(), AppRun.idleUntil(10, () -> type.isInstance(main.getCurrentPageFragment().getCurrentFragment())
                && main.getCurrentPageFragment().getCurrentFragment().getView() != null));
        return main.getCurrentPageFragment().getCurrentFragment();
    }
}
