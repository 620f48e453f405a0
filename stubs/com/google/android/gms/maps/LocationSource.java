package com.google.android.gms.maps;

import android.location.Location;

/**
 * Stand-in for Google Maps' LocationSource (play-services-maps is not served for the support
 * library): feeds the my-location layer while it is active.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
