/*
 * Records each MapView call as a command in a queue and forwards it to every attached view, so
 * that a view attaching later is brought up to date by replaying the queue. Each interface method
 * builds its command and lets mViewCommands apply that command's strategy to the queue through
 * beforeApply. It then calls the same method on each view in mViews and lets afterApply finish the
 * strategy. The inner command classes pair a method name with a strategy class and reissue the
 * call in apply during a replay. mViewCommands and mViews are shared state from MvpViewState, and
 * beforeApply must run before the views are called.
 */
package com.drarenex.app.presentation.main.map

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.drarenex.app.domain.model.network.SaveLifeBackendExceptionDetails

// Moxy finds the view state of MapView by this class name.
class `MapView$$State` : MvpViewState<MapView>(), MapView {

    /**
     * Every method below follows the same pattern: build the command, queue it under its strategy,
     * deliver it to the live views, then run afterApply.
     */
    override fun showProgress(visible: Boolean) {
        val command = ShowProgressCommand(visible)
        // The command is queued even when no view is attached, and that is what lets a later
        // attach replay it.
        mViewCommands.beforeApply(command)
        // With no view attached, the method returns before afterApply, so the command stays queued
        // until a view attaches and the replay delivers it.
        if (mViews == null || mViews.isEmpty()) return

        // mViews is checked just above, so the non-null assertion here cannot throw.
        for (view in mViews!!) {
            view.showProgress(visible)
        }
        // afterApply runs only after every view has received the call; for one-shot strategies
        // this is where the library drops the command so it is not replayed again.
        mViewCommands.afterApply(command)
    }

    override fun requestLocationPermission() {
        val command = RequestLocationPermissionCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews!!) {
            view.requestLocationPermission()
        }
        mViewCommands.afterApply(command)
    }

    override fun requestLocationFeature() {
        val command = RequestLocationFeatureCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews!!) {
            view.requestLocationFeature()
        }
        mViewCommands.afterApply(command)
    }

    override fun requestVisioPermissions() {
        val command = RequestVisioPermissionsCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews!!) {
            view.requestVisioPermissions()
        }
        mViewCommands.afterApply(command)
    }

    override fun showServerUnavailableDialog() {
        val command = ShowServerUnavailableDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews!!) {
            view.showServerUnavailableDialog()
        }
        mViewCommands.afterApply(command)
    }

    override fun showNoNetworkDialog() {
        val command = ShowNoNetworkDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews!!) {
            view.showNoNetworkDialog()
        }
        mViewCommands.afterApply(command)
    }

    override fun showValidationFailed(errorDetailsList: List<SaveLifeBackendExceptionDetails>) {
        val command = ShowValidationFailedCommand(errorDetailsList)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews!!) {
            view.showValidationFailed(errorDetailsList)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The message string is captured in the command, so a view that attaches later receives the
     * same text.
     */
    override fun showBadCredentialsDialog(message: String) {
        val command = ShowBadCredentialsDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews!!) {
            view.showBadCredentialsDialog(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showDefibrillatorLoadFailedDialog() {
        val command = ShowDefibrillatorLoadFailedDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews!!) {
            view.showDefibrillatorLoadFailedDialog()
        }
        mViewCommands.afterApply(command)
    }

    override fun showWrongCodeDialog() {
        val command = ShowWrongCodeDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews!!) {
            view.showWrongCodeDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Uses AddToEndStrategy, so every call is kept in order: after showProgress(true) and then
     * showProgress(false), both stay queued and a replay ends with the progress hidden.
     */
    inner class ShowProgressCommand internal constructor(val visible: Boolean) : ViewCommand<MapView>(
        "showProgress", AddToEndStrategy::class.java
    ) {
        override fun apply(view: MapView) {
            view.showProgress(visible)
        }
    }

    /**
     * AddToEndSingleStrategy drops any earlier command of this type before adding the new one, so
     * a replay asks for the permission once, not once per call.
     */
    inner class RequestLocationPermissionCommand internal constructor() : ViewCommand<MapView>(
        "requestLocationPermission", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MapView) {
            view.requestLocationPermission()
        }
    }

    inner class RequestLocationFeatureCommand internal constructor() : ViewCommand<MapView>(
        "requestLocationFeature", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MapView) {
            view.requestLocationFeature()
        }
    }

    inner class RequestVisioPermissionsCommand internal constructor() : ViewCommand<MapView>(
        "requestVisioPermissions", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: MapView) {
            view.requestVisioPermissions()
        }
    }

    /**
     * OneExecutionStateStrategy shows the dialog once and removes the command in afterApply, so a
     * view that attaches later does not see it again.
     */
    inner class ShowServerUnavailableDialogCommand internal constructor() : ViewCommand<MapView>(
        "showServerUnavailableDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MapView) {
            view.showServerUnavailableDialog()
        }
    }

    inner class ShowNoNetworkDialogCommand internal constructor() : ViewCommand<MapView>(
        "showNoNetworkDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MapView) {
            view.showNoNetworkDialog()
        }
    }

    /**
     * The error list is held by the command until a view receives it, and then it is shown only
     * once.
     */
    inner class ShowValidationFailedCommand internal constructor(val errorDetailsList: List<SaveLifeBackendExceptionDetails>) : ViewCommand<MapView>(
        "showValidationFailed", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MapView) {
            view.showValidationFailed(errorDetailsList)
        }
    }

    inner class ShowBadCredentialsDialogCommand internal constructor(val message: String) : ViewCommand<MapView>(
        "showBadCredentialsDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MapView) {
            view.showBadCredentialsDialog(message)
        }
    }

    /**
     * SingleStateStrategy clears the whole queue before adding this command, so a newly attached
     * view afterwards gets only this dialog, without earlier progress or permission commands.
     */
    inner class ShowDefibrillatorLoadFailedDialogCommand internal constructor() : ViewCommand<MapView>(
        "showDefibrillatorLoadFailedDialog", SingleStateStrategy::class.java
    ) {
        override fun apply(view: MapView) {
            view.showDefibrillatorLoadFailedDialog()
        }
    }

    inner class ShowWrongCodeDialogCommand internal constructor() : ViewCommand<MapView>(
        "showWrongCodeDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MapView) {
            view.showWrongCodeDialog()
        }
    }

}
