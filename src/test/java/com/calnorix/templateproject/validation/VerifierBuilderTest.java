package com.calnorix.templateproject.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerifierBuilderTest {

	/** No form test leaves the email empty: it is reported as missing, not as invalid. */
	@Test
	public void emptyEmailGivesCodeZero() {
		VerifierBuilder b = new VerifierBuilder();
		b.registerVerifier(new EmailVerifier(new EditText(RuntimeEnvironment.getApplication()), "email"));
		assertFalse(b.verify());
		assertEquals(Verifier.ERROR_REQUIRED, b.getErrorCode());
	}
}
