package com.ems.jbairport.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ems.jbairport.R;

/**
 * Plain system dialogs titled with the app name; callers set the message.
 */
public class BlsDialogBuilder {

	/**
	 * Retry (BUTTON_POSITIVE) or Skip (BUTTON_NEGATIVE), both reported to the listener. Back does
	 * not close it, since that would answer neither.
	 */
	public static AlertDialog getDialogConfirm(Context context, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setPositiveButton("Retry", listener)
				.setNegativeButton("Skip", listener)
				.setCancelable(false)
				.create();
	}

	/**
	 * One OK button that closes the dialog.
	 */
	public static AlertDialog getDialogAlert(Context context) {
		return new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
