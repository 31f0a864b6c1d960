/*
 * Page container whose root child is the service list, ServiceStackView.
 */
package com.ems.jbairport.fragmentV2.service;

import android.support.v4.app.Fragment;

import com.ems.jbairport.v2.PageFragment;

public class ServicePage extends PageFragment {

    @Override
    public Fragment getMainChildFragment() {
        return new ServiceStackView();
    }
}
