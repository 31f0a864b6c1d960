// Stand-in for the old Facebook SDK's SessionEvents: the login and logout listeners; a login by Facebook.authorize tells the login listeners.
package com.calnorix.templateproject.share.facebook;

import java.util.ArrayList;
import java.util.List;

public class SessionEvents {

    public interface AuthListener {
        void onAuthSucceed();

        void onAuthFail(String error);
    }

    public interface LogoutListener {
        void onLogoutBegin();

        void onLogoutFinish();
    }

    private static final List<AuthListener> authListeners = new ArrayList<AuthListener>();
    private static final List<LogoutListener> logoutListeners = new ArrayList<LogoutListener>();

    public static void addAuthListener(AuthListener listener) {
        authListeners.add(listener);
    }

    public static void addLogoutListener(LogoutListener listener) {
        logoutListeners.add(listener);
    }

    static void onLoginSuccess() {
        for (AuthListener listener : new ArrayList<AuthListener>(authListeners)) {
            listener.onAuthSucceed();
        }
    }
}
