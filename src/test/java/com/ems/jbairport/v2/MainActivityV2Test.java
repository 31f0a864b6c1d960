/*
 * Robolectric tests of the main activity: the drawer menu and back navigation, how the menu is
 * built from configuration, the social and suggestion buttons, and push messages shown in a
 * dialog. IDS and PAGES are parallel lists, so the drawer entry at position i has id IDS[i] and
 * opens a page of class PAGES[i]. The config tests replace the ConfigParser that IManager holds
 * and put the loaded one back before returning. The menu test also clears the DataManager
 * singleton by reflection so the menu is rebuilt from the swapped config.
 */
package com.ems.jbairport.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.AppRun;
import com.ems.jbairport.GCMIntentService;
import com.ems.jbairport.R;
import com.ems.jbairport.dialog.NotifyDialog;
import com.ems.jbairport.fragmentV2.about.AboutPage;
import com.ems.jbairport.fragmentV2.barcode.ScanPage;
import com.ems.jbairport.fragmentV2.booking.BookingPage;
import com.ems.jbairport.fragmentV2.contact.ContactPage;
import com.ems.jbairport.fragmentV2.dashboard.DashBoardPage;
import com.ems.jbairport.fragmentV2.document.DocumentPage;
import com.ems.jbairport.fragmentV2.event.CalendarPage;
import com.ems.jbairport.fragmentV2.feed.FeedDetailStackView;
import com.ems.jbairport.fragmentV2.feed.FeedPage;
import com.ems.jbairport.fragmentV2.feed.FeedStackView;
import com.ems.jbairport.fragmentV2.feedback.FeedBackPage;
import com.ems.jbairport.fragmentV2.gallery.GalleryPage;
import com.ems.jbairport.fragmentV2.menu.MenuPage;
import com.ems.jbairport.fragmentV2.offer.OfferPage;
import com.ems.jbairport.fragmentV2.partner.PartnerPage;
import com.ems.jbairport.fragmentV2.product.ProductPage;
import com.ems.jbairport.fragmentV2.service.ServicePage;
import com.ems.jbairport.fragmentV2.testimonial.TestimonialPage;
import com.ems.jbairport.model.ConfigParser;
import com.ems.jbairport.model.MenuItem;
import com.ems.jbairport.util.DataManager;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMBroadcastReceiver;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityV2Test {
    /**
     * The drawer also ends with a "suggestions" entry that is not in this list; the first test
     * appends it and the social test clicks it as the last row.
     */
    private static final List<String> IDS = Arrays.asList("dashboard", "about-us", "barcode-scanner", "events", "news",
            "gallery", "offers", "menu", "products", "services", "booking", "contact", "locations", "document", "feedback",
            "preferred-partners", "testimonials");
    /**
     * "contact" and "locations" both open ContactPage.
     */
    private static final List<Class<?>> PAGES = Arrays.asList(DashBoardPage.class, AboutPage.class, ScanPage.class,
            CalendarPage.class, FeedPage.class, GalleryPage.class, OfferPage.class, MenuPage.class, ProductPage.class,
            ServicePage.class, BookingPage.class, ContactPage.class, ContactPage.class, DocumentPage.class,
            FeedBackPage.class, PartnerPage.class, TestimonialPage.class);

    private static NestedFragment child(MainActivityV2 main) {
        return main.getCurrentPageFragment().getCurrentFragment();
    }

    private static void assertActionBar(MainActivityV2 main, String what) {
        NestedFragment f = child(main);
        assertEquals(what, f.getActionBarTitle(), ((TextView) main.findViewById(R.id.ab_title)).getText().toString());
        // The back view must be INVISIBLE, not GONE, when the child shows neither a back nor a
        // home icon.
        assertEquals(what, f.showBackIcon() || f.showHomeIcon() ? View.VISIBLE : View.INVISIBLE,
                main.findViewById(R.id.ab_back).getVisibility());
    }

    @Test
    public void drawerEntriesOpenTheirPagesAndBackReturnsToTheDashboardThenFinishes() throws Exception {
        // Registers one camera so the scanner page has one to open under Robolectric.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // for the scanner page
        MainActivityV2 main = AppRun.startMain();
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            ids.add(((MenuItem) menu.getItemAtPosition(i)).id);
        }
        List<String> expected = new ArrayList<>(IDS);
        expected.add("suggestions");
        assertEquals(expected, ids);
        // Going from the last entry down leaves the dashboard, index 0, open when the loop ends.
        // page copies i because the lambda needs an effectively final value.
        for (int i = IDS.size() - 1; i >= 0; i--) {
            int page = i;
            menu.performItemClick(null, i, i);
            assertTrue(IDS.get(i), AppRun.idleUntil(10, () -> PAGES.get(page).isInstance(main.getCurrentPageFragment())
                    && child(main) != null && child(main).isResumed()));
            assertActionBar(main, IDS.get(i));
        }

        // News: a story is pushed on the page's stack; back pops it, then goes to the dashboard, then finishes.
        menu.performItemClick(null, 4, 4);
        assertTrue(AppRun.idleUntil(10, () -> child(main) instanceof FeedStackView && child(main).isResumed()));
        ListView feed = (ListView) child(main).findViewById(R.id.list_feed);
        // The result is ignored; this waits for a second row to exist so that row 1 can be tapped.
        AppRun.idleUntil(5, () -> feed.getChildCount() > 1);
        feed.performItemClick(feed.getChildAt(1), 1, 1);
        assertTrue(AppRun.idleUntil(10, () -> child(main) instanceof FeedDetailStackView && child(main).isResumed()));
        assertActionBar(main, "story");
        // The action bar's back view pops the story off the page's stack.
        main.findViewById(R.id.ab_back).performClick();
        assertTrue(AppRun.idleUntil(10, () -> child(main) instanceof FeedStackView && child(main).isResumed()));
        assertActionBar(main, "news");
        // System back on the news list returns to the dashboard; only back on the dashboard
        // finishes the activity.
        main.onBackPressed();
        assertTrue(AppRun.idleUntil(10, () -> main.getCurrentPageFragment() instanceof DashBoardPage && child(main) != null));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuLeavesOutEmptyIdsAndComponentsShownElsewhere() throws Exception {
        ConfigParser loaded = IManager.getInstance().get(ConfigParser.class);
        // Gson reads this lenient JSON with unquoted names and single quotes. Of its seven
        // entries, only about-us, news and testimonials remain; the blank id, the missing id,
        // loyalty and push-notifications are dropped. Dashboard, barcode-scanner and suggestions
        // appear without being listed.
        IManager.getInstance().put(ConfigParser.class, new Gson().fromJson("{config:{components:{details:["
                + "{id:'',name:'Blank'},{name:'No id'},{id:'loyalty'},{id:'about-us'},{id:'news',name:'News'},"
                + "{id:'testimonials'},{id:'push-notifications'}]}}}", ConfigParser.class));
        // DataManager keeps its instance in the static field dataManager. Nulling it makes
        // getInstance build a new one from the swapped config; it is nulled again afterwards so
        // later tests rebuild from the real config.
        Field single = DataManager.class.getDeclaredField("dataManager");
        single.setAccessible(true);
        single.set(null, null);
        List<String> ids = new ArrayList<>();
        for (MenuItem item : DataManager.getInstance().getMenu()) {
            ids.add(item.id);
        }
        assertEquals(Arrays.asList("dashboard", "about-us", "barcode-scanner", "news", "testimonials", "suggestions"), ids);
        single.set(null, null);
        IManager.getInstance().put(ConfigParser.class, loaded);
    }

    @Test
    public void socialButtonsAndSuggestionStartTheirIntentsOrShowTheirMessages() throws Exception {
        MainActivityV2 main = AppRun.startMain();
        // Each row holds a view id as a string, the expected intent action and the expected data
        // URI; the id is parsed back before the click.
        String[][] opens = {{"" + R.id.social_email, Intent.ACTION_SENDTO, "mailto:info@example.com"},
                {"" + R.id.social_twitter, Intent.ACTION_VIEW, "https://twitter.com/example"},
                {"" + R.id.social_fb, Intent.ACTION_VIEW, "https://www.facebook.com/example"}};
        for (String[] o : opens) {
            main.findViewById(Integer.parseInt(o[0])).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent of its own click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(o[1], intent.getAction());
            assertEquals(o[2], intent.getDataString());
        }
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        menu.performItemClick(null, menu.getCount() - 1, 0);
        assertEquals("mailto:feedback@contact.example", shadowOf(main).getNextStartedActivity().getDataString());

        ConfigParser loaded = IManager.getInstance().get(ConfigParser.class);
        // A Gson round trip gives a separate copy, so blanking twitter and facebook leaves the
        // loaded config untouched.
        ConfigParser lacking = new Gson().fromJson(new Gson().toJson(loaded), ConfigParser.class);
        // An empty string and a null both lead to the error toast.
        lacking.config.twitter = "";
        lacking.config.facebook = null;
        IManager.getInstance().put(ConfigParser.class, lacking);
        main.findViewById(R.id.social_twitter).performClick();
        assertEquals("Error open twitter", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.social_fb).performClick();
        assertEquals("Error open facebook", ShadowToast.getTextOfLatestToast());
        // With no config at all, email fails too, and share starts no activity and shows no
        // dialog.
        IManager.getInstance().put(ConfigParser.class, null);
        main.findViewById(R.id.social_email).performClick();
        assertEquals("Error open email", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.social_share).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        IManager.getInstance().put(ConfigParser.class, loaded);
    }

    @Test
    public void pushMessageShowsInTheNotifyDialogWhileTheMainScreenIsInFront() throws Exception {
        MainActivityV2 main = AppRun.startMain();
        Intent push = new Intent(GCMBaseIntentService.ACTION_MESSAGE).putExtra("body", "Gate 4 is now open");
        // The receiver forwards the push to GCMIntentService as a started service instead of
        // handling it. Robolectric only records started services, so the test builds the service
        // and runs startCommand itself.
        new GCMBroadcastReceiver().onReceive(main, push);
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
        // The dialog appears asynchronously. Its content is the push's "body" extra and its title
        // is the app name.
        assertTrue(AppRun.idleUntil(10, () -> ShadowDialog.getLatestDialog() instanceof NotifyDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        NotifyDialog dialog = (NotifyDialog) ShadowDialog.getLatestDialog();
        assertEquals("Gate 4 is now open", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        assertEquals(main.getString(R.string.app_name), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
    }
}
