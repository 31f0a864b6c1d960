// Stand-in for com.facebook.SessionLoginBehavior: how a login is asked for.
package com.facebook;

public enum SessionLoginBehavior {
    SUPPRESS_SSO
}
