/*
 * Products page whose main child fragment is a new ProductStackView, created on each call.
 */
package com.ems.jbairport.fragmentV2.product;

import android.support.v4.app.Fragment;

import com.ems.jbairport.v2.PageFragment;

public class ProductPage extends PageFragment {
    @Override
    public Fragment getMainChildFragment() {
        return new ProductStackView();
    }
}
