/*
 * Opens the news list from the dashboard, checks its three rows, opens the second item's detail
 * and shares it by SMS. The page fragment's current child changes from FeedStackView to
 * FeedDetailStackView on the row click, and each step waits for the new state with
 * AppRun.idleUntil before reading views.
 */
package com.ems.jbairport.fragmentV2.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.dialog.DialogShareV2;
import com.ems.jbairport.v2.MainActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A 900dp-tall screen lets all three rows be laid out at once, which the getChildAt checks rely
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class FeedStackViewTest {
    @Test
    public void newsListOpensTheDetailAndSharesTheHeadline() throws Exception {
        MainActivityV2 main = AppRun.startMain();
        main.findViewById(R.id.v2_dash_feed).performClick();
        assertTrue(AppRun.idleUntil(10, () -> main.getCurrentPageFragment().getCurrentFragment() instanceof FeedStackView));
        ListView list = (ListView) main.getCurrentPageFragment().getCurrentFragment().findViewById(R.id.list_feed);
        // getCount counts the data and getChildCount the laid-out rows; both must reach 3 before
        // rows are read.
        assertTrue(AppRun.idleUntil(5, () -> list.getCount() == 3 && list.getChildCount() == 3));
        // only the first row shows the large header
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.feed_1).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.feed_1).getVisibility());
        // The second row shows its title in the small-layout field feed_title_2.
        assertEquals("Car park reopens", ((TextView) list.getChildAt(1).findViewById(R.id.feed_title_2)).getText().toString());

        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(AppRun.idleUntil(10, () -> main.getCurrentPageFragment().getCurrentFragment() instanceof FeedDetailStackView));
        FeedDetailStackView detail = (FeedDetailStackView) main.getCurrentPageFragment().getCurrentFragment();
        assertEquals("Car park reopens", ((TextView) detail.findViewById(R.id.feed_title)).getText().toString());
        // The short content is compared after trim(), so leading or trailing whitespace does not
        // count.
        assertEquals("The short-stay car park is open again.", ((TextView) detail.findViewById(R.id.feed_content_short)).getText().toString().trim());
        // The post date is the 3rd of the current month and year, in dd/MM/yyyy form after "Posted
        // ".
        assertEquals("Posted 03/" + new SimpleDateFormat("MM/yyyy").format(new Date()), ((TextView) detail.findViewById(R.id.feed_posted)).getText().toString());
        ImageView image = (ImageView) detail.findViewById(R.id.feed_image);
        assertTrue(AppRun.idleUntil(10, () -> image.getDrawable() != null));

        detail.findViewById(R.id.feed_share).performClick();
        DialogShareV2 sheet = (DialogShareV2) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The SMS choice starts an activity whose sms_body begins with the headline and a newline.
        sheet.findViewById(R.id.s_sms).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertNotNull(sms);
        assertTrue(sms.getStringExtra("sms_body").startsWith("Car park reopens\n"));
    }
}
