package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' VisibleRegion (play-services-maps is not served for the support
 * library): the rectangle of the map that the view shows.
 */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
