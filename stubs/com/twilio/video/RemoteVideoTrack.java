package com.twilio.video;

/** Stand-in for Twilio Video's RemoteVideoTrack (2.x-4.x API; no cloud room here): the operator's camera video, which VideoCloud sends. */
public class RemoteVideoTrack extends VideoTrack {
    RemoteVideoTrack() {
    }
}
