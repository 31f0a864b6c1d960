/*
 * Checks that CustomizedViewPager reports page selections both to a listener added with
 * addOnPageChangeListener and to one given to setOnPageChangeListener, and that removing the added
 * one silences only it. Robolectric supplies the Android classes, and a three-page adapter gives
 * the pager somewhere to move.
 */
package android.support.v4.app;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomizedViewPagerTest {

    /**
     * Keeps each selected position in the order the pager reports it.
     */
    private static class Recorder extends ViewPager.SimpleOnPageChangeListener {
        final List<Integer> selected = new ArrayList<Integer>();

        @Override
        public void onPageSelected(int position) {
            selected.add(position);
        }
    }

    @Test
    public void pageChangeReachesAddedListenersUntilRemoved() {
        CustomizedViewPager pager = new CustomizedViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        pager.addOnPageChangeListener(first);
        // Set after the add, so the asserts also show that setting a listener does not drop added
        // ones.
        pager.setOnPageChangeListener(second);

        // Without a smooth scroll the selection is reported before the call returns.
        pager.setCurrentItem(1, false);
        pager.removeOnPageChangeListener(first);
        pager.setCurrentItem(2, false);

        // The first saw page 1 only, as it was removed before the move to page 2.
        assertEquals(List.of(1), first.selected);
        assertEquals(List.of(1, 2), second.selected);
    }
}
