package com.google.android.gms.location;

/**
 * Stand-in for Play services location, handing on to android.location.LocationManager: receives
 * the fixes FusedLocationProviderClient passes on.
 */
public abstract class LocationCallback {
    public abstract void onLocationResult(LocationResult locationResult);
}
