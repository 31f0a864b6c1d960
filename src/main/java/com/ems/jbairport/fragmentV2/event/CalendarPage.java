/*
 * Hosts the calendar screen as the root child of this page.
 */
package com.ems.jbairport.fragmentV2.event;

import android.support.v4.app.Fragment;

import com.ems.jbairport.v2.PageFragment;

public class CalendarPage extends PageFragment {

	@Override
	public Fragment getMainChildFragment() {
		return new CalendarStackView();
	}
}
