package com.twilio.video;

import android.content.Context;

/** Stand-in for Twilio Video's LocalVideoTrack (2.x-4.x API; no media or cloud rooms here): starts its capturer on create, stops it on release. */
public class LocalVideoTrack extends VideoTrack {
    private final VideoCapturer capturer;

    private LocalVideoTrack(VideoCapturer capturer) {
        this.capturer = capturer;
    }

    public static LocalVideoTrack create(Context context, boolean enabled, VideoCapturer capturer) {
        capturer.startCapture();
        return new LocalVideoTrack(capturer);
    }

    public void release() {
        capturer.stopCapture();
    }
}
