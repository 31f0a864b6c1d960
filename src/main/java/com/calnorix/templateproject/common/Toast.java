/*
 * Wraps the platform Toast: the makeToast overloads show text or a string resource only while the
 * static isDebug flag is true, and use LONG when no duration is given, while toast always shows a
 * custom inflated layout.
 */
package com.calnorix.templateproject.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnorix.templateproject.R;

public class Toast {
	/**
	 * Shared, mutable flag; setting it false silences every makeToast overload but not toast.
	 */
	public static boolean isDebug = true;
	public static final int SHORT = android.widget.Toast.LENGTH_SHORT;
	public static final int LONG = android.widget.Toast.LENGTH_LONG;

	public static void makeToast(Context context, CharSequence text, int duration) {
		if (isDebug) {
			android.widget.Toast.makeText(context, text, duration).show();
		}
	}

	public static void makeToast(Context context, int resId, int duration) {
		if (isDebug) {
			android.widget.Toast.makeText(context, resId, duration).show();
		}
	}

	public static void makeToast(Context context, CharSequence text) {
		if (isDebug) {
			android.widget.Toast.makeText(context, text, LONG).show();
		}
	}

	public static void makeToast(Context context, int resId) {
		if (isDebug) {
			android.widget.Toast.makeText(context, resId, LONG).show();
		}
	}

	public static void toast(Activity activity, CharSequence message, int duration) {
		android.widget.Toast toast = new android.widget.Toast(activity);
		// The toast layout must contain a TextView with id text, which receives the message.
		View view = activity.getLayoutInflater().inflate(R.layout.toast, null);
		toast.setDuration(duration);
		TextView text = (TextView) view.findViewById(R.id.text);
		text.setText(message);
		toast.setView(view);
		toast.show();
	}
}
