/*
 * A page whose main child fragment is a fresh ScanStackView, created on each call.
 */
package com.ems.jbairport.fragmentV2.barcode;

import android.support.v4.app.Fragment;

import com.ems.jbairport.v2.PageFragment;

public class ScanPage extends PageFragment {
	@Override
	public Fragment getMainChildFragment() {
		return new ScanStackView();
	}
}
