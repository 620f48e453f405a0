package com.twilio.video;

/**
 * Not Twilio's API: the video cloud's side of the Twilio stand-in, played by the start's
 * {@code operator} commands on the room the app connected to last. The operator who placed the
 * call waits in that room; joins sends the operator's camera video to the app, leaves hangs up,
 * fails makes the room's connection fail.
 */
public final class VideoCloud {
    static Room room;

    private VideoCloud() {
    }

    public static void operatorJoins() {
        RemoteParticipant operator = room().operator;
        if (operator == null) {
            throw new IllegalStateException("the operator has left");
        }
        if (operator.listener != null) {
            operator.listener.onVideoTrackSubscribed(operator, new RemoteVideoTrackPublication(), new RemoteVideoTrack());
        }
    }

    public static void operatorLeaves() {
        Room room = room();
        RemoteParticipant operator = room.operator;
        room.operator = null;
        room.listener.onParticipantDisconnected(room, operator);
    }

    public static void operatorFails() {
        Room room = room();
        room.state = Room.State.DISCONNECTED;
        room.listener.onConnectFailure(room, new TwilioException("The room's connection failed"));
    }

    private static Room room() {
        if (room == null || room.getState() == Room.State.DISCONNECTED) {
            throw new IllegalStateException("no video room is connected");
        }
        return room;
    }
}
