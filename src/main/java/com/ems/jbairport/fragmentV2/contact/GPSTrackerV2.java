package com.ems.jbairport.fragmentV2.contact;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.ems.jbairport.App;

import java.util.HashSet;
import java.util.Set;

/**
 * The device position from the GPS and network providers. The first getInstance() starts the
 * updates; the newest fix is kept. A provider the user switches on later is picked up by the next
 * canGetLocation().
 */
public class GPSTrackerV2 implements LocationListener {
    private static final long MIN_TIME_MS = 60 * 1000;
    private static final float MIN_DISTANCE_M = 10;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private static GPSTrackerV2 instance;

    private final LocationManager locationManager;
    private final Set<String> listening = new HashSet<String>();
    private Location location;

    public static synchronized GPSTrackerV2 getInstance() {
        if (instance == null) {
            instance = new GPSTrackerV2(App.getInstance());
        }
        return instance;
    }

    private GPSTrackerV2(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        startUpdates();
    }

    private void startUpdates() {
        for (String provider : PROVIDERS) {
            try {
                if (!listening.contains(provider) && locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this,
                            Looper.getMainLooper());
                    listening.add(provider);
                    keepNewest(locationManager.getLastKnownLocation(provider));
                }
            } catch (SecurityException e) {
                // Location permission not granted: no fix from this provider.
            } catch (IllegalArgumentException e) {
                // The device has no such provider.
            }
        }
    }

    private void keepNewest(Location fix) {
        if (fix != null && (location == null || fix.getTime() >= location.getTime())) {
            location = fix;
        }
    }

    /**
     * True once a position is known.
     */
    public boolean canGetLocation() {
        startUpdates();
        return location != null;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    @Override
    public void onLocationChanged(Location fix) {
        keepNewest(fix);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
