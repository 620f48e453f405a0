package com.twilio.video;

import java.util.List;

/** Stand-in for Twilio Video's ConnectOptions (2.x-4.x API; no media or cloud rooms here): only the room name matters, since no media is sent. */
public class ConnectOptions {
    private final String roomName;

    private ConnectOptions(Builder builder) {
        roomName = builder.roomName;
    }

    String getRoomName() {
        return roomName;
    }

    public static class Builder {
        private String roomName = "";

        public Builder(String accessToken) {
        }

        public Builder roomName(String roomName) {
            this.roomName = roomName;
            return this;
        }

        public Builder videoTracks(List<LocalVideoTrack> videoTracks) {
            return this;
        }

        public Builder audioTracks(List<LocalAudioTrack> audioTracks) {
            return this;
        }

        public ConnectOptions build() {
            return new ConnectOptions(this);
        }
    }
}
