/*
 * Offers page whose main child fragment is a new OfferStackView, created on each call.
 */
package com.ems.jbairport.fragmentV2.offer;

import android.support.v4.app.Fragment;

import com.ems.jbairport.v2.PageFragment;

public class OfferPage extends PageFragment {
    @Override
    public Fragment getMainChildFragment() {
        return new OfferStackView();
    }
}
