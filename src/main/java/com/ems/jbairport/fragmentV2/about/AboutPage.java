/*
 * A page whose main child fragment is a fresh AboutStackView, created on each call.
 */
package com.ems.jbairport.fragmentV2.about;

import android.support.v4.app.Fragment;

import com.ems.jbairport.v2.PageFragment;

public class AboutPage extends PageFragment {
	@Override
	public Fragment getMainChildFragment() {
		return new AboutStackView();
	}

}
