/*
 * Robolectric test of the testimonials page and its pull-to-refresh list. It waits for three
 * testimonial rows, checks the second row's author, text and image, then sends synthetic drag
 * gestures to refresh. The data comes from the TestimonialParser that IManager holds. Pointing
 * that class's URL at a missing resource shows that a failed refresh keeps the same parser and
 * rows. Restoring the URL and pulling again shows that a good refresh stores a new parser whose
 * matches list the adapter then holds.
 */
package com.ems.jbairport.fragmentV2.testimonial;

import static com.ems.jbairport.fragmentV2.product.ProductStackViewTest.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.TestimonialAdapter;
import com.ems.jbairport.model.TestimonialParser;
import com.ems.jbairport.v2.MainActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestimonialStackViewTest {
    @Test
    public void testimonialsShowNameMessageAndImageAndPullToRefreshReloadsThem() throws Exception {
        MainActivityV2 main = AppRun.startMain();
        main.findViewById(R.id.v2_dash_testimonial).performClick();
        showing(main, TestimonialStackView.class);
        View pull = main.findViewById(R.id.list_testimonial);
        // The pull-to-refresh wrapper holds the real ListView under android.R.id.list.
        ListView list = (ListView) pull.findViewById(android.R.id.list);
        assertTrue(AppRun.idleUntil(5, () -> showsThree(list)));
        View row = row(list, 1);
        assertEquals("Ben", ((TextView) row.findViewById(R.id.test_item_author)).getText().toString());
        assertEquals("Good coffee at the cafe.", ((TextView) row.findViewById(R.id.test_item_content)).getText().toString().trim());
        ImageView image = (ImageView) row.findViewById(R.id.image_testimonial);
        assertTrue(AppRun.idleUntil(10, () -> image.getDrawable() != null));

        TestimonialParser before = IManager.getInstance().get(TestimonialParser.class);
        // A failed refresh keeps the list and ends the refresh, so the next pull runs again.
        String url = IManager.getInstance().getUrl(TestimonialParser.class);
        IManager.getInstance().putUrl(TestimonialParser.class, url + "-gone");
        pull(pull);
        // A failed refresh changes nothing visible, so the test just lets work run for a fixed
        // time.
        AppRun.idleUntil(2, () -> false);
        assertSame(before, IManager.getInstance().get(TestimonialParser.class));
        assertTrue(showsThree(list));
        IManager.getInstance().putUrl(TestimonialParser.class, url);
        pull(pull);
        // A second pull that succeeds shows that the failed refresh ended, since a refresh still
        // running would not start again.
        assertTrue(AppRun.idleUntil(10, () -> IManager.getInstance().get(TestimonialParser.class) != before));
        TestimonialParser after = IManager.getInstance().get(TestimonialParser.class);
        assertNotSame(before.matches, after.matches);
        // The pull-to-refresh list wraps the TestimonialAdapter in a HeaderViewListAdapter because
        // of its header rows; the adapter must hold the new parser's list itself.
        assertSame(after.matches, ((TestimonialAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getListData());
        assertTrue(AppRun.idleUntil(5, () -> showsThree(list)));
        assertEquals("Ben", ((TextView) row(list, 1).findViewById(R.id.test_item_author)).getText().toString());
    }

    /** The row of the i-th testimonial (the pull-to-refresh list has its own header rows), or null when off screen. */
    private static View row(ListView list, int i) {
        // Example: with 1 header, first visible position 0 and i = 1, this is child 2. A row
        // scrolled off the top gives a negative index and one past the bottom gives an index too
        // large; getChildAt returns null for both.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    private static boolean showsThree(ListView list) {
        // getCount includes header and footer rows, so exactly 3 data rows must be present, and
        // the third must be laid out as a child.
        return list.getCount() == list.getHeaderViewsCount() + 3 + list.getFooterViewsCount() && row(list, 2) != null;
    }

    private static void pull(View view) {
        // The drag goes down at y = 10, moves in 30-pixel steps from 40 to 400 (13 moves) with
        // event times rising to match, and lifts at 400, all at x = 100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
