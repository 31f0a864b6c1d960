// Stand-in for com.google.analytics.tracking.android.Tracker (the analytics service): takes events and views and sends nothing.
package com.google.analytics.tracking.android;

public class Tracker {

    Tracker() {
    }

    public void sendEvent(String category, String action, String label, Long value) {
    }

    public void sendView(String appScreen) {
    }
}
