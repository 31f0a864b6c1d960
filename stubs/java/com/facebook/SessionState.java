// Stand-in for com.facebook.SessionState: the states of a Session.
package com.facebook;

public enum SessionState {
    CREATED, OPENED, OPENED_TOKEN_UPDATED, CLOSED
}
