package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Play services location (no Play services on this host), handing on to
 * android.location.LocationManager: gives the two clients the app uses.
 */
public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
