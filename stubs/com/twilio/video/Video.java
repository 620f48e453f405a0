package com.twilio.video;

import android.content.Context;

/** Stand-in for Twilio Video's Video entry point (2.x-4.x API; no cloud room here): connect gives a Room that connects through the listener. */
public abstract class Video {
    private Video() {
    }

    public static Room connect(Context context, ConnectOptions connectOptions, Room.Listener roomListener) {
        return new Room(connectOptions.getRoomName(), roomListener);
    }
}
