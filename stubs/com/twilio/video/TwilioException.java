package com.twilio.video;

/** Stand-in for Twilio Video's TwilioException (2.x-4.x API; no media or cloud rooms here): an error a room or track reports. */
public class TwilioException extends Exception {
    public TwilioException(String message) {
        super(message);
    }
}
