package com.calnorix.templateproject.validation;

import android.widget.TextView;

/**
 * Checks the text of one form field; label names the field.
 */
public abstract class Verifier {
	/** A required field is empty. */
	public static final int ERROR_REQUIRED = 0;
	/** The text is not an email address. */
	public static final int ERROR_INVALID_EMAIL = 3;
	/** Returned by check() when the text passes. */
	public static final int NO_ERROR = -1;

	protected final TextView view;
	protected final String label;

	public Verifier(TextView view, String label) {
		this.view = view;
		this.label = label;
	}

	/**
	 * @return NO_ERROR when the field passes, otherwise its error code
	 */
	public abstract int check();

	protected String getText() {
		CharSequence text = view.getText();
		return text == null ? "" : text.toString().trim();
	}
}
