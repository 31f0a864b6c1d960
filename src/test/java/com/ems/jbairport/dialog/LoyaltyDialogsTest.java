/*
 * Tests two loyalty dialogs against the local content server. Each dialog is shown on a bare
 * activity with null as its second argument. The stamp test submits a blank code and expects the
 * refusal to show as "Sorry!" while the redeem count stays at zero. The redeem test walks through
 * local field checks, a network failure, and a server answer that carries no code.
 */
package com.ems.jbairport.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ems.jbairport.AppRun;
import com.ems.jbairport.Const;
import com.ems.jbairport.R;
import com.ems.jbairport.util.Remember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyDialogsTest {

    @Test
    public void aStampCodeTheServerRejectsShowsTheErrorAndKeepsTheCount() throws Exception {
        AppRun.server();
        DialogStampCard stamp = new DialogStampCard(Robolectric.setupActivity(Activity.class), null);
        stamp.show();
        ((EditText) stamp.findViewById(R.id.lo_d_stamp_hint)).setText("   ");
        Button confirm = (Button) stamp.findViewById(R.id.btn_confirm);
        confirm.performClick();
        TextView notice = (TextView) stamp.findViewById(R.id.lo_d_stamp_title_notice);
        assertTrue(AppRun.idleUntil(10, () -> notice.getText().toString().equals("Sorry!")));
        assertEquals(0, Remember.getRedeem());
        // After a refusal the confirm button stays enabled, so another code can be tried.
        assertTrue(confirm.isEnabled());
    }

    @Test
    public void redeemChecksItsFieldsAndShowsTheServersAndTheNetworksErrors() throws Exception {
        String server = AppRun.server();
        Activity activity = Robolectric.setupActivity(Activity.class);
        DialogRedeem redeem = new DialogRedeem(activity, null);
        redeem.show();
        EditText name = (EditText) redeem.findViewById(R.id.redeem_name);
        EditText email = (EditText) redeem.findViewById(R.id.redeem_email);
        Button confirm = (Button) redeem.findViewById(R.id.btn_confirm);
        confirm.performClick();
        // Both empty-field and bad-email refusals are asserted without idling, so they come from
        // checks made before any request.
        assertEquals(activity.getString(R.string.required_value), ShadowToast.getTextOfLatestToast());
        name.setText("Ann Lee");
        email.setText("ann@");
        confirm.performClick();
        assertEquals(activity.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());

        email.setText("ann@example.com");
        // Nothing normally listens on loopback port 1, so the connection fails and the dialog
        // shows its internet-failure toast. The finally block puts the working URL back for the
        // steps below.
        System.setProperty(Const.SERVER_URL_PROPERTY, "http://127.0.0.1:1/");
        try {
            confirm.performClick();
            assertTrue(AppRun.idleUntil(10, () -> activity.getString(R.string.internet_fail).equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            System.setProperty(Const.SERVER_URL_PROPERTY, server);
        }
        // No stamps: the server gives no code, and there is nothing to check.
        confirm.performClick();
        TextView description = (TextView) redeem.findViewById(R.id.redeem_des);
        assertTrue(AppRun.idleUntil(10, () -> description.getText().toString().equals(activity.getString(R.string.lo_redeem_error_des))));
        // After the no-code answer the confirm button turns into a recheck button.
        assertEquals(activity.getString(R.string.btn_recheck), confirm.getText().toString());
        ShadowToast.reset();
        // The recheck tap, asserted without idling, meets the required-value check first.
        confirm.performClick();
        assertEquals(activity.getString(R.string.required_value), ShadowToast.getTextOfLatestToast());
    }
}
