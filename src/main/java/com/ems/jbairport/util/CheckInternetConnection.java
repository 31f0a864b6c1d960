/*
 * Holds a Context so callers can ask whether a network is connected, through AndroidUtil.
 */
package com.ems.jbairport.util;

import android.content.Context;

import com.calnorix.templateproject.utils.AndroidUtil;

/**
 * Whether the device has a connected network.
 */
public class CheckInternetConnection {
    private final Context context;

    public CheckInternetConnection(Context context) {
        this.context = context;
    }

    /**
     * Asked anew on every call.
     */
    public boolean isConnectInternet() {
        return AndroidUtil.checkInternetAvailable(context);
    }
}
