/*
 * Page container whose root child is the testimonial list, TestimonialStackView.
 */
package com.ems.jbairport.fragmentV2.testimonial;

import android.support.v4.app.Fragment;

import com.ems.jbairport.v2.PageFragment;

public class TestimonialPage extends PageFragment {

    @Override
    public Fragment getMainChildFragment() {
        return new TestimonialStackView();
    }
}
