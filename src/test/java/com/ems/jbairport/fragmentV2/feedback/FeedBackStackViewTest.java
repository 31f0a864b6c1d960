/*
 * Checks the feedback form on the main activity: star taps set the rating, a complete form is
 * posted to the test ContentServer under "feedback" and then reset, and a bad email or an empty
 * field stops the send with a toast. Each test counts the posts already received before sending,
 * so earlier posts held by the shared server do not affect its checks.
 */
package com.ems.jbairport.fragmentV2.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.model.MenuItem;
import com.ems.jbairport.util.DataManager;
import com.ems.jbairport.v2.MainActivityV2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackStackViewTest {
    /**
     * In order, so index i is the star for rating i + 1.
     */
    private static final int[] STARS = {R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5};
    private MainActivityV2 main;

    @Test
    public void starsSetTheRatingAndSendingPostsTheFeedbackAndResetsTheForm() throws Exception {
        open();
        main.findViewById(R.id.star_3).performClick();
        assertStarsFilled(3);
        fill("Ann Lee", "ann@example.com", "0123", " Great coffee ");
        // Only posts after this count belong to this test; get(posts) below is the first new one.
        int posts = ContentServer.received("feedback").size();
        main.findViewById(R.id.btn_feedback).performClick();
        assertTrue(AppRun.idleUntil(10, () -> ContentServer.received("feedback").size() > posts));
        // The post's "data" field holds the feedback as a JSON object.
        JsonObject sent = JsonParser.parseString(ContentServer.received("feedback").get(posts).get("data")).getAsJsonObject();
        assertEquals(3, sent.get("stars").getAsInt());
        assertEquals("Ann Lee", sent.get("name").getAsString());
        assertEquals("ann@example.com", sent.get("email").getAsString());
        assertEquals("0123", sent.get("phone").getAsString());
        // The message is sent trimmed: " Great coffee " arrives as "Great coffee".
        assertEquals("Great coffee", sent.get("message").getAsString());
        // The form is cleared once the send completes, so this waits for the name field to empty.
        assertTrue(AppRun.idleUntil(10, () -> text(R.id.en_name).length() == 0));
        assertEquals("", text(R.id.en_msg).getText().toString());
        // After a send the rating goes back to all five stars.
        assertStarsFilled(5);
    }

    @Test
    public void sendingStopsAtAMissingValueOrABadEmail() throws Exception {
        open();
        int posts = ContentServer.received("feedback").size();
        // "ann@example" is refused as an email, giving the invalid_email toast without a post.
        fill("Ann Lee", "ann@example", "0123", "Great coffee");
        main.findViewById(R.id.btn_feedback).performClick();
        assertEquals(main.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
        // With a valid email, an empty phone gives the required_value toast instead.
        fill("Ann Lee", "ann@example.com", "", "Great coffee");
        main.findViewById(R.id.btn_feedback).performClick();
        assertEquals(main.getString(R.string.required_value), ShadowToast.getTextOfLatestToast());
        // The condition never holds, so this call only waits, giving any stray send time to arrive
        // before counting.
        AppRun.idleUntil(1, () -> false);
        assertEquals(posts, ContentServer.received("feedback").size());
        // A refused send keeps what was typed.
        assertEquals("Ann Lee", text(R.id.en_name).getText().toString());
    }

    private void open() throws Exception {
        main = AppRun.startMain();
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).menu_id == DataManager.MenuId.FEEDBACK) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        // btn_feedback exists only once the feedback layout is inflated.
        assertTrue(AppRun.idleUntil(10, () -> main.findViewById(R.id.btn_feedback) != null));
    }

    private void fill(String name, String email, String phone, String message) {
        text(R.id.en_name).setText(name);
        text(R.id.en_email).setText(email);
        text(R.id.en_phone).setText(phone);
        text(R.id.en_msg).setText(message);
    }

    private TextView text(int id) {
        return (TextView) main.findViewById(id);
    }

    private void assertStarsFilled(int filled) {
        for (int i = 0; i < STARS.length; i++) {
            ImageView star = (ImageView) main.findViewById(STARS[i]);
            // Compares the resource each star's drawable was made from; the message names the star
            // that differs.
            assertEquals("star " + (i + 1), i < filled ? R.drawable.star_fill : R.drawable.star_not_fill,
                    shadowOf(star.getDrawable()).getCreatedFromResId());
        }
    }
}
