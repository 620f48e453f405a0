/*
 * Queues and forwards NoAlertCardView calls to every attached view, so a presenter can make them
 * while no view is attached. Each method builds a ViewCommand and hands it to
 * mViewCommands.beforeApply. It then calls the same method on each view in mViews and finishes
 * with afterApply. The command's strategy decides whether it is replayed when a view attaches
 * later.
 */
package com.drarenex.app.presentation.main.map.cards.noalert

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `NoAlertCardView$$State` : MvpViewState<NoAlertCardView>(), NoAlertCardView {

    /**
     * Uses AddToEndSingleStrategy. beforeApply drops any earlier command of this kind and appends
     * this one, so a view attaching later gets exactly one replayed requestLocationFeature.
     */
    inner class RequestLocationFeatureCommand : ViewCommand<NoAlertCardView>("requestLocationFeature", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NoAlertCardView) {
            view.requestLocationFeature()
        }
    }

    override fun requestLocationFeature() {
        val command = RequestLocationFeatureCommand()
        mViewCommands.beforeApply(command)
        // With no attached view this returns before afterApply. Whatever beforeApply has queued
        // stays in place for the next attach.
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { view -> view.requestLocationFeature() }
        mViewCommands.afterApply(command)
    }

    inner class RequestLocationPermissionCommand : ViewCommand<NoAlertCardView>("requestLocationPermission", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NoAlertCardView) {
            view.requestLocationPermission()
        }
    }

    override fun requestLocationPermission() {
        val command = RequestLocationPermissionCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { view -> view.requestLocationPermission() }
        mViewCommands.afterApply(command)
    }

    inner class PerformCallCommand : ViewCommand<NoAlertCardView>("performCall", SkipStrategy::class.java) {
        override fun apply(view: NoAlertCardView) {
            view.performCall()
        }
    }

    override fun performCall() {
        val command = PerformCallCommand()
        mViewCommands.beforeApply(command)
        // SkipStrategy stores nothing in beforeApply, so a performCall made while no view is
        // attached is lost, not delayed.
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { view -> view.performCall() }
        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy keeps the command queued until afterApply removes it. It therefore
     * runs once: on the views attached now, or on the first attach after an early return.
     */
    inner class ShowPhonePermissionRequiredCommand : ViewCommand<NoAlertCardView>("showPhonePermissionRequired", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NoAlertCardView) {
            view.showPhonePermissionRequired()
        }
    }

    override fun showPhonePermissionRequired() {
        val command = ShowPhonePermissionRequiredCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { view -> view.showPhonePermissionRequired() }
        mViewCommands.afterApply(command)
    }

    inner class ShowCancelDialogCommand : ViewCommand<NoAlertCardView>("showCancelDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NoAlertCardView) {
            view.showCancelDialog()
        }
    }

    override fun showCancelDialog() {
        val command = ShowCancelDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { view -> view.showCancelDialog() }
        mViewCommands.afterApply(command)
    }
}
