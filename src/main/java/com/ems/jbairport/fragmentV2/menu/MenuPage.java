/*
 * Menu page whose main child fragment is a new MenuStackView, built afresh on each call.
 */
package com.ems.jbairport.fragmentV2.menu;

import android.support.v4.app.Fragment;

import com.ems.jbairport.v2.PageFragment;

public class MenuPage extends PageFragment {
    @Override
    public Fragment getMainChildFragment() {
        return new MenuStackView();
    }
}
