/*
 * Hosts the gallery screen by supplying a GalleryStackView as the page's main child fragment.
 */
package com.ems.jbairport.fragmentV2.gallery;

import android.support.v4.app.Fragment;

import com.ems.jbairport.v2.PageFragment;

public class GalleryPage extends PageFragment {
    @Override
    public Fragment getMainChildFragment() {
        return new GalleryStackView();
    }
}
