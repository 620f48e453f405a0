package com.twilio.video;

/** Stand-in for Twilio Video's VideoRenderer (2.x-4.x API; no media or cloud rooms here): a target a video track draws into; no frames are drawn here. */
public interface VideoRenderer {
}
