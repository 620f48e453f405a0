/*
 * Implements VisioView as a Moxy view state that forwards each call to the attached views and
 * records it as a command for a view that attaches later. Every method builds a command, passes it
 * to mViewCommands.beforeApply, and then, only when at least one view is attached, calls the same
 * method on each view and then afterApply. Each command uses OneExecutionStateStrategy, the same
 * as the annotations on VisioView, so it is delivered once and then dropped. The inner command
 * classes hold the call's arguments and repeat the view call in apply.
 */
package com.drarenex.app.presentation.visio.fragment

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.drarenex.app.data.permissions.Permission
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteVideoTrack

class `VisioView$$State`: MvpViewState<VisioView>(), VisioView {

    override fun startVisio(roomName: String, accessToken: String) {
        val command = StartVisioCommand(roomName, accessToken)
        // beforeApply lets the strategy store the command first. With the one-execution strategy
        // it stays queued until afterApply removes it.
        mViewCommands.beforeApply(command)
        // With a null or empty view list, the loop and afterApply are skipped, so the stored
        // command waits for the next attach. For example, onVisioReady sent while the fragment is
        // detached is applied once when it attaches again.
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.startVisio(roomName, accessToken)
            }
            // Called once, after every attached view has run the method, so the command is removed
            // only after it has been delivered.
            mViewCommands.afterApply(command)
        }
    }

    override fun onVisioReady(videoTrack: LocalVideoTrack) {
        val command = OnVisioReadyCommand(videoTrack)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.onVisioReady(videoTrack)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The remote track goes through the same record-then-deliver path, so a track that arrives
     * while detached is not lost.
     */
    override fun onVisioConnected(videoTrack: RemoteVideoTrack) {
        val command = OnVisioConnectedCommand(videoTrack)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.onVisioConnected(videoTrack)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Commands without arguments follow the same pattern; a new instance is created per call, so
     * two errors in a row queue two commands.
     */
    override fun onVisioConnectionError() {
        val command = OnVisioConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.onVisioConnectionError()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun onParticipantDisconnected() {
        val command = OnParticipantDisconnectedCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views){
                view.onParticipantDisconnected()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun onVisioDisconnected() {
        val command = OnVisioDisconnectedCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.onVisioDisconnected()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Permission results sent by the presenter's event bus handlers pass through here like any
     * other command.
     */
    override fun onPermissionGranted(permission: Permission) {
        val command = OnPermissionGrantedCommand(permission)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.onPermissionGranted(permission)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun onPermissionDenied(permission: Permission) {
        val command = OnPermissionDeniedCommand(permission)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            for (view in views) {
                view.onPermissionDenied(permission)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The string is the command's tag, and the strategy class decides how long the queue keeps the
     * command.
     */
    inner class StartVisioCommand(val roomName: String, val accessToken: String): ViewCommand<VisioView>("startVisio", OneExecutionStateStrategy::class.java) {

        /**
         * Used when Moxy replays the queued command to a view that attaches after the call was
         * made.
         */
        override fun apply(view: VisioView) {
            view.startVisio(roomName, accessToken)
        }
    }

    inner class OnVisioReadyCommand(val videoTrack: LocalVideoTrack): ViewCommand<VisioView>("onVisioReady", OneExecutionStateStrategy::class.java) {

        override fun apply(view: VisioView) {
            view.onVisioReady(videoTrack)
        }
    }

    inner class OnVisioConnectedCommand(val videoTrack: RemoteVideoTrack): ViewCommand<VisioView>("onVisioConnected", OneExecutionStateStrategy::class.java) {

        override fun apply(view: VisioView) {
            view.onVisioConnected(videoTrack)
        }
    }

    inner class OnVisioConnectionErrorCommand: ViewCommand<VisioView>("onVisioConnectionError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: VisioView) {
            view.onVisioConnectionError()
        }
    }

    inner class OnParticipantDisconnectedCommand: ViewCommand<VisioView>("onParticipantDisconnected", OneExecutionStateStrategy::class.java) {

        override fun apply(view: VisioView) {
            view.onParticipantDisconnected()
        }
    }

    inner class OnVisioDisconnectedCommand: ViewCommand<VisioView>("onVisioDisconnected", OneExecutionStateStrategy::class.java) {

        override fun apply(view: VisioView) {
            view.onVisioDisconnected()
        }
    }

    /**
     * Holds the permission so that a replay after reattach passes the same value the original call
     * had.
     */
    inner class OnPermissionGrantedCommand(val permission: Permission): ViewCommand<VisioView>("onPermissionGranted", OneExecutionStateStrategy::class.java) {

        override fun apply(view: VisioView) {
            view.onPermissionGranted(permission)
        }
    }

    inner class OnPermissionDeniedCommand(val permission: Permission): ViewCommand<VisioView>("onPermissionDenied", OneExecutionStateStrategy::class.java) {

        override fun apply(view: VisioView) {
            view.onPermissionDenied(permission)
        }
    }
}
