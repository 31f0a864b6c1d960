// Stand-in for com.google.android.gms.location.LocationRequest: a request for location updates (none are made here).
package com.google.android.gms.location;

public final class LocationRequest {
}
