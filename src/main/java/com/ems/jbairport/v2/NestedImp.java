/*
 * Contract shared by page containers and child screens for layout, back and key handling, view
 * lookup and access to the host activity.
 */
package com.ems.jbairport.v2;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

public interface NestedImp {
	public int getFrameContainer();

	public boolean onBack();

	public boolean onKeyDown(int keyCode, KeyEvent event);

	public View findViewById(int id);

	public void onPause();

	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data);

	public BaseNestedActivity getMainActivity();
}
