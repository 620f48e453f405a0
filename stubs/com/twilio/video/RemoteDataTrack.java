package com.twilio.video;

/** Stand-in for Twilio Video's RemoteDataTrack (2.x-4.x API; no cloud room here, so none is ever made). */
public class RemoteDataTrack {
    RemoteDataTrack() {
    }
}
