/*
 * Acts as the presenter's view. Each ProfileConfirmationView call is wrapped in a command,
 * recorded in the command queue and forwarded to every attached view. Where the strategy allows,
 * the command is kept so it can be replayed on views that attach later. Every method follows the
 * same order: beforeApply, an early return if no view is attached, delivery, then afterApply. The
 * strategy named on each command class decides what the queue keeps.
 */
package com.drarenex.app.presentation.main.confirmation

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.drarenex.app.domain.model.network.SaveLifeBackendExceptionDetails

class `ProfileConfirmationView$$State` : MvpViewState<ProfileConfirmationView>(),
        ProfileConfirmationView {

    override fun changeVerifyButtonEnabled(enabled: Boolean) {
        val command = ChangeVerifyButtonEnabledCommand(enabled)
        // Queueing comes before the view check, so a call made while no view is attached still
        // waits in the queue and is applied when a view attaches.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so one-time commands stay queued instead of being
        // dropped as already shown.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // Every attached view receives the call, not just one of them.
        for (view in mViews) {
            view.changeVerifyButtonEnabled(enabled)
        }

        // afterApply runs only after every attached view has received the call. For one-time
        // strategies this removes the command, so it is not replayed.
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy drops any earlier queued command of this type, so a view that
     * attaches later gets only the latest value. For example, calls with true and then false
     * replay just false.
     */
    inner class ChangeVerifyButtonEnabledCommand internal constructor(val enabled: Boolean) : com.arellomobile.mvp.viewstate.ViewCommand<ProfileConfirmationView>("changeVerifyButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileConfirmationView) {
            view.changeVerifyButtonEnabled(enabled)
        }
    }

    /**
     * The view is called directly here rather than through command.apply, and both routes end in
     * the same view method.
     */
    override fun showCodeRequestedMessage() {
        val command = ShowCodeRequestedMessageCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showCodeRequestedMessage()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy shows the message once, either now or on the next attach if no
     * view is present, and then forgets it.
     */
    inner class ShowCodeRequestedMessageCommand internal constructor() : com.arellomobile.mvp.viewstate.ViewCommand<ProfileConfirmationView>("showCodeRequestedMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileConfirmationView) {
            view.showCodeRequestedMessage()
        }
    }

    override fun showCodeWrongMessage() {
        val command = ShowCodeWrongMessageCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showCodeWrongMessage()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This is also one-shot, so a recreated view does not show the wrong-code message again.
     */
    inner class ShowCodeWrongMessageCommand internal constructor() : com.arellomobile.mvp.viewstate.ViewCommand<ProfileConfirmationView>("showCodeWrongMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileConfirmationView) {
            view.showCodeWrongMessage()
        }
    }

    override fun showCodeSentText() {
        val command = ShowCodeSentTextCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showCodeSentText()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowCodeSentTextCommand internal constructor() : com.arellomobile.mvp.viewstate.ViewCommand<ProfileConfirmationView>("showCodeSentText", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileConfirmationView) {
            view.showCodeSentText()
        }
    }

    override fun showSuccessDialog() {
        val command = ShowSuccessDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showSuccessDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * SingleStateStrategy clears the whole queue and keeps only this command. After success, a
     * reattached view therefore sees only the dialog, not the old progress or button state.
     */
    inner class ShowSuccessDialogCommand internal constructor() : com.arellomobile.mvp.viewstate.ViewCommand<ProfileConfirmationView>("showSuccessDialog", SingleStateStrategy::class.java) {
        override fun apply(view: ProfileConfirmationView) {
            view.showSuccessDialog()
        }
    }

    override fun showServerUnavailableDialog() {
        val command = ShowServerUnavailableDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showServerUnavailableDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Network error dialogs are one-shot, shown once on the current view or on the next one to
     * attach.
     */
    inner class ShowServerUnavailableDialogCommand internal constructor() : com.arellomobile.mvp.viewstate.ViewCommand<ProfileConfirmationView>("showServerUnavailableDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileConfirmationView) {
            view.showServerUnavailableDialog()
        }
    }

    override fun showNoNetworkDialog() {
        val command = ShowNoNetworkDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showNoNetworkDialog()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowNoNetworkDialogCommand internal constructor() : com.arellomobile.mvp.viewstate.ViewCommand<ProfileConfirmationView>("showNoNetworkDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileConfirmationView) {
            view.showNoNetworkDialog()
        }
    }

    override fun showValidationFailed(errorDetailsList: List<SaveLifeBackendExceptionDetails>) {
        val command = ShowValidationFailedCommand(errorDetailsList)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showValidationFailed(errorDetailsList)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the error list so that a view attaching before the command is applied still receives
     * the details.
     */
    inner class ShowValidationFailedCommand internal constructor(val errorDetailsList: List<SaveLifeBackendExceptionDetails>) : com.arellomobile.mvp.viewstate.ViewCommand<ProfileConfirmationView>("showValidationFailed", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileConfirmationView) {
            view.showValidationFailed(errorDetailsList)
        }
    }

    override fun showBadCredentialsDialog(message: String) {
        val command = ShowBadCredentialsDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showBadCredentialsDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The message travels inside the command, so a delayed delivery shows the same text.
     */
    inner class ShowBadCredentialsDialogCommand internal constructor(val message: String) : com.arellomobile.mvp.viewstate.ViewCommand<ProfileConfirmationView>("showBadCredentialsDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileConfirmationView) {
            view.showBadCredentialsDialog(message)
        }
    }

    override fun showWrongCodeDialog() {
        val command = ShowWrongCodeDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showWrongCodeDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This is one-shot like the other dialogs, so a recreated view does not show the wrong-code
     * dialog twice.
     */
    inner class ShowWrongCodeDialogCommand internal constructor() : com.arellomobile.mvp.viewstate.ViewCommand<ProfileConfirmationView>("showWrongCodeDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileConfirmationView) {
            view.showWrongCodeDialog()
        }
    }

    /**
     * Called by onSuccessActivated with false just before the success dialog.
     */
    override fun showProgress(visible: Boolean) {
        val command = ShowProgressCommand(visible)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showProgress(visible)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndStrategy keeps every call in order, so a later view replays each show and hide in
     * turn. The last one queued decides what stays visible, unless a SingleStateStrategy command
     * such as showSuccessDialog has cleared the queue.
     */
    inner class ShowProgressCommand internal constructor(val visible: Boolean) : com.arellomobile.mvp.viewstate.ViewCommand<ProfileConfirmationView>("showProgress", AddToEndStrategy::class.java) {
        override fun apply(view: ProfileConfirmationView) {
            view.showProgress(visible)
        }
    }
}
