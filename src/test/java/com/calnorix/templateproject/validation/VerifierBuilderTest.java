package com.calnorix.templateproject.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerifierBuilderTest {

	private static TextView field(String text) {
		EditText view = new EditText(RuntimeEnvironment.getApplication());
		view.setText(text);
		return view;
	}

	/** The form of ContactStackView / EnquireForm: name, email, phone, message. */
	private static VerifierBuilder form(String name, String email, String phone, String message) {
		VerifierBuilder b = new VerifierBuilder();
		b.registerVerifier(new RequiredVerifier(field(name), "name"));
		b.registerVerifier(new EmailVerifier(field(email), "email"));
		b.registerVerifier(new RequiredVerifier(field(phone), "phone"));
		b.registerVerifier(new RequiredVerifier(field(message), "message"));
		return b;
	}

	@Test
	public void goodInputPasses() {
		assertTrue(form("Ann", " ann@example.com ", "0123", "hi").verify());
	}

	@Test
	public void blankRequiredFieldGivesCodeZero() {
		VerifierBuilder b = form("Ann", "ann@example.com", "   ", "hi");
		assertFalse(b.verify());
		assertEquals(0, b.getErrorCode());
	}

	@Test
	public void badEmailGivesCodeThreeAndEmptyEmailCodeZero() {
		VerifierBuilder bad = form("Ann", "ann@example", "", "");
		assertFalse(bad.verify());
		// stops at the email, before the empty phone
		assertEquals(3, bad.getErrorCode());

		VerifierBuilder empty = form("Ann", "", "0123", "hi");
		assertFalse(empty.verify());
		assertEquals(0, empty.getErrorCode());
	}
}
