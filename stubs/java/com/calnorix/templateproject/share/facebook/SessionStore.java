// Stand-in for the old Facebook SDK's SessionStore: keeps the session's token in the app's preferences and reads it back.
package com.calnorix.templateproject.share.facebook;

import android.content.Context;

public class SessionStore {

    public static boolean save(Facebook session, Context context) {
        return context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit()
                .putString("access_token", session.getAccessToken()).commit();
    }

    public static boolean restore(Facebook session, Context context) {
        session.setAccessToken(context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE)
                .getString("access_token", null));
        return session.isSessionValid();
    }
}
