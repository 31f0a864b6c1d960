package com.calnorix.templateproject.validation;

import android.util.Patterns;
import android.widget.TextView;

/**
 * Fails with ERROR_REQUIRED when the field is empty and with ERROR_INVALID_EMAIL when it is not an
 * email address.
 */
public class EmailVerifier extends Verifier {

	public EmailVerifier(TextView view, String label) {
		super(view, label);
	}

	@Override
	public int check() {
		String text = getText();
		if (text.length() == 0)
			return ERROR_REQUIRED;
		return Patterns.EMAIL_ADDRESS.matcher(text).matches() ? NO_ERROR : ERROR_INVALID_EMAIL;
	}
}
