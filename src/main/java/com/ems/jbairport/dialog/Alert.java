package com.ems.jbairport.dialog;

import android.app.Activity;

/**
 * A title and a text in the same dialog as NotifyDialog.
 */
public class Alert extends NotifyDialog {

	public Alert(Activity context) {
		super(context);
	}
}
