// Stand-in for com.google.android.gcm.GCMRegistrar (the push sign-up service): accepts every device and registration and never throws.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
    }
}
