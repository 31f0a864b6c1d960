/*
 * Drives the library's nested fragment navigation under Robolectric. Host is a drawer activity
 * that shows one Page, and the Page's main child is a Child. The tests push children, press back,
 * pass results and call the share actions on a child. Fragment changes are committed through the
 * main looper, so the tests idle it after each step that swaps fragments. Back is expected to pop
 * the child stack first, and to close an open drawer before going to showDashBoard.
 */
package com.calnorix.templateproject.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.calnorix.templateproject.Posted;
import com.calnorix.templateproject.R;
import com.calnorix.templateproject.extensions.GzConfig;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NestedFragmentTest {
    /**
     * Title and link that the share actions add after the user's text.
     */
    private static final String TITLE = "Download the JB Airport app: ";
    private static final String URL = "https://play.google.com/store/apps/details?id=com.ems.jbairport";

    /** Test host: one page of the library's nested navigation in a drawer activity. */
    public static class Host extends BaseNestedActivity {
        /**
         * Attached in onCreate and returned by getMenuDrawer; the test opens it directly.
         */
        MenuDrawer drawer;
        /**
         * Set by showDashBoard, so the test can see when back reaches the dashboard.
         */
        boolean dashboard;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            drawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.LEFT, MenuDrawer.MENU_DRAG_CONTENT);
            // Puts the page in place during onCreate; start then idles the looper so the commit
            // has run.
            changeFragment(0, AnimationType.NONE);
        }

        @Override
        public int getFrameContainer() {
            return android.R.id.content;
        }

        @Override
        protected void changeFragment(int index, AnimationType type) {
            // Every index shows a new Page in the content view, so the host has one kind of page.
            getSupportFragmentManager().beginTransaction().replace(getFrameContainer(), new Page()).commit();
        }

        @Override
        public void showDashBoard() {
            dashboard = true;
        }

        @Override
        public int getCurrentPageId() {
            return 0;
        }

        @Override
        public MenuDrawer getMenuDrawer() {
            return drawer;
        }
    }

    public static class Page extends PageFragment {
        @Override
        public Fragment getMainChildFragment() {
            return new Child();
        }
    }

    public static class Child extends NestedFragment {
        String result;

        @Override
        public int getFrameContainer() {
            return R.layout.toast;
        }

        @Override
        public String getActionBarTitle() {
            return "Child";
        }

        @Override
        public void onResult(String data) {
            result = data;
        }
    }

    private static Host start() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Runs the pending fragment commits so the page and its child exist before the test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void childStackGoesForwardAndBackThenToTheDashboard() {
        Host host = start();
        PageFragment page = host.getCurrentPageFragment();
        NestedFragment first = page.getCurrentFragment();
        first.showNext(new Child(), AnimationType.Horizontal, true);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the page's current fragment is the pushed child, not the first.
        assertNotSame(first, page.getCurrentFragment());

        // Back pops the pushed child, so the first child is current again.
        host.onBackPressed();
        assertSame(first, page.getCurrentFragment());
        host.onResult("picked");
        // The result passed to the host ends up in the child that is now current.
        assertEquals("picked", ((Child) first).result);

        // an open drawer takes the back press first
        host.drawer.openMenu(false);
        host.onBackPressed();
        // Two seconds of looper time let the drawer finish closing before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MenuDrawer.STATE_CLOSED, host.drawer.getDrawerState());
        assertFalse(host.dashboard);
        // With the drawer closed and a single child left, back goes to the dashboard.
        host.onBackPressed();
        assertTrue(host.dashboard);
    }

    @Test
    public void sharesTheTextWithTheAppLink() throws Exception {
        Host host = start();
        NestedFragment child = host.getCurrentPageFragment().getCurrentFragment();
        GzConfig config = new GzConfig();
        config.facebook_id = "123";
        child.onShareFacebook("Hello", config);
        shadowOf(Looper.getMainLooper()).idle();
        // A successful post shows the toast Posted.
        assertEquals("Posted", ShadowToast.getTextOfLatestToast());
        // The posted message is the text, a newline, the title, a space and the link.
        assertEquals("Hello\n" + TITLE + " " + URL, Posted.last(Request.class).getString("message"));
        // a token update on the open session posts nothing more
        Bundle hello = Posted.last(Request.class);
        // The session status callback is a private field, so it is reached by reflection to send a
        // token update.
        Field callBack = NestedFragment.class.getDeclaredField("callBack");
        callBack.setAccessible(true);
        ((Session.StatusCallback) callBack.get(child)).call(Session.getActiveSession(), SessionState.OPENED_TOKEN_UPDATED, null);
        // The same bundle is still the last one, so the token update made no second post.
        assertSame(hello, Posted.last(Request.class));
        // no text and no icon on the card: no photo to post
        child.onShareFacebook(null, config);
        assertEquals("Can not share this app to facebook", ShadowToast.getTextOfLatestToast());

        child.onShareSms("Hi");
        // The SMS body is the text and a newline, then the title and link with no space between.
        assertEquals("Hi\n" + TITLE + URL, shadowOf(host).getNextStartedActivity().getStringExtra("sms_body"));
        child.onShareSms("");
        // An empty text leaves out both the text and its newline.
        assertEquals(TITLE + URL, shadowOf(host).getNextStartedActivity().getStringExtra("sms_body"));
        child.onShareEmail("Mail");
        // The email share puts the text alone into EXTRA_TEXT.
        assertEquals("Mail", shadowOf(host).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // without a config there are no Twitter keys
        child.onShareTwitter("Tweet", config);
        assertEquals("Can not share this", ShadowToast.getTextOfLatestToast());
        // with no SMS app the text share says so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        child.onShareSms("Hi");
        assertEquals("Can not share this.", ShadowToast.getTextOfLatestToast());
    }
}
