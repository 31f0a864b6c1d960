package com.calnorix.templateproject.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the registered verifiers in order and stops at the first one that fails; getErrorCode then
 * gives that failure's code.
 */
public class VerifierBuilder {
	private final List<Verifier> verifiers = new ArrayList<Verifier>();
	private int errorCode = Verifier.NO_ERROR;

	public void registerVerifier(Verifier verifier) {
		verifiers.add(verifier);
	}

	public boolean verify() {
		errorCode = Verifier.NO_ERROR;
		for (Verifier verifier : verifiers) {
			int code = verifier.check();
			if (code != Verifier.NO_ERROR) {
				errorCode = code;
				return false;
			}
		}
		return true;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
