package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationRequest (no Play services app runs on the host): how often, how
 * far apart and how many times locations are wanted.
 */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long fastestInterval = 600000;
    private boolean explicitFastestInterval;
    float smallestDisplacement;
    int numUpdates = Integer.MAX_VALUE;

    /**
     * Locations come as the provider has them, at most once per fastest interval; unless that is set
     * on its own, it is a sixth of this interval.
     */
    public LocationRequest setInterval(long millis) {
        if (!explicitFastestInterval) {
            fastestInterval = (long) (millis / 6.0);
        }
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        explicitFastestInterval = true;
        fastestInterval = millis;
        return this;
    }

    /** Batching delay; locations are delivered one by one here, so there is nothing to delay. */
    public LocationRequest setMaxWaitTime(long millis) {
        return this;
    }

    /** Every priority is served by the GPS provider here. */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }
}
