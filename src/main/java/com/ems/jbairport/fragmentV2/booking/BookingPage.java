/*
 * Supplies a new booking form fragment as this page's main child each time it is asked.
 */
package com.ems.jbairport.fragmentV2.booking;

import android.support.v4.app.Fragment;

import com.ems.jbairport.v2.PageFragment;

public class BookingPage extends PageFragment {


    @Override
    public Fragment getMainChildFragment()
    {
        return new BookingStackView();
    }

}
