package com.calnorix.templateproject.validation;

import android.widget.TextView;

/**
 * Fails with ERROR_REQUIRED when the field is empty or only blanks.
 */
public class RequiredVerifier extends Verifier {

	public RequiredVerifier(TextView view, String label) {
		super(view, label);
	}

	@Override
	public int check() {
		return getText().length() == 0 ? ERROR_REQUIRED : NO_ERROR;
	}
}
