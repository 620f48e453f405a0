/*
 * Adapts the Twilio Video RemoteParticipant.Listener interface by giving each of its callbacks an
 * empty body. A subclass of this open class overrides only the audio, data or video track events
 * it needs, and the rest do nothing.
 */
package com.drarenex.app.domain.manager.network

import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.TwilioException

/**
 * Every parameter is declared nullable, so overrides must handle null participants, publications,
 * tracks and exceptions.
 */
open class ParticipantListener : RemoteParticipant.Listener {
    /**
     * The seven audio track callbacks start here, and all of them are no-ops.
     */
    override fun onAudioTrackDisabled(participant: RemoteParticipant?, audioTrackPublication: RemoteAudioTrackPublication?) {}
    override fun onAudioTrackEnabled(participant: RemoteParticipant?, audioTrackPublication: RemoteAudioTrackPublication?) {}
    override fun onAudioTrackPublished(participant: RemoteParticipant?, audioTrackPublication: RemoteAudioTrackPublication?) {}
    override fun onAudioTrackSubscribed(participant: RemoteParticipant?, audioTrackPublication: RemoteAudioTrackPublication?, audioTrack: RemoteAudioTrack?) {}
    /**
     * A failed audio subscription is dropped without logging or rethrowing unless a subclass
     * overrides this.
     */
    override fun onAudioTrackSubscriptionFailed(participant: RemoteParticipant?, audioTrackPublication: RemoteAudioTrackPublication?, exception: TwilioException?) {}
    override fun onAudioTrackUnpublished(participant: RemoteParticipant?, audioTrackPublication: RemoteAudioTrackPublication?) {}
    override fun onAudioTrackUnsubscribed(participant: RemoteParticipant?, audioTrackPublication: RemoteAudioTrackPublication?, audioTrack: RemoteAudioTrack?) {}
    /**
     * The five data track callbacks have no enabled or disabled pair, unlike audio and video.
     */
    override fun onDataTrackPublished(participant: RemoteParticipant?, dataTrackPublication: RemoteDataTrackPublication?) {}
    override fun onDataTrackSubscribed(participant: RemoteParticipant?, dataTrackPublication: RemoteDataTrackPublication?, dataTrack: RemoteDataTrack?) {}
    /**
     * A failed data subscription is likewise ignored unless overridden.
     */
    override fun onDataTrackSubscriptionFailed(participant: RemoteParticipant?, dataTrackPublication: RemoteDataTrackPublication?, exception: TwilioException?) {}
    override fun onDataTrackUnpublished(participant: RemoteParticipant?, dataTrackPublication: RemoteDataTrackPublication?) {}
    override fun onDataTrackUnsubscribed(participant: RemoteParticipant?, dataTrackPublication: RemoteDataTrackPublication?, dataTrack: RemoteDataTrack?) {}
    /**
     * The seven video callbacks mirror the audio ones in name and order.
     */
    override fun onVideoTrackDisabled(participant: RemoteParticipant?, videoTrackPublication: RemoteVideoTrackPublication?) {}
    override fun onVideoTrackEnabled(participant: RemoteParticipant?, videoTrackPublication: RemoteVideoTrackPublication?) {}
    override fun onVideoTrackPublished(participant: RemoteParticipant?, videoTrackPublication: RemoteVideoTrackPublication?) {}
    override fun onVideoTrackSubscribed(participant: RemoteParticipant?, videoTrackPublication: RemoteVideoTrackPublication?, videoTrack: RemoteVideoTrack?) {}
    /**
     * A failed video subscription exception is discarded here, the same as for audio and data.
     */
    override fun onVideoTrackSubscriptionFailed(participant: RemoteParticipant?, videoTrackPublication: RemoteVideoTrackPublication?, exception: TwilioException?) {}
    override fun onVideoTrackUnpublished(participant: RemoteParticipant?, videoTrackPublication: RemoteVideoTrackPublication?) {}
    override fun onVideoTrackUnsubscribed(participant: RemoteParticipant?, videoTrackPublication: RemoteVideoTrackPublication?, videoTrack: RemoteVideoTrack?) {}
}
