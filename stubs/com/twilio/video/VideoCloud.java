package com.twilio.video;

/**
 * Not Twilio's API: the video cloud's side of the Twilio stand-in, played by the start's
 * {@code operator} commands on the room the app connected to last. Joins brings the operator who
 * placed the call into that room (the app is told of the new participant) and sends the
 * operator's camera video to the app, leaves hangs up, fails makes the room's connection fail.
 */
public final class VideoCloud {
    static Room room;

    private VideoCloud() {
    }

    /** Returns the operator's video, or null if the app set no listener on the operator. */
    public static RemoteVideoTrack operatorJoins() {
        Room room = room();
        RemoteParticipant operator = room.operator;
        if (operator == null) {
            operator = room.operator = new RemoteParticipant();
            room.listener.onParticipantConnected(room, operator);
        }
        if (operator.listener == null) {
            return null;
        }
        RemoteVideoTrack video = new RemoteVideoTrack();
        operator.listener.onVideoTrackSubscribed(operator, new RemoteVideoTrackPublication(), video);
        return video;
    }

    public static void operatorLeaves() {
        Room room = room();
        RemoteParticipant operator = room.operator;
        if (operator == null) {
            throw new IllegalStateException("the operator is not in the room");
        }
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
