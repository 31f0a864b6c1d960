/*
 * Drives the contact and locations screens of the main activity through real clicks under
 * Robolectric. It checks what reaches the local ContentServer, what the map fragment shows, and
 * how the directions button behaves with and without a position fix. Each test starts the activity
 * with AppRun.startMain and then calls open to pick a menu entry. The text and map helpers read
 * widgets back out of the current ContactStackView. Background work is awaited with
 * AppRun.idleUntil, and its boolean result is asserted so that a timeout fails the test.
 */
package com.ems.jbairport.fragmentV2.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.BlsSupportMapFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.model.LocationParser;
import com.ems.jbairport.model.MenuItem;
import com.ems.jbairport.util.DataManager;
import com.ems.jbairport.v2.MainActivityV2;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ContactStackViewTest {
    /**
     * Set by each test before any helper runs; text, map and open all dereference it.
     */
    private MainActivityV2 main;

    @Before
    public void freshGpsTracker() throws Exception {
        // The tracker is a process-wide singleton: let it bind to this test's location service.
        Field instance = GPSTrackerV2.class.getDeclaredField("instance");
        // getDeclaredField plus setAccessible lets reflection write the field whatever its access
        // modifier; the null target in set means a static field, so the cached tracker is dropped
        // and rebuilt against this test's LocationManager shadow.
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any test starts the activity, so location requests made while the screens
        // load are not refused for lack of permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void enquiryPaneValidatesThenPostsTheEnquiry() throws Exception {
        main = AppRun.startMain();
        open(DataManager.MenuId.CONTACT);
        main.findViewById(R.id.contact_enquiry).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_enquiry).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_detail).getVisibility());
        text(R.id.en_name).setText("Ann Lee");
        text(R.id.en_email).setText("ann.example.com");
        text(R.id.en_phone).setText("0123");
        // Baseline count of recorded "contact" posts; get(posts) further down then indexes the
        // first post made by this test.
        int posts = ContentServer.received("contact").size();
        main.findViewById(R.id.btn_enquiry).performClick();
        assertEquals(main.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
        text(R.id.en_email).setText("ann@example.com");
        main.findViewById(R.id.btn_enquiry).performClick();
        assertEquals(main.getString(R.string.required_value), ShadowToast.getTextOfLatestToast());
        // Unchanged count proves both rejected clicks stopped before any request was sent.
        assertEquals(posts, ContentServer.received("contact").size());

        text(R.id.en_msg).setText(" Parking at night? ");
        main.findViewById(R.id.btn_enquiry).performClick();
        assertTrue(AppRun.idleUntil(10, () -> ContentServer.received("contact").size() > posts));
        // The recorded request keeps its body under "data" as a JSON string, which is parsed to
        // check each field.
        JsonObject sent = JsonParser.parseString(ContentServer.received("contact").get(posts).get("data")).getAsJsonObject();
        assertEquals("Ann Lee", sent.get("name").getAsString());
        assertEquals("ann@example.com", sent.get("email").getAsString());
        assertEquals("0123", sent.get("phone").getAsString());
        // The message was typed with a leading and trailing space and arrives trimmed, while the
        // name, email and phone are sent as typed.
        assertEquals("Parking at night?", sent.get("message").getAsString());
        // The message box is cleared only after the post completes, hence the wait rather than an
        // immediate check.
        assertTrue(AppRun.idleUntil(10, () -> text(R.id.en_msg).length() == 0));
    }

    @Test
    public void contactEntryListsTheLocationsAndLocationsEntryShowsTheMap() throws Exception {
        main = AppRun.startMain();
        open(DataManager.MenuId.CONTACT);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_detail).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_map).getVisibility());
        ListView list = (ListView) main.findViewById(R.id.list_contact);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getCount());
        // Builds a fresh row view for position 1 and passes it with id 1, which is enough to fire
        // the list's item click listener for the second location.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.map_detail).getVisibility());
        assertEquals("City check-in", text(R.id.lo_address_label).getText().toString());
        assertEquals("Jalan Wong Ah Fook\nJohor Bahru 80000", text(R.id.lo_address).getText().toString());
        // The WebView's content is set through loadDataWithBaseURL, so the shadow's last recorded
        // data holds the generated HTML with the phone, email and web address.
        String html = shadowOf((WebView) main.findViewById(R.id.webview_contact)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("+60 7 000 0002") && html.contains("city@example.com")
                && html.contains("http://www.example.com/city"));

        open(DataManager.MenuId.LOCATIONS);
        assertTrue(AppRun.idleUntil(10, () -> main.findViewById(R.id.layout_map).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, main.findViewById(R.id.list_contact).getVisibility());
        assertEquals(3, map().getMarkers().size());
    }

    @Test
    public void markerTapShowsItsDetailAndDirectionsDrawTheRoute() throws Exception {
        // The fix is installed as the GPS last known location before startMain, so the tracker
        // created after the @Before reset already has a position when directions are requested.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(1.5);
        here.setLongitude(103.7);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        main = AppRun.startMain();
        open(DataManager.MenuId.LOCATIONS);
        GoogleMap map = map();
        // The third marker must be the cargo office; its title and snippet come from that
        // location's name and address.
        Marker cargo = map.getMarkers().get(2);
        assertEquals("Cargo office", cargo.getTitle());
        assertEquals("Jalan Kargo, 81250 Senai", cargo.getSnippet());
        assertTrue(map.performMarkerClick(cargo));
        assertEquals(View.VISIBLE, main.findViewById(R.id.map_detail).getVisibility());
        assertEquals("Cargo office", text(R.id.lo_address_label).getText().toString());

        main.findViewById(R.id.btn_direction).performClick();
        // The route request is asynchronous; exactly one polyline appears, starting at the device
        // fix (1.5, 103.7) and ending at the cargo office (1.635, 103.662), each checked within
        // 1e-5 degrees.
        assertTrue(AppRun.idleUntil(15, () -> map.getPolylines().size() == 1));
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        assertEquals(1.5, route.get(0).latitude, 1e-5);
        assertEquals(103.7, route.get(0).longitude, 1e-5);
        assertEquals(1.635, route.get(route.size() - 1).latitude, 1e-5);
        assertEquals(103.662, route.get(route.size() - 1).longitude, 1e-5);
        // After routing, the last marker added is the device's own position, placed at the same
        // fix.
        Marker you = map.getMarkers().get(map.getMarkers().size() - 1);
        assertEquals("You are here!", you.getTitle());
        assertEquals(new LatLng(1.5, 103.7), you.getPosition());
        // The latest dialog is the loading dialog, which must be dismissed once the route is
        // drawn.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void directionsWithoutAPositionAskForGpsAndWithoutCoordinatesLeaveNoLoadingDialog() throws Exception {
        main = AppRun.startMain();
        // Nulling the third location's latitude before the map opens leaves it without a marker,
        // which is why only two markers are expected.
        IManager.getInstance().get(LocationParser.class).matches.get(2).latitude = null;
        open(DataManager.MenuId.LOCATIONS);
        // Switches the Locations screen to its list so that the third location, which has no
        // marker, can still be selected.
        main.findViewById(R.id.r_list).performClick();
        ListView list = (ListView) main.findViewById(R.id.list_contact);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(2, map().getMarkers().size());

        main.findViewById(R.id.btn_direction).performClick();
        assertEquals("Please turn on GPS and try again!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(1.5);
        here.setLongitude(103.7);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Feeds the fix to any registered listeners as well; the idleUntil with a condition that
        // is never true simply lets queued work run for the whole wait.
        shadowOf(lm).simulateLocation(here);
        AppRun.idleUntil(1, () -> false);
        main.findViewById(R.id.btn_direction).performClick();
        AppRun.idleUntil(2, () -> false);
        // Every dialog shown so far is checked, not only the latest, so a progress dialog left
        // open underneath the others still fails the test.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof ProgressDialog && d.isShowing());
        }
        assertTrue(map().getPolylines().isEmpty());
    }

    /**
     * Returns null when the id is absent from the activity's view tree, and throws
     * ClassCastException if the view there is not a TextView.
     */
    private TextView text(int id) {
        return (TextView) main.findViewById(id);
    }

    /**
     * The map lives in a child fragment of the current ContactStackView; the cast fails if another
     * fragment is current.
     */
    private GoogleMap map() {
        ContactStackView contact = (ContactStackView) main.getCurrentPageFragment().getCurrentFragment();
        return ((BlsSupportMapFragment) contact.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /**
     * Clicks every menu row whose menu_id matches, then waits for a new page object that is a
     * ContactPage holding a ContactStackView with its view created; if no row matches, the page
     * never changes and the assertion fails.
     */
    private void open(int menuId) throws Exception {
        Object before = main.getCurrentPageFragment();
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).menu_id == menuId) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        assertTrue(AppRun.idleUntil(10, () -> main.getCurrentPageFragment() != before
                && main.getCurrentPageFragment() instanceof ContactPage
                && main.getCurrentPageFragment().getCurrentFragment() instanceof ContactStackView
                && main.getCurrentPageFragment().getCurrentFragment().getView() != null));
    }
}
