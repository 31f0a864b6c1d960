/*
 * Checks that TwitterSession keeps the access token, secret, user name and id in the
 * Twitter_Preferences shared preferences. A fresh session reads back what another one stored, and
 * resetAccessToken clears it all.
 */
package com.calnorix.templateproject.share.twitter.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import twitter4j.User;
import twitter4j.auth.AccessToken;

@RunWith(RobolectricTestRunner.class)
public class TwitterSessionTest {

    @Test
    public void storedTokenIsReadBackByANewSessionUntilReset() {
        Context app = RuntimeEnvironment.getApplication();
        // Builds a twitter4j User through a dynamic proxy: getId answers 7L and every other method
        // answers "Ann", which is the name getUsername later returns.
        User user = (User) Proxy.newProxyInstance(User.class.getClassLoader(), new Class<?>[] {User.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getId") ? 7L : "Ann";
                    }
                });
        new TwitterSession(app).storeAccessToken(new AccessToken("tok", "sec"), user);
        TwitterSession session = new TwitterSession(app);
        assertEquals("tok", session.getAccessToken().getToken());
        assertEquals("sec", session.getAccessToken().getTokenSecret());
        assertEquals("Ann", session.getUsername());
        assertEquals(7L, session.getUserId());

        session.resetAccessToken();
        assertNull(new TwitterSession(app).getAccessToken());
        // After a reset the user id falls back to -1.
        assertEquals(-1L, session.getUserId());
        // a token without its secret is no session
        app.getSharedPreferences("Twitter_Preferences", Context.MODE_PRIVATE).edit().putString("auth_key", "tok").commit();
        assertNull(session.getAccessToken());
    }
}
