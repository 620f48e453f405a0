package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** Stand-in for Crashlytics' kit (not served; no reporting service here, crashes go to the log only). */
public class Crashlytics extends Kit {
    @Override
    public String toString() {
        return "Crashlytics";
    }
}
