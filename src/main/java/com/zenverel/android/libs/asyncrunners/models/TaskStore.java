package com.zenverel.android.libs.asyncrunners.models;

import android.content.Context;

/**
 * Keeps the application context that queued tasks run with.
 */
public class TaskStore {

    private static Context appContext;

    private TaskStore() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
