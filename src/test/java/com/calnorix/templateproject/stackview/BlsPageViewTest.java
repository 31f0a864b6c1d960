/*
 * Tests stack navigation inside one BlsPageView. Views are pushed with showNext and popped with
 * the back key or showMain, and both the listener and the analytics tracker hear of the changes.
 * Host is a minimal activity that places one Page fragment on screen and records when the page
 * hands control back through onGoHome. Page supplies a Step as its main view and the title "Home"
 * used in tracking; Step records when it is taken off the stack. A second test checks that the tab
 * adapter labels its tabs with the page titles.
 */
package com.calnorix.templateproject.stackview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.SwipeyTabButton;
import com.calnorix.templateproject.AbsAction;
import com.calnorix.templateproject.R;
import com.google.analytics.tracking.android.EasyTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlsPageViewTest {

    /** Test host: an activity showing one stack page. */
    public static class Host extends AbsAction {
        /**
         * Created with the activity and added in onCreate, so tests reach it as host.page once
         * setup() has run.
         */
        final Page page = new Page();
        boolean home;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        }

        @Override
        public boolean onGoHome() {
            // Sets the flag and returns true, telling the caller that the home action was handled.
            return home = true;
        }
    }

    public static class Page extends BlsPageView {
        @Override
        public BlsStackView onCreateMainView() {
            return new Step(getMainActivity(), this);
        }

        @Override
        public String getTitle() {
            return "Home";
        }
    }

    static class Step extends BlsStackView {
        boolean removed;

        Step(AbsAction context, BlsPageView parent) {
            super(context, parent);
        }

        @Override
        public void onRemoveView() {
            // Set when the page pops this view, so the test can see that the removal callback ran.
            removed = true;
        }
    }

    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void stackOfViewsGoesForwardBackAndHomeWithTracking() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Page page = host.page;
        final List<String> changes = new ArrayList<String>();
        page.setOnChangeViewListener(new BlsChangeViewListener() {
            public void onBack(BlsStackView source, BlsStackView destination) {
                changes.add("back");
            }

            public void onNext(BlsStackView source, BlsStackView destination) {
                changes.add("next");
            }

            public void onPageSelected(BlsPageView view) {
                changes.add("selected");
            }
        });
        BlsStackView main = page.getCurrentView();
        Step detail = new Step(host, page);
        // showNext returns the view it was called on, and the pushed view takes its place as the
        // root's first child.
        assertSame(main, main.showNext(detail));
        assertSame(detail, page.root.getChildAt(0));
        detail.trackClickEvent("Book");

        // Back on a pushed view is consumed: the top view is removed, its callback runs, and the
        // main view is the only child again.
        assertTrue(page.onKey(page.root, KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(detail.removed);
        assertSame(main, page.root.getChildAt(0));
        assertEquals(1, page.root.getChildCount());
        // back on the main view leaves the page to the activity
        assertFalse(host.home);
        assertTrue(page.onKey(page.root, KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(host.home);

        Step second = new Step(host, page);
        main.showNext(second);
        second.showNext(new Step(host, page));
        // From two views deep, showMain goes straight back to the main view without any back event
        // reaching the listener.
        page.showMain();
        assertSame(main, page.getCurrentView());

        page.onPageSelected();
        // Advances the main looper's clock by one second, so any delayed work posted by
        // onPageSelected runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // There is one next per push (detail, second, third) and one back for the back key on
        // detail. Neither the back on the main view nor showMain adds an entry.
        assertEquals(Arrays.asList("next", "back", "next", "next", "selected"), changes);
        List<String> sent = EasyTracker.getTracker().getSent();
        // The click on detail is tracked under the page title Home; the last two entries come
        // after the page is selected.
        assertEquals(Arrays.asList("event Book/Click/Home/1", "event Home/View//1", "view Home"),
                sent.subList(sent.size() - 3, sent.size()));
    }

    @Test
    public void tabButtonsTakeThePageTitles() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .cloneInContext(RuntimeEnvironment.getApplication());
        // the caller's tab layout: its root becomes a tab button
        inflater.setFactory2(new LayoutInflater.Factory2() {
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                return new SwipeyTabButton(context, attrs);
            }

            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
        Context context = new ContextWrapper(host) {
            @Override
            public Object getSystemService(String name) {
                // Hands out the customized inflater, so layouts the adapter inflates from this
                // context go through the factory.
                return LAYOUT_INFLATER_SERVICE.equals(name) ? inflater : super.getSystemService(name);
            }
        };
        SparseArray<BlsPageView> pages = new SparseArray<BlsPageView>();
        pages.put(0, host.page);
        BlsFragmentTabAdapter adapter = new BlsFragmentTabAdapter(context, pages, R.layout.toast);
        assertEquals("Home", ((TextView) adapter.getView(0)).getText().toString());
        // Position 1 has no page in the map, so its tab gets empty text.
        assertEquals("", ((TextView) adapter.getView(1)).getText().toString());
    }
}
