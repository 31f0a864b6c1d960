/*
 * Exercises the share sheet from two openers, the main screen's share button and the first offer
 * row, through its email, Facebook and SMS buttons. The share helper taps an opener and then a
 * sheet button, and checks that the sheet closes. The posted helper waits for the "Posted" toast
 * and returns the last Bundle that Posted recorded for Request. Expected texts are built from the
 * app's string resources followed by the store address. An offer share puts the offer title and a
 * newline in front of that text.
 */
package com.ems.jbairport.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.calnorix.templateproject.Posted;
import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.fragmentV2.offer.OfferStackView;
import com.ems.jbairport.v2.MainActivityV2;
import com.ems.jbairport.v2.NestedFragment;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DialogShareV2Test {

    /** Taps the view that opens the sheet, then the sheet's button. */
    private static void share(View opener, int button) throws Exception {
        opener.performClick();
        // The latest dialog is cast to DialogShareV2, so the helper fails with a
        // ClassCastException if the opener showed any other dialog.
        DialogShareV2 sheet = (DialogShareV2) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(button).performClick();
        assertFalse(sheet.isShowing());
    }

    /** What the sign-in stand-in last posted to Facebook, once the share says "Posted". */
    private static Bundle posted() throws Exception {
        // The Bundle is read only after the toast appears, so it belongs to the post this share
        // made rather than an earlier one.
        assertTrue(AppRun.idleUntil(5, () -> "Posted".equals(ShadowToast.getTextOfLatestToast())));
        return Posted.last(Request.class);
    }

    @Test
    public void theSheetSharesTheAppAndAnItemsTextByEmailAndFacebook() throws Exception {
        MainActivityV2 main = AppRun.startMain();
        String app = main.getString(R.string.share_title_without_link, main.getString(R.string.app_name))
                + "https://play.google.com/store/apps/details?id=com.ems.jbairport";
        View button = main.findViewById(R.id.social_share);

        share(button, R.id.s_em);
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertEquals(app, email.getStringExtra(Intent.EXTRA_TEXT));
        share(button, R.id.s_fb);
        Bundle photo = posted();
        // The app share posts to me/photos, while the offer share further down posts to me/feed.
        // Both carry the share text as the message.
        assertEquals("me/photos", photo.getString("path"));
        assertEquals(app, photo.getString("message"));

        main.findViewById(R.id.v2_dash_offer).performClick();
        assertTrue(AppRun.idleUntil(10, () -> main.getCurrentPageFragment().getCurrentFragment() instanceof OfferStackView));
        ListView offers = (ListView) main.getCurrentPageFragment().getCurrentFragment().findViewById(R.id.list_menu);
        assertTrue(AppRun.idleUntil(5, () -> offers.getChildCount() > 0));
        View row = offers.getChildAt(0).findViewById(R.id.offer_share);
        share(row, R.id.s_em);
        assertEquals("10% off parking\n" + app, shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // The first Facebook share already left "Posted" as the latest toast. Without this reset,
        // posted() would return at once and read the earlier Bundle.
        ShadowToast.reset();
        share(row, R.id.s_fb);
        Bundle status = posted();
        assertEquals("me/feed", status.getString("path"));
        assertEquals("10% off parking\n" + app, status.getString("message"));
        // a token update on the open session posts nothing more
        Field callBack = NestedFragment.class.getDeclaredField("callBack");
        callBack.setAccessible(true);
        ((Session.StatusCallback) callBack.get(main.getCurrentPageFragment().getCurrentFragment()))
                .call(Session.getActiveSession(), SessionState.OPENED_TOKEN_UPDATED, null);
        // assertSame compares identity, so the same Bundle instance proves that no further request
        // was recorded.
        assertSame(status, Posted.last(Request.class));

        // with no SMS app the text share says so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share(row, R.id.s_sms);
        assertEquals("Can not share this.", ShadowToast.getTextOfLatestToast());
    }
}
