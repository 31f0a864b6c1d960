/*
 * Exercises the Facebook sharing flow: the first share logs in and then posts, and later shares
 * post at once. Text, article and image each map to their own Graph path and parameters. posted()
 * runs the pending main-thread work and returns the recorded request; results collects every
 * success flag handed to the shared callback.
 */
package com.calnorix.templateproject.share.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.calnorix.templateproject.Posted;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareFacebookTest {
    /**
     * Holds one entry per onShared call, in order; the asserts compare its toString with the
     * expected sequence.
     */
    private final List<Boolean> results = new ArrayList<Boolean>();
    private final OnSharedFacebook onShared = new OnSharedFacebook() {
        public void onShared(boolean success) {
            results.add(success);
        }
    };

    private static Bundle posted() throws Exception {
        // Lets pending main-looper work finish, so the request has been made before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return Posted.last(AsyncFacebookRunner.class);
    }

    @Test
    public void logsInThenPostsTextArticleAndImage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> logins = new ArrayList<String>();
        // Counts successful logins, to show that later shares don't log in again.
        SessionEvents.addAuthListener(new SessionEvents.AuthListener() {
            public void onAuthSucceed() {
                logins.add("in");
            }

            public void onAuthFail(String error) {
            }
        });
        ShareFacebook share = new ShareFacebook(activity, "42", onShared);
        // The name is null, so no name parameter is sent. Link and picture travel as byte arrays,
        // which is why they are read back with getByteArray.
        share.checkLoginBeforePost(new ShareText("Hello", null, "", "http://x.example/a", "", "http://x.example/p.png", null));
        Bundle post = posted();
        assertEquals("me/feed", post.getString("path"));
        assertEquals("Hello", post.getString("message"));
        assertEquals("http://x.example/a", new String(post.getByteArray("link")));
        assertEquals("http://x.example/p.png", new String(post.getByteArray("picture")));
        assertFalse(post.containsKey("name"));
        // The latest dialog shown during the share is closed again once the post is done, and a
        // success toast follows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("You have successfully shared on Facebook.", ShadowToast.getTextOfLatestToast());

        // logged in now: posts at once, to the fan page when one is given
        ShareArticle article = new ShareArticle();
        article.link = "http://x.example/b";
        article.quote = "Quote";
        article.fanpageId = "page";
        share.checkLoginBeforePost(article);
        post = posted();
        assertEquals("page/feed", post.getString("path"));
        // An article's quote is sent as the description.
        assertEquals("Quote", new String(post.getByteArray("description")));

        ImageShareFacebook image = new ImageShareFacebook();
        image.message = "Pic";
        image.image = new byte[] {1, 2};
        share.checkLoginBeforePost(image);
        post = posted();
        // Images go to the photos path, with the image bytes sent as picture; both bytes arrive.
        assertEquals("me/photos", post.getString("path"));
        assertEquals(2, post.getByteArray("picture").length);
        assertEquals("[true, true, true]", results.toString());
        // a later sharer reuses the saved login
        new ShareFacebook(activity, "42", onShared).checkLoginBeforePost(image);
        posted();
        // A new ShareFacebook with the same app id finds the saved login, so the auth listener has
        // still fired only once.
        assertEquals(1, logins.size());
    }

    @Test
    public void shareTextFacebookPostsItsTextAfterLogin() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ShareTextFacebook(activity, "42", new ShareText("Hi", "Name", "Cap", "", "", "", null), onShared).checkLogin();
        Bundle post = posted();
        assertEquals("me/feed", post.getString("path"));
        assertEquals("Hi", post.getString("message"));
        assertEquals("Name", post.getString("name"));
        assertEquals("Cap", post.getString("caption"));
        assertNull(post.getString("link"));
        // ShareTextFacebook shows a different success toast text from ShareFacebook.
        assertEquals("Posted to Facebook", ShadowToast.getTextOfLatestToast());
        assertEquals("[true]", results.toString());
    }
}
