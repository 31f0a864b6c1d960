/*
 * Runs the Twitter share against a loopback HTTP server that twitter4j is pointed at through
 * system properties. The server logs each request to CALLS and answers the two OAuth token steps,
 * the credential check and the media status update. Any other path gets 404. On the first share
 * the test signs in by PIN, then checks the token exchange and the tweet with media. A second
 * share must go straight to the status update, with no new browser intent. CALLS indices follow
 * the request order of the whole run.
 */
package com.ems.jbairport.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calnorix.templateproject.share.twitter.v2.TwitterSession;
import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.fragmentV2.offer.OfferStackView;
import com.ems.jbairport.v2.MainActivityV2;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import twitter4j.conf.ConfigurationContext;

@RunWith(RobolectricTestRunner.class)
public class TwitterShareTest {
    /** "PATH AUTHORIZATION BODY" of each request to the fake Twitter on loopback. */
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();
    /**
     * Base address of the loopback server, with a trailing slash. It is set in fakeTwitter and
     * compared against twitter4j's REST base before the test goes on.
     */
    private static String BASE;

    @BeforeClass
    public static void fakeTwitter() throws Exception {
        HttpServer fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fake.createContext("/", x -> {
            String path = x.getRequestURI().getPath();
            // Each entry is path, space, Authorization header, space, body. A POSTed
            // oauth_verifier=1234 body is therefore matched by " oauth_verifier=1234" with its
            // leading separator.
            CALLS.add(path + " " + x.getRequestHeaders().getFirst("Authorization") + " "
                    + new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String out = path.equals("/requestTokenURL") ? "oauth_token=req&oauth_token_secret=rs"
                    : path.equals("/accessTokenURL") ? "oauth_token=acc&oauth_token_secret=as"
                    : path.endsWith("/account/verify_credentials.json") ? "{\"id\":7,\"name\":\"JB\"}"
                    : path.endsWith("/statuses/update_with_media.json") ? "{\"id\":1}" : "{}";
            byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
            // Only the "{}" fallback is sent as 404. Every response declares its exact byte length
            // before the body is written.
            x.sendResponseHeaders(out.equals("{}") ? 404 : 200, bytes.length);
            x.getResponseBody().write(bytes);
            x.close();
        });
        fake.start();
        BASE = "http://127.0.0.1:" + fake.getAddress().getPort() + "/";
        // Keys containing "Base" get BASE + "1.1/". The others get BASE plus the part after the
        // first dot. For example, oauth.requestTokenURL becomes BASE + "requestTokenURL" and
        // oauth2.tokenURL becomes BASE + "tokenURL". These properties must be set before twitter4j
        // first builds its configuration.
        for (String name : ("oauth.requestTokenURL oauth.authorizationURL oauth.accessTokenURL oauth.authenticationURL oauth2.tokenURL"
                + " oauth2.invalidateTokenURL restBaseURL streamBaseURL userStreamBaseURL siteStreamBaseURL").split(" ")) {
            System.setProperty("twitter4j." + name, BASE + (name.contains("Base") ? "1.1/" : name.substring(name.indexOf('.') + 1)));
        }
    }

    /**
     * Taps the opener, then the Twitter button of the latest dialog. Unlike the sheet tests, it
     * does not check that the sheet closed.
     */
    private static void share(View opener) throws Exception {
        opener.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.s_tw).performClick();
    }

    /**
     * Every part must occur in the logged call at that index. The whole entry is the failure
     * message, so a mismatch shows what was actually sent.
     */
    private static void has(int call, String... parts) {
        for (String part : parts) assertTrue(CALLS.get(call), CALLS.get(call).contains(part));
    }

    @Test
    public void theTwitterButtonSignsInByPinOnceThenTweetsWithTheIcon() throws Exception {
        // twitter4j reads its settings once: go on only if they point at the fake
        assertEquals(BASE + "1.1/", ConfigurationContext.getInstance().getRestBaseURL());
        MainActivityV2 main = AppRun.startMain();
        String app = main.getString(R.string.share_title_without_link, main.getString(R.string.app_name))
                + "https://play.google.com/store/apps/details?id=com.ems.jbairport";

        main.findViewById(R.id.v2_dash_offer).performClick();
        assertTrue(AppRun.idleUntil(10, () -> main.getCurrentPageFragment().getCurrentFragment() instanceof OfferStackView));
        ListView offers = (ListView) main.getCurrentPageFragment().getCurrentFragment().findViewById(R.id.list_menu);
        assertTrue(AppRun.idleUntil(5, () -> offers.getChildCount() > 0));
        share(offers.getChildAt(0).findViewById(R.id.offer_share));
        assertTrue(AppRun.idleUntil(10, () -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // First request: a request token with the consumer key and an out-of-band callback. Its
        // returned token "req" then appears in the authorization page the app opens as a browser
        // intent.
        has(0, "/requestTokenURL ", "oauth_consumer_key=\"jb-key\"", "oauth_callback=oob");
        assertEquals(BASE + "authorizationURL?oauth_token=req", shadowOf(main).getNextStartedActivity().getDataString());
        AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(pin).getView()).setText(" 1234 ");
        pin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.idleUntil(10, () -> "Posted".equals(ShadowToast.getTextOfLatestToast())));
        has(1, "/accessTokenURL ", "oauth_token=\"req\"", " oauth_verifier=1234");
        // A new TwitterSession built on the activity returns "acc", so the access token outlives
        // the sign-in call.
        assertEquals("acc", new TwitterSession(main).getAccessToken().getToken());
        // Index 2 is skipped, so the request between the token exchange and the update is not
        // checked here.
        has(3, "/1.1/statuses/update_with_media.json ", "oauth_token=\"acc\"", "10% off parking\n" + app, "name=\"media[]\"");

        // signed in: the app's own share goes straight to the status update
        ShadowToast.reset();
        share(main.findViewById(R.id.social_share));
        assertTrue(AppRun.idleUntil(10, () -> "Posted".equals(ShadowToast.getTextOfLatestToast())));
        // Five calls in all: the second share added only the status update at index 4 and no token
        // steps.
        assertEquals(5, CALLS.size());
        has(4, "/1.1/statuses/update_with_media.json ", "oauth_token=\"acc\"", app);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
