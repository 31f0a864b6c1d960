// Stand-in for com.facebook.Session (the sign-in service): a session opens as soon as a login is asked for, with no login screen.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session activeSession;

    private final String applicationId;
    private SessionState state = SessionState.CREATED;

    private Session(String applicationId) {
        this.applicationId = applicationId;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(null);
        setActiveSession(session);
        if (allowLoginUI) {
            session.open(callback);
        }
        return session;
    }

    /** Keeps the state in the bundle under "com.facebook.Session". */
    public static void saveSession(Session session, Bundle bundle) {
        bundle.putString("com.facebook.Session", session.applicationId + ":" + session.state);
    }

    public final boolean isOpened() {
        return state == SessionState.OPENED;
    }

    public final boolean isClosed() {
        return state == SessionState.CLOSED;
    }

    public final void openForPublish(OpenRequest openRequest) {
        open(openRequest.callback);
    }

    /** No login activity is started, so there is no result to take. */
    public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void open(StatusCallback callback) {
        state = SessionState.OPENED;
        if (callback != null) {
            callback.call(this, state, null);
        }
    }

    public static final class Builder {
        private String applicationId;

        public Builder(Context context) {
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Session build() {
            return new Session(applicationId);
        }
    }

    public static final class OpenRequest {
        private StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest(Fragment fragment) {
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }

        public OpenRequest setPermissions(String... permissions) {
            return this;
        }

        public OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
            return this;
        }
    }
}
