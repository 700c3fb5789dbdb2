package com.google.android.gms.location;

/**
 * Stand-in for Play services location, handing on to android.location.LocationManager: the
 * success of SettingsClient.checkLocationSettings (the app reads nothing from it).
 */
public class LocationSettingsResponse {
}
