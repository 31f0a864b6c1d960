/*
 * Non-instantiable holder whose static init passes the given Context to TaskStore.init.
 */
package com.zenverel.android.libs.asyncrunners.models;

import android.content.Context;

public class AsyncRunners {

    private AsyncRunners() {
    }

    public static void init(Context context) {
        TaskStore.init(context);
    }
}
