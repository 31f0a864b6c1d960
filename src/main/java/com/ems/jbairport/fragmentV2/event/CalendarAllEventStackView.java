/*
 * Shows every event from the shared EventManager in a single list, as a child screen that displays
 * a back icon instead of the home icon.
 */
package com.ems.jbairport.fragmentV2.event;

import android.os.Bundle;
import android.widget.ListView;

import com.ems.jbairport.EventManager;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.ItemAdapter;
import com.ems.jbairport.v2.NestedFragment;

public class CalendarAllEventStackView extends NestedFragment {

	@Override
	public String getActionBarTitle() {
		return getString(R.string.ab_event);
	}

	@Override
	public boolean showBackIcon() {
		return true;
	}

	@Override
	public boolean showHomeIcon() {
		return false;
	}

	@Override
	public int getFrameContainer() {
		return R.layout.fragment_list_event;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListView listView = (ListView) findViewById(R.id.list_event);
		ItemAdapter adapter;
		// The list comes straight from getEvents() with no day filter, unlike the calendar screen,
		// which narrows it to one selected day.
		adapter = new ItemAdapter(getMainActivity(), EventManager.getInstance().getEvents(), 1);
		listView.setAdapter(adapter);
	}
}
