package com.twilio.video;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Twilio Video's Room (2.x-4.x API; no cloud room here): made CONNECTING by
 * Video.connect, it becomes CONNECTED and reports onConnected through the listener on the main
 * looper; disconnect() makes it DISCONNECTED and reports onDisconnected the same way. The operator
 * who placed the call is its one remote participant once they join; {@link VideoCloud} plays the
 * operator's side.
 */
public class Room {
    public enum State {
        CONNECTING,
        CONNECTED,
        DISCONNECTED
    }

    public interface Listener {
        void onConnected(Room room);

        void onConnectFailure(Room room, TwilioException twilioException);

        void onDisconnected(Room room, TwilioException twilioException);

        void onParticipantConnected(Room room, RemoteParticipant remoteParticipant);

        void onParticipantDisconnected(Room room, RemoteParticipant remoteParticipant);

        void onRecordingStarted(Room room);

        void onRecordingStopped(Room room);
    }

    private final String name;
    final Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    volatile State state = State.CONNECTING;
    RemoteParticipant operator;

    Room(String name, Listener listener) {
        this.name = name;
        this.listener = listener;
        VideoCloud.room = this;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state == State.CONNECTING) {
                    state = State.CONNECTED;
                    Log.i("Room", "Connected to room " + Room.this.name);
                    Room.this.listener.onConnected(Room.this);
                }
            }
        });
    }

    public State getState() {
        return state;
    }

    public List<RemoteParticipant> getRemoteParticipants() {
        return operator == null ? Collections.<RemoteParticipant>emptyList() : Collections.singletonList(operator);
    }

    public void disconnect() {
        if (state == State.DISCONNECTED) {
            return;
        }
        state = State.DISCONNECTED;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("Room", "Disconnected from room " + name);
                listener.onDisconnected(Room.this, null);
            }
        });
    }
}
