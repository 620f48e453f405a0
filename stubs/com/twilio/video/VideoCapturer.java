package com.twilio.video;

/**
 * Stand-in for Twilio Video's VideoCapturer (2.x-4.x API; no media or cloud rooms here): a frame source that
 * a LocalVideoTrack starts when it is created and stops when it is released.
 */
public interface VideoCapturer {
    void startCapture();

    void stopCapture();
}
