/*
 * Stands between AlertCardPresenter and its view: each AlertCardView call becomes a ViewCommand
 * that is handed to mViewCommands, applied to every attached view, then reported back. Every
 * command uses the one-execution strategy, so beforeApply queues it and afterApply removes it once
 * it has run. A command issued while no view is attached stays queued, and the next view to attach
 * gets it once. The inner command classes hold each call's arguments so the call can be replayed
 * later.
 */
package com.drarenex.app.presentation.main.map.cards.alert

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.drarenex.app.data.network.model.Alert
import com.drarenex.app.domain.model.network.SaveLifeBackendExceptionDetails

open class `AlertCardView$$State` : MvpViewState<AlertCardView>(),
    AlertCardView {

    override fun showCancelDialog() = ShowCancelDialogCommand().run {
        mViewCommands.beforeApply(this)

        // With no views there is nothing to apply, so the early return skips afterApply and leaves
        // the command queued. Without this check, a command sent before the card's view attaches
        // would be applied to nobody and then removed.
        if (mViews == null || mViews.isEmpty()) return@run
        // Each attached view gets the call directly; the command object is what the queue keeps.
        mViews.forEach(AlertCardView::showCancelDialog)
        mViewCommands.afterApply(this)
    }

    override fun showAcceptance() = ShowAcceptanceCommand().run {
        mViewCommands.beforeApply(this)

        if (mViews == null || mViews.isEmpty()) return@run
        mViews.forEach(AlertCardView::showAcceptance)
        mViewCommands.afterApply(this)
    }

    /**
     * The address and extra info are captured in the command, so a replay passes the values from
     * the time of the call.
     */
    override fun showAlertArrival(address: String?, additionalInfo: String?) = ShowAlertArrivalCommand(address, additionalInfo).run {
        mViewCommands.beforeApply(this)

        if (mViews == null || mViews.isEmpty()) return@run
        mViews.forEach { it.showAlertArrival(address, additionalInfo) }
        mViewCommands.afterApply(this)
    }

    override fun showDefibrillatorArrival(address: String?) = ShowDefibrillatorArrivalCommand(address).run {
        mViewCommands.beforeApply(this)

        if (mViews == null || mViews.isEmpty()) return@run
        mViews.forEach { it.showDefibrillatorArrival(address) }
        mViewCommands.afterApply(this)
    }

    override fun showFinish(additionalInfo: String?) = ShowFinishCommand(additionalInfo).run {
        mViewCommands.beforeApply(this)

        if (mViews == null || mViews.isEmpty()) return@run
        mViews.forEach { it.showFinish(additionalInfo) }
        mViewCommands.afterApply(this)
    }

    /**
     * The Alert returned by the server travels inside the command. If no view is attached, the
     * navigation service starts only when a view attaches and the queued command is replayed.
     */
    override fun startNavigationService(alert: Alert) = StartNavigationServiceCommand(alert).run {
        mViewCommands.beforeApply(this)

        if (mViews == null || mViews.isEmpty()) return@run
        mViews.forEach { it.startNavigationService(alert) }
        mViewCommands.afterApply(this)
    }

    /**
     * The presenter sends this on any failure of accept or arrive. Like every method here, it
     * returns Unit, the value of the run block.
     */
    override fun showServerUnavailableDialog() = ShowServerUnavailableDialogCommand().run {
        mViewCommands.beforeApply(this)

        if (mViews == null || mViews.isEmpty()) return@run
        mViews.forEach { it.showServerUnavailableDialog() }

        mViewCommands.afterApply(this)
    }

    /**
     * Inherited from ErrorHandleView, as are showServerUnavailableDialog and the three methods
     * after this one; all follow the same queue rules.
     */
    override fun showNoNetworkDialog() = ShowNoNetworkDialogCommand().run {
        mViewCommands.beforeApply(this)

        if (mViews == null || mViews.isEmpty()) return@run
        mViews.forEach { it.showNoNetworkDialog() }

        mViewCommands.afterApply(this)
    }

    /**
     * The command keeps the list it is given without copying it, so a replay passes that same
     * list.
     */
    override fun showValidationFailed(errorDetailsList: List<SaveLifeBackendExceptionDetails>) = ShowValidationFailedCommand(errorDetailsList).run {
        mViewCommands.beforeApply(this)

        if (mViews == null || mViews.isEmpty()) return@run
        mViews.forEach { it.showValidationFailed(errorDetailsList) }

        mViewCommands.afterApply(this)
    }

    override fun showBadCredentialsDialog(message: String) = ShowBadCredentialsDialogCommand(message).run {
        mViewCommands.beforeApply(this)

        if (mViews == null || mViews.isEmpty()) return@run
        mViews.forEach { it.showBadCredentialsDialog(message) }

        mViewCommands.afterApply(this)
    }

    override fun showWrongCodeDialog() = ShowWrongCodeDialogCommand().run {
        mViewCommands.beforeApply(this)

        if (mViews == null || mViews.isEmpty()) return@run
        mViews.forEach { it.showWrongCodeDialog() }

        mViewCommands.afterApply(this)
    }

    /**
     * Each command's tag is its method name, and its strategy matches the one declared on
     * AlertCardView, so the queue treats every command as run-once.
     */
    inner class ShowCancelDialogCommand : ViewCommand<AlertCardView>(
        "showCancelDialog",
        OneExecutionStateStrategy::class.java
    ) {
        /**
         * The queue calls apply when replaying to a newly attached view; it repeats the original
         * call with the stored arguments.
         */
        override fun apply(view: AlertCardView) {
            view.showCancelDialog()
        }
    }

    inner class ShowAcceptanceCommand : ViewCommand<AlertCardView>(
        "showAcceptance",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AlertCardView) {
            view.showAcceptance()
        }
    }

    /**
     * Both strings may be null and are passed on unchanged.
     */
    inner class ShowAlertArrivalCommand(
        val address: String?,
        val additionalInfo: String?
    ) : ViewCommand<AlertCardView>(
        "showAlertArrival",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AlertCardView) {
            view.showAlertArrival(address, additionalInfo)
        }
    }

    inner class ShowDefibrillatorArrivalCommand(val address: String?) : ViewCommand<AlertCardView>(
        "showDefibrillatorArrival",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AlertCardView) {
            view.showDefibrillatorArrival(address)
        }
    }

    inner class ShowFinishCommand(val additionalInfo: String?) : ViewCommand<AlertCardView>(
        "showFinish",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AlertCardView) {
            view.showFinish(additionalInfo)
        }
    }

    /**
     * Holds the full Alert, so a replay starts navigation for the same alert object.
     */
    inner class StartNavigationServiceCommand(val alert: Alert) : ViewCommand<AlertCardView>(
        "startNavigationService",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AlertCardView) {
            view.startNavigationService(alert)
        }
    }

    inner class ShowServerUnavailableDialogCommand : ViewCommand<AlertCardView>(
        "showServerUnavailableDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AlertCardView) {
            view.showServerUnavailableDialog()
        }
    }

    inner class ShowNoNetworkDialogCommand : ViewCommand<AlertCardView>(
        "showNoNetworkDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AlertCardView) {
            view.showNoNetworkDialog()
        }
    }

    inner class ShowValidationFailedCommand(val errorDetailsList: List<SaveLifeBackendExceptionDetails>) : ViewCommand<AlertCardView>(
        "showValidationFailed",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AlertCardView) {
            view.showValidationFailed(errorDetailsList)
        }
    }

    inner class ShowBadCredentialsDialogCommand(val message: String) : ViewCommand<AlertCardView>(
        "showBadCredentialsDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AlertCardView) {
            view.showBadCredentialsDialog(message)
        }
    }

    /**
     * The last of the ErrorHandleView commands; it has no arguments, and each instance shows the
     * dialog once.
     */
    inner class ShowWrongCodeDialogCommand : ViewCommand<AlertCardView>(
        "showWrongCodeDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AlertCardView) {
            view.showWrongCodeDialog()
        }
    }
}
