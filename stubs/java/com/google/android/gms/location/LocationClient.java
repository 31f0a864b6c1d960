// Stand-in for com.google.android.gms.location.LocationClient: the fused location client (never connected here).
package com.google.android.gms.location;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient implements GooglePlayServicesClient {
}
