package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Firebase Analytics' FirebaseAnalytics (the support-library era SDK is not served and
 * there is no analytics service here): every event and screen is written to the log (tag
 * "FirebaseAnalytics") and kept in order in one list per process, which {@link #getEvents()} returns.
 * A screen set with setCurrentScreen is kept as a "screen_view" event with the params
 * "firebase_screen" and "firebase_screen_class".
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final List<Event> events = new CopyOnWriteArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Event event = new Event(name, params == null ? new Bundle() : new Bundle(params));
        events.add(event);
        Log.i(TAG, "logEvent " + event);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Bundle params = new Bundle();
        params.putString("firebase_screen", screenName);
        params.putString("firebase_screen_class",
                screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName());
        logEvent("screen_view", params);
    }

    /** The events logged so far, oldest first. */
    public List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    /** One logged event: its name, its params and when it was logged. */
    public static final class Event {
        public final String name;
        public final Bundle params;
        public final long timeMillis = System.currentTimeMillis();

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(name).append(" {");
            String separator = "";
            for (String key : params.keySet()) {
                text.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
            return text.append('}').toString();
        }
    }
}
