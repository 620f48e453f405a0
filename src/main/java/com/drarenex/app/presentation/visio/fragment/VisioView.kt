/*
 * Declares the callbacks the video call screen receives: a request to start a call, the local and
 * remote video tracks, connection error and disconnection notices, and permission results. Every
 * method uses OneExecutionStateStrategy, so a call reaches the view once and is not replayed on
 * later reattaches. A call made while no view is attached is delivered on the next attach.
 */
package com.drarenex.app.presentation.visio.fragment

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.drarenex.app.data.permissions.Permission
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteVideoTrack

interface VisioView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startVisio(roomName: String, accessToken: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onVisioReady(videoTrack: LocalVideoTrack)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onVisioConnected(videoTrack: RemoteVideoTrack)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onVisioConnectionError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onParticipantDisconnected()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onVisioDisconnected()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onPermissionGranted(permission: Permission)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onPermissionDenied(permission: Permission)
}
