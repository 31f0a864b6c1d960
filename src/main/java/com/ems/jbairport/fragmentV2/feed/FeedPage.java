/*
 * Hosts the feed list as the root child of this page.
 */
package com.ems.jbairport.fragmentV2.feed;

import android.support.v4.app.Fragment;

import com.ems.jbairport.v2.PageFragment;

public class FeedPage extends PageFragment {

	@Override
	public Fragment getMainChildFragment() {
		return new FeedStackView();
	}
}
