/*
 * Runs one full loyalty cycle against the local ContentServer: the device registers and receives a
 * redeem token, collects five stamps through the stamp dialog, then redeems the reward. After each
 * step the server's count, read reflectively from its STAMPS map by the current token, is compared
 * with Remember.getRedeem and with the filled stamps on the card and ticks on the dashboard.
 * openCard and backToTheDashboard move between the dashboard and LoyaltyView and wait for the
 * target to resume.
 */
package com.ems.jbairport.fragmentV2.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.dialog.DialogRedeem;
import com.ems.jbairport.dialog.DialogStampCard;
import com.ems.jbairport.util.Remember;
import com.ems.jbairport.v2.MainActivityV2;
import com.ems.jbairport.v2.NestedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyViewTest {
    /**
     * TICKS are the dashboard's five progress marks and STAMPS the card's five stamp slots; shown
     * counts how many of either carry a given drawable.
     */
    private static final int[] TICKS = {R.id.db_tick_1, R.id.db_tick_2, R.id.db_tick_3, R.id.db_tick_4, R.id.db_tick_5};
    private static final int[] STAMPS = {R.id.stamp_1, R.id.stamp_2, R.id.stamp_3, R.id.stamp_4, R.id.stamp_5};

    private static NestedFragment child(MainActivityV2 main) {
        return main.getCurrentPageFragment().getCurrentFragment();
    }

    /** How many of the views show the given drawable. */
    private static int shown(NestedFragment f, int[] ids, int drawable) {
        int n = 0;
        for (int id : ids) {
            // Compares the resource id the background drawable was created from, adding 1 for each
            // view that matches.
            n += shadowOf(f.findViewById(id).getBackground()).getCreatedFromResId() == drawable ? 1 : 0;
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private static int serverStamps() throws Exception {
        Field stamps = ContentServer.class.getDeclaredField("STAMPS");
        stamps.setAccessible(true);
        // The map is keyed by the redeem token, so the token must already be registered; a missing
        // key would return null and throw while unboxing.
        return ((Map<String, Integer>) stamps.get(null)).get(Remember.getRedeemToken());
    }

    private static LoyaltyView openCard(MainActivityV2 main) throws Exception {
        child(main).findViewById(R.id.btn_to_stamp).performClick();
        assertTrue(AppRun.idleUntil(10, () -> child(main) instanceof LoyaltyView && child(main).isResumed()));
        return (LoyaltyView) child(main);
    }

    private static void backToTheDashboard(MainActivityV2 main, int ticks) throws Exception {
        main.onBackPressed();
        assertTrue(AppRun.idleUntil(10, () -> child(main) instanceof BaseDashBoard && child(main).isResumed()));
        // The dashboard's tick count must equal the number of stamps collected, checked after it
        // resumes.
        assertEquals(ticks, shown(child(main), TICKS, R.drawable.top_tick));
    }

    @Test
    public void stampsAreCollectedAndTheRewardRedeemedInStepWithTheServer() throws Exception {
        MainActivityV2 main = AppRun.startMain();
        // The device registers, gets a token and the server's count.
        assertTrue(AppRun.idleUntil(10, () -> Remember.hasRedeem()
                && ((TextView) child(main).findViewById(R.id.db_reminder)).getText().toString().contains("Five")));
        assertEquals(0, serverStamps());
        assertEquals(0, shown(child(main), TICKS, R.drawable.top_tick));

        LoyaltyView card = openCard(main);
        assertEquals("Free coffee", ((TextView) card.findViewById(R.id.lo_title)).getText().toString());
        // Only the first pass also checks input handling: an empty code gives a toast and a
        // rejected code shows "Sorry!" without changing either count.
        for (int n = 1; n <= 5; n++) {
            card.findViewById(R.id.btn_stamp).performClick();
            DialogStampCard stamp = (DialogStampCard) ShadowDialog.getLatestDialog();
            if (n == 1) {
                stamp.findViewById(R.id.btn_confirm).performClick();
                assertEquals("Input your stamp code please!", ShadowToast.getTextOfLatestToast());
                ((EditText) stamp.findViewById(R.id.lo_d_stamp_hint)).setText("CAFE-0000");
                stamp.findViewById(R.id.btn_confirm).performClick();
                TextView error = (TextView) stamp.findViewById(R.id.lo_d_stamp_title_notice);
                assertTrue(AppRun.idleUntil(10, () -> error.getText().toString().equals("Sorry!")));
                assertEquals(0, serverStamps());
                assertEquals(0, Remember.getRedeem());
            }
            ((EditText) stamp.findViewById(R.id.lo_d_stamp_hint)).setText("CAFE-2291");
            stamp.findViewById(R.id.btn_confirm).performClick();
            TextView notice = (TextView) stamp.findViewById(R.id.lo_d_stamp_title_notice);
            assertTrue(AppRun.idleUntil(10, () -> notice.getText().toString().equals("Congratulations!")));
            assertEquals(n, serverStamps());
            stamp.findViewById(R.id.btn_finish).performClick();
            // The lambda needs an effectively final copy of the loop counter.
            int count = n;
            assertTrue(AppRun.idleUntil(10, () -> shown(card, STAMPS, R.drawable.stamp_fill) == count));
            assertEquals(n, Remember.getRedeem());
        }
        // With five stamps the card offers redeeming and refuses further stamps.
        assertEquals(View.VISIBLE, card.findViewById(R.id.btn_redeem).getVisibility());
        assertFalse(card.findViewById(R.id.btn_stamp).isEnabled());
        backToTheDashboard(main, 5);
        assertEquals("You can get your reward now.",
                ((TextView) child(main).findViewById(R.id.db_reminder)).getText().toString());

        LoyaltyView again = openCard(main);
        again.findViewById(R.id.btn_redeem).performClick();
        DialogRedeem redeem = (DialogRedeem) ShadowDialog.getLatestDialog();
        ((EditText) redeem.findViewById(R.id.redeem_name)).setText("Ann Lee");
        ((EditText) redeem.findViewById(R.id.redeem_email)).setText("ann@example.com");
        redeem.findViewById(R.id.btn_confirm).performClick();
        TextView code = (TextView) redeem.findViewById(R.id.redeem_generate);
        // The first confirm only fetches a code starting with "RD-", so the server still holds
        // five stamps.
        assertTrue(AppRun.idleUntil(10, () -> code.getText().toString().startsWith("RD-")));
        assertEquals(5, serverStamps());
        // The second confirm completes the redemption, and the server count drops to zero.
        redeem.findViewById(R.id.btn_confirm).performClick();
        TextView description = (TextView) redeem.findViewById(R.id.redeem_des);
        assertTrue(AppRun.idleUntil(10, () -> description.getText().toString()
                .equals(main.getString(R.string.lo_redeem_success_des))));
        assertEquals(0, serverStamps());
        redeem.findViewById(R.id.btn_finish).performClick();
        // Finishing the dialog resets the card: redeem hidden, no filled stamps, and stamping
        // enabled again.
        assertTrue(AppRun.idleUntil(10, () -> again.findViewById(R.id.btn_redeem).getVisibility() == View.GONE));
        assertEquals(0, shown(again, STAMPS, R.drawable.stamp_fill));
        assertTrue(again.findViewById(R.id.btn_stamp).isEnabled());
        backToTheDashboard(main, 0);
    }
}
