// Stand-in for com.astuetz.viewpager.extensions.ViewPagerObserver: an OnPageChangeListener that passes each call on to the listeners added and not yet removed.
package com.astuetz.viewpager.extensions;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerObserver implements ViewPager.OnPageChangeListener {

    private final List<ViewPager.OnPageChangeListener> listeners = new ArrayList<ViewPager.OnPageChangeListener>();

    public void addListener(ViewPager.OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ViewPager.OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (ViewPager.OnPageChangeListener listener : new ArrayList<ViewPager.OnPageChangeListener>(listeners)) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (ViewPager.OnPageChangeListener listener : new ArrayList<ViewPager.OnPageChangeListener>(listeners)) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        for (ViewPager.OnPageChangeListener listener : new ArrayList<ViewPager.OnPageChangeListener>(listeners)) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
