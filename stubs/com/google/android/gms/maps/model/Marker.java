package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Google Maps' Marker (play-services-maps is not served for the support library): a
 * marker on a GoogleMap; every change is reported to the map, which draws it.
 */
public final class Marker {
    /** The map a marker belongs to (the GoogleMap stand-in implements it). */
    public interface Host {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);

        void onShowInfoWindow(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private final String snippet;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.onMarkerChanged(this);
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.onMarkerChanged(this);
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void remove() {
        host.onMarkerRemoved(this);
    }

    public void showInfoWindow() {
        host.onShowInfoWindow(this);
    }

    /** The marker's image, or null for the map's default marker. */
    public Bitmap getIconBitmap(Context context) {
        return icon == null ? null : icon.toBitmap(context);
    }
}
