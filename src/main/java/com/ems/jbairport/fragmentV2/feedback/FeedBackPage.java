/*
 * Hosts the feedback screen by supplying a FeedBackStackView as the page's main child fragment.
 */
package com.ems.jbairport.fragmentV2.feedback;

import android.support.v4.app.Fragment;

import com.ems.jbairport.v2.PageFragment;

public class FeedBackPage extends PageFragment {
    @Override
    public Fragment getMainChildFragment() {
        return new FeedBackStackView();
    }
}
