/*
 * Gives every Twilio Room.Listener callback an empty body, so subclasses of this open class
 * override only the connection, participant or recording events they need. Connection failures and
 * disconnect exceptions are ignored by default.
 */
package com.drarenex.app.domain.manager.network

import com.twilio.video.RemoteParticipant
import com.twilio.video.Room
import com.twilio.video.TwilioException

open class RoomConnectionListener : Room.Listener {
    override fun onConnectFailure(room: Room?, twilioException: TwilioException?) {}
    override fun onConnected(room: Room?) {}
    override fun onDisconnected(room: Room?, twilioException: TwilioException?) {}
    override fun onParticipantConnected(room: Room?, remoteParticipant: RemoteParticipant?) {}
    override fun onParticipantDisconnected(room: Room?, remoteParticipant: RemoteParticipant?) {}
    override fun onRecordingStarted(room: Room?) {}
    override fun onRecordingStopped(room: Room?) {}
}
