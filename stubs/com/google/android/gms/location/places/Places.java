package com.google.android.gms.location.places;

import android.content.Context;

/**
 * Stand-in for Play services' Places (play-services-places' GeoDataClient API is not served): hands
 * out the client that autocompletes addresses from the address list on the classpath.
 */
public final class Places {
    private Places() {
    }

    public static GeoDataClient getGeoDataClient(Context context, PlacesOptions options) {
        return new GeoDataClient();
    }
}
