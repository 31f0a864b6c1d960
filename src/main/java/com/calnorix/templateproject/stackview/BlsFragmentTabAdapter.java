/*
 * Builds one tab button per position for a tab strip, labelling each button with the title of the
 * page stored under that position.
 */
package com.calnorix.templateproject.stackview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.astuetz.viewpager.extensions.SwipeyTabButton;
import com.astuetz.viewpager.extensions.TabsAdapter;

public class BlsFragmentTabAdapter implements TabsAdapter{

	private Context mContext;
	private SparseArray<BlsPageView> pages;
	private int tabButtonResId;
	public BlsFragmentTabAdapter(Context context, SparseArray<BlsPageView> pages, int tabButton ) {

		this.mContext = context;
		this.pages = pages;
		this.tabButtonResId = tabButton;
	}

	@Override
	public View getView(int position) {

		LayoutInflater ll = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so every call returns a new button.
		SwipeyTabButton tab = (SwipeyTabButton)ll.inflate(tabButtonResId, null);
		// The position is used as the SparseArray key. A position at or past the page count gets a
		// button with no label.
		if (position < pages.size())
			tab.setText(pages.get(position).getTitle());

		return tab;
	}

	@Override
	public boolean isEnabled(int position) {

		return true;
	}

}
