package com.google.android.gms.location.places;

/**
 * Stand-in for Play services' PlacesOptions (play-services-places' GeoDataClient API is not served):
 * options of a Places client; callers pass null, the defaults.
 */
public final class PlacesOptions {
    private PlacesOptions() {
    }
}
