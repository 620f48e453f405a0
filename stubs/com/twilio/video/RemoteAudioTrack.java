package com.twilio.video;

/** Stand-in for Twilio Video's RemoteAudioTrack (2.x-4.x API; no cloud room here, so none is ever made). */
public class RemoteAudioTrack {
    RemoteAudioTrack() {
    }
}
