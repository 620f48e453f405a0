/*
 * Forwards the two DefibrillatorDetailsView calls to every attached view and records each one as a
 * Moxy command, so the strategy on its command class decides whether a view that attaches later
 * sees it again. Each method builds its command, records it and returns early if no view is
 * attached. Otherwise it calls every view and then reports the command as applied.
 */
package com.drarenex.app.presentation.main.defibrillatordetails

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `DefibrillatorDetailsView$$State` : MvpViewState<DefibrillatorDetailsView>(),
        DefibrillatorDetailsView {

    override fun showPhonePermissionRequired() {
        val command = ShowPhonePermissionRequiredCommand()
        // The command is recorded before the view check, so a command issued with no view attached
        // can still be replayed later.
        mViewCommands.beforeApply(command)
        // With no views, afterApply is never reached for this command.
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.showPhonePermissionRequired()
        }
        mViewCommands.afterApply(command)
    }


    override fun performCall() {
        val command = PerformCallCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.performCall()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy keeps this command out of the replay queue, so a call made while no view is
     * attached is dropped rather than performed later.
     */
    inner class PerformCallCommand : ViewCommand<DefibrillatorDetailsView>("performCall", SkipStrategy::class.java) {
        override fun apply(view: DefibrillatorDetailsView) {
            view.performCall()
        }
    }



    inner class ShowPhonePermissionRequiredCommand : ViewCommand<DefibrillatorDetailsView>("showPhonePermissionRequired", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DefibrillatorDetailsView) {
            view.showPhonePermissionRequired()
        }
    }

}
