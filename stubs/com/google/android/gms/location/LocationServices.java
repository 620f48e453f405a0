package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Play services' LocationServices (no Play services app runs on the host): hands out
 * the fused location client, here backed by the platform LocationManager.
 */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
