/*
 * Partners page whose main child fragment is a new PartnerStackView, created on each call.
 */
package com.ems.jbairport.fragmentV2.partner;

import android.support.v4.app.Fragment;

import com.ems.jbairport.v2.PageFragment;

public class PartnerPage extends PageFragment {
    @Override
    public Fragment getMainChildFragment() {
        return new PartnerStackView();
    }
}
