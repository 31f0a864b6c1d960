/*
 * Helpers for filling TextViews: a blank check that treats null and whitespace-only strings alike,
 * setting text as HTML or through WebUtil.formatStringWithoutLink, clearing several views at once,
 * and hiding a view when its text is blank.
 */
package com.calnorix.templateproject.utils;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class GTextUtil {

	public static boolean isNull(String str) {
		return str == null || str.trim().length() <= 0;
	}

	public static boolean isNull(TextView tv) {
		return isNull(tv.getText().toString());
	}

	public static void setText(TextView textView, String data, boolean html) {
		if (!isNull(data)) {
			if (html) {
				textView.setText(Html.fromHtml(data));
			} else {
				textView.setText(WebUtil.formatStringWithoutLink(data));
			}
		} else {
			textView.setText("");
		}
	}

	public static void clearForm(TextView... txt) {
		for (TextView t : txt) {
			t.setText("");
		}
	}

	/**
	 * Blank data hides the view with GONE and still clears its text, so no stale text shows if the
	 * view is made visible later.
	 */
	public static void setTextIfNotHide(TextView tv, String data, boolean html) {
		if (isNull(data)) {
			data = "";
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
		}
		if (html) {
			tv.setText(Html.fromHtml(data));
		} else {
			tv.setText(data);
		}
	}
}
