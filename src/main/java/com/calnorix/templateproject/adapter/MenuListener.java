package com.calnorix.templateproject.adapter;

import android.view.View;

/**
 * Told by IAdapter when the row at its active position is (re)built.
 */
public interface MenuListener {
	void onActiveViewChanged(View v);
}
