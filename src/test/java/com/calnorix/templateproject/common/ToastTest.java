/*
 * Checks the library's Toast helper through Robolectric's toast shadow. makeToast shows a toast
 * only while the static isDebug flag is true. toast shows a custom view, with its text in
 * R.id.text, whatever the flag.
 */
package com.calnorix.templateproject.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.calnorix.templateproject.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastTest {

    /**
     * isDebug is static and shared by every test in the process, so it is set back to true after
     * each test.
     */
    @After
    public void debugAgain() {
        Toast.isDebug = true;
    }

    @Test
    public void debugToastsShowOnlyInDebugAndTheCustomToastAlways() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Toast.isDebug = false;
        Toast.makeToast(activity, "hidden");
        // No toast has been shown yet, so null here means makeToast showed nothing while isDebug
        // was false.
        assertNull(ShadowToast.getTextOfLatestToast());
        Toast.toast(activity, "custom", Toast.LONG);
        // The text is read from the custom toast's own view, in the view with ID R.id.text.
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("custom", text.getText().toString());
        Toast.isDebug = true;
        Toast.makeToast(activity, "shown", Toast.SHORT);
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
    }
}
