package com.calnorix.templateproject.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtils {

	/**
	 * Opens an email composer addressed to "to"; a null subject or body is left out.
	 */
	public static void sendEmail(Context context, String subject, String body, String to) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to != null ? to : "")));
		if (to != null)
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		if (subject != null)
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		if (body != null)
			intent.putExtra(Intent.EXTRA_TEXT, body);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
