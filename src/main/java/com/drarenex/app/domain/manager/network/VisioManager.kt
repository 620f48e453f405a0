/*
 * Manages one video room connection and its local media through the Twilio Video SDK. Connecting
 * creates back-camera capture plus local audio and video tracks, hands them to the room and
 * returns the video track for rendering. The flash methods change parameters on the camera that
 * connecting created. Releasing tracks and leaving the room are separate calls, so a full teardown
 * needs both releaseResources and disconnect.
 */
package com.drarenex.app.domain.manager.network

import android.content.Context

import com.twilio.video.CameraCapturer
import com.twilio.video.ConnectOptions
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalVideoTrack
import com.twilio.video.Room
import com.twilio.video.Video

class VisioManager() {
    private var localVideoTrack: LocalVideoTrack? = null
    private var localAudioTrack: LocalAudioTrack? = null
    private var _connectedRoom: Room? = null
    internal var cameraCapturer: CameraCapturer? = null

    /**
     * CONNECTING counts as connected, so this is true while a join is still in progress and false
     * when no room exists.
     */
    fun getConnected(): Boolean {
        return _connectedRoom?.state == Room.State.CONNECTED ||
                _connectedRoom?.state == Room.State.CONNECTING
    }

    @Synchronized
    fun connectToVideoRoom(
            context: Context,
            roomName: String,
            accessToken: String,
            listener: Room.Listener
    ): LocalVideoTrack? {
        // Calls made while a room is connecting or connected create nothing new and just return
        // the existing track. @Synchronized keeps this check and the creation below atomic across
        // threads.
        if (_connectedRoom?.state != Room.State.CONNECTED && _connectedRoom?.state != Room.State.CONNECTING) {
            // Frees tracks left from an earlier session before new ones replace the references.
            releaseResources()
            cameraCapturer = CameraCapturer(context, CameraCapturer.CameraSource.BACK_CAMERA)
            localVideoTrack = LocalVideoTrack.create(context, true, cameraCapturer!!)
            localAudioTrack = LocalAudioTrack.create(context, true)
            val connectOptions = ConnectOptions.Builder(accessToken)
                    .roomName(roomName)
                    .videoTracks(listOf(localVideoTrack))
                    .audioTracks(listOf(localAudioTrack))
                    .build()
            _connectedRoom = Video.connect(context, connectOptions, listener)
        }
        return localVideoTrack
    }

    fun enableFlashLight() {
        cameraCapturer?.updateCameraParameters {
            // Prefers "torch" and falls back to "on"; if neither is supported, or the camera has no
            // flash, the flash mode is left unchanged.
            if (it.supportedFlashModes?.contains("torch") == true) {
                it.flashMode = "torch"
            } else if (it.supportedFlashModes?.contains("on") == true) {
                it.flashMode = "on"
            }
        }
    }

    /**
     * Only switches to "off" when the camera reports that mode, otherwise the flash mode stays as
     * it was.
     */
    fun disableFlashLight() {
        cameraCapturer?.updateCameraParameters {
            if (it.supportedFlashModes?.contains("off") == true) {
                it.flashMode = "off"
            }
        }
    }

    /**
     * Nulling after release makes repeated calls harmless. The camera capturer and the room are
     * kept.
     */
    fun releaseResources() {
        localVideoTrack?.release()
        localVideoTrack = null
        localAudioTrack?.release()
        localAudioTrack = null
    }

    fun disconnect() {
        _connectedRoom?.disconnect()
        _connectedRoom = null
    }
}
