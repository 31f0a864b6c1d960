// Stand-in for com.google.android.gms.common.GooglePlayServicesClient: a client of Play services and its failure listener.
package com.google.android.gms.common;

public interface GooglePlayServicesClient {

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
