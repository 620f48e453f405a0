package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationCallback (no Play services app runs on the host): receives the
 * locations of a request.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
