package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings (play-services-maps is not served for the support library):
 * the map's on-screen controls; the stand-in draws no my-location button.
 */
public final class UiSettings {
    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
