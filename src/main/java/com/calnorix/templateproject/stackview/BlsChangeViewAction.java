package com.calnorix.templateproject.stackview;

import android.view.View;

/**
 * Navigation contract shared by a page and the views stacked inside it.
 */
public interface BlsChangeViewAction {
	/**
	 * Destination view
	 * @param destination
	 */
	View showNext(BlsStackView destination);
	
	boolean showBack();
	
	/**
	 * Call when page is selected
	 */
	public void onPageSelected();
}
