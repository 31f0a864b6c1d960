/*
 * Checks the dashboard: the title, that each tile opens its page and Back returns to the
 * dashboard, and that the configured dashboard_screen picks the dashboard view class. TILES and
 * PAGES are parallel arrays matched by index, as are SCREENS and VIEWS. The configuration test
 * works on a Gson deep copy of the loaded ConfigParser stored in IManager. It ends by putting null
 * and then the original object back in IManager.
 */
package com.ems.jbairport.fragmentV2.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.fragmentV2.about.AboutPage;
import com.ems.jbairport.fragmentV2.barcode.ScanPage;
import com.ems.jbairport.fragmentV2.booking.BookingPage;
import com.ems.jbairport.fragmentV2.contact.ContactPage;
import com.ems.jbairport.fragmentV2.dashboard.food.FoodView;
import com.ems.jbairport.fragmentV2.dashboard.food.FoodViewNoLoyalty;
import com.ems.jbairport.fragmentV2.dashboard.generic.GenericView;
import com.ems.jbairport.fragmentV2.dashboard.generic.GenericViewNoLoyalty;
import com.ems.jbairport.fragmentV2.dashboard.product.ProductView;
import com.ems.jbairport.fragmentV2.dashboard.product.ProductViewNoLoyalty;
import com.ems.jbairport.fragmentV2.dashboard.service.ServiceView;
import com.ems.jbairport.fragmentV2.dashboard.service.ServiceViewNoLoyalty;
import com.ems.jbairport.fragmentV2.event.CalendarPage;
import com.ems.jbairport.fragmentV2.feed.FeedPage;
import com.ems.jbairport.fragmentV2.gallery.GalleryPage;
import com.ems.jbairport.fragmentV2.menu.MenuPage;
import com.ems.jbairport.fragmentV2.offer.OfferPage;
import com.ems.jbairport.fragmentV2.product.ProductPage;
import com.ems.jbairport.fragmentV2.service.ServicePage;
import com.ems.jbairport.fragmentV2.testimonial.TestimonialPage;
import com.ems.jbairport.model.ConfigParser;
import com.ems.jbairport.v2.MainActivityV2;
import com.ems.jbairport.v2.NestedFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class DashBoardPageTest {
    /**
     * Index i of TILES must open the page class at index i of PAGES, so the two arrays have to be
     * kept in step.
     */
    private static final int[] TILES = {R.id.v2_dash_about, R.id.v2_dash_booking, R.id.v2_dash_contact,
            R.id.v2_dash_event, R.id.v2_dash_gallery, R.id.v2_dash_feed, R.id.v2_dash_offer, R.id.v2_dash_menu,
            R.id.v2_dash_product, R.id.v2_dash_barcode, R.id.v2_dash_service, R.id.v2_dash_testimonial};
    private static final Class<?>[] PAGES = {AboutPage.class, BookingPage.class, ContactPage.class,
            CalendarPage.class, GalleryPage.class, FeedPage.class, OfferPage.class, MenuPage.class,
            ProductPage.class, ScanPage.class, ServicePage.class, TestimonialPage.class};
    /**
     * The last name matches none of the eight others, and VIEWS at the same index expects
     * ServiceViewNoLoyalty for it.
     */
    private static final String[] SCREENS = {"Dashboard_Food", "Dashboard_Generic", "Dashboard_Product",
            "Dashboard_Service", "Dashboard_Food_No_Loyalty", "Dashboard_Generic_No_Loyalty",
            "Dashboard_Product_No_Loyalty", "Dashboard_Service_No_Loyalty", "Dashboard_Elsewhere"};
    private static final Class<?>[] VIEWS = {FoodView.class, GenericView.class, ProductView.class,
            ServiceView.class, FoodViewNoLoyalty.class, GenericViewNoLoyalty.class, ProductViewNoLoyalty.class,
            ServiceViewNoLoyalty.class, ServiceViewNoLoyalty.class};

    private static NestedFragment child(MainActivityV2 main) {
        return main.getCurrentPageFragment().getCurrentFragment();
    }

    /**
     * Waits until the current child is an instance of the given class and resumed; the class name
     * is the failure message, so a timeout shows which view never appeared.
     */
    private static void showDashBoard(MainActivityV2 main, Class<?> view) throws Exception {
        main.showDashBoard();
        assertTrue(view.getName(), AppRun.idleUntil(10, () -> view.isInstance(child(main)) && child(main).isResumed()));
    }

    @Test
    public void titleShowsEachTileOpensItsPageAndTheConfiguredTemplateIsChosen() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // for the scanner page
        MainActivityV2 main = AppRun.startMain();
        TextView title = (TextView) main.findViewById(R.id.ab_title);
        assertEquals("JB Airport", title.getText().toString());
        for (int i = 0; i < TILES.length; i++) {
            Class<?> page = PAGES[i];
            // Each tile is looked up on the current child, which only works because the previous
            // pass returned to the dashboard.
            child(main).findViewById(TILES[i]).performClick();
            assertTrue(page.getName(), AppRun.idleUntil(10, () -> page.isInstance(main.getCurrentPageFragment())
                    && child(main) != null && child(main).isResumed()));
            main.onBackPressed();
            // With the loaded configuration, the dashboard reached through Back is a GenericView.
            assertTrue(AppRun.idleUntil(10, () -> main.getCurrentPageFragment() instanceof DashBoardPage
                    && child(main) instanceof GenericView && child(main).isResumed()));
        }

        ConfigParser loaded = IManager.getInstance().get(ConfigParser.class);
        // The JSON round trip makes an independent copy, so writing dashboard_screen below leaves
        // the loaded object untouched for the restore at the end.
        ConfigParser other = new Gson().fromJson(new Gson().toJson(loaded), ConfigParser.class);
        IManager.getInstance().put(ConfigParser.class, other);
        for (int i = 0; i < SCREENS.length; i++) {
            other.config.templatesettings.dashboard_screen = SCREENS[i];
            showDashBoard(main, VIEWS[i]);
            assertTrue(child(main).findViewById(R.id.v2_dash_about).isShown());
            // hasLoyalty must agree with whether the chosen layout contains the stamp button; the
            // screen name is the failure message.
            assertEquals(SCREENS[i], ((BaseDashBoard) child(main)).hasLoyalty(), child(main).findViewById(R.id.btn_to_stamp) != null);
            assertEquals("JB Airport", title.getText().toString());
        }
        // With no configuration the dashboard falls back to GenericView, and the title changes to
        // "Welcome".
        IManager.getInstance().put(ConfigParser.class, null);
        showDashBoard(main, GenericView.class);
        assertEquals("Welcome", title.getText().toString());
        // Puts the loaded configuration back in IManager, replacing the copy and the null
        // installed above.
        IManager.getInstance().put(ConfigParser.class, loaded);
    }
}
