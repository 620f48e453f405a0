package com.twilio.video;

import android.content.Context;

/** Stand-in for Twilio Video's LocalAudioTrack (2.x-4.x API; no media or cloud rooms here): no audio is recorded, so release has nothing to free. */
public class LocalAudioTrack {
    private LocalAudioTrack() {
    }

    public static LocalAudioTrack create(Context context, boolean enabled) {
        return new LocalAudioTrack();
    }

    public void release() {
    }
}
