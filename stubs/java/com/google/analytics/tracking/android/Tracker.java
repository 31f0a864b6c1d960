// Stand-in for com.google.analytics.tracking.android.Tracker (the analytics service): keeps the events and views it takes, in memory.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class Tracker {

    private final List<String> sent = new ArrayList<String>();

    Tracker() {
    }

    public synchronized void sendEvent(String category, String action, String label, Long value) {
        sent.add("event " + category + "/" + action + "/" + label + "/" + value);
    }

    public synchronized void sendView(String appScreen) {
        sent.add("view " + appScreen);
    }

    /** What was sent so far, oldest first: "event category/action/label/value" or "view screen". */
    public synchronized List<String> getSent() {
        return new ArrayList<String>(sent);
    }
}
