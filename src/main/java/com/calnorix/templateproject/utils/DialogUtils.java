package com.calnorix.templateproject.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtils {

	/**
	 * Builds a spinner progress dialog with the message; the caller shows and dismisses it, so one
	 * dialog can serve several loads.
	 */
	public static ProgressDialog showProgress(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(message);
		return dialog;
	}
}
