/*
 * Stands between the presenter and its attached views. Each view method is wrapped in a command,
 * recorded through mViewCommands according to its strategy, and then passed to every attached
 * view. Showing the permission page uses OneExecutionStateStrategy, and the call uses
 * SkipStrategy.
 */
package com.drarenex.app.presentation.main.map.cards.defibrillator

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `DefibrillatorCardView$$State` : MvpViewState<DefibrillatorCardView>(), DefibrillatorCardView {

    override fun showPhonePermissionRequired() {
        val command = ShowPhonePermissionRequiredCommand()
        mViewCommands.beforeApply(command)

        // With no view attached, the method stops after beforeApply and skips afterApply. A kept
        // command then waits for a view to attach, while a SkipStrategy call is dropped.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showPhonePermissionRequired()
        }

        mViewCommands.afterApply(command)
    }

    override fun performCall() {
        val command = PerformCallCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.performCall()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowPhonePermissionRequiredCommand : ViewCommand<DefibrillatorCardView>("showPhonePermissionRequired", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DefibrillatorCardView) {
            view.showPhonePermissionRequired()
        }
    }

    inner class PerformCallCommand : ViewCommand<DefibrillatorCardView>("performCall", SkipStrategy::class.java) {
        override fun apply(view: DefibrillatorCardView) {
            view.performCall()
        }
    }
}
