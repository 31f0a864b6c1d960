/*
 * Supplies a new contact view fragment as this page's main child each time it is asked.
 */
package com.ems.jbairport.fragmentV2.contact;

import android.support.v4.app.Fragment;

import com.ems.jbairport.v2.PageFragment;

public class ContactPage extends PageFragment {

    @Override
    public Fragment getMainChildFragment() {
        return new ContactStackView();
    }

}
