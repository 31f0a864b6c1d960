/*
 * Sherlock fragment activity base whose onGoHome returns false and getMenuDrawer null unless
 * overridden.
 */
package com.calnorix.templateproject;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import net.simonvt.menudrawer.MenuDrawer;

public class AbsAction extends SherlockFragmentActivity {

	public boolean onGoHome() {
		return false;
	}

	public MenuDrawer getMenuDrawer() {
		return null;
	}

}
