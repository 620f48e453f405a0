/*
 * Moxy view state for MainView: each view method becomes a ViewCommand that is recorded in
 * mViewCommands and forwarded to every attached view. Commands use AddToEndStrategy, so they are
 * appended to the queue and replayed through apply to views that attach later.
 */
package com.drarenex.app.presentation.main

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.drarenex.app.data.permissions.Permission

class `MainView$$State` : MvpViewState<MainView>(), MainView {

    override fun showPermissionPage(permission: Permission) {

        val command = ShowPermissionPageCommand(permission)
        // The command is recorded before delivery, so a call made while no view is attached is
        // kept for replay.
        mViewCommands.beforeApply(command)

        // afterApply runs only when at least one view received the call; with none attached, the
        // command just waits in the queue.
        if (mViews != null && !mViews.isEmpty()) {
            val it = mViews.iterator()
            while (it.hasNext()) {
                val mView = it.next()
                mView.showPermissionPage(permission)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showLocationFeaturePage() {

        val command = ShowLocationFeaturePageCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            val it = mViews.iterator()
            while (it.hasNext()) {
                val mView = it.next()
                mView.showLocationFeaturePage()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun handlePermissionSuccess(permission: Permission) {

        val command = HandlePermissionSuccessCommand(permission)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            val it = mViews.iterator()
            while (it.hasNext()) {
                val mView = it.next()
                mView.handlePermissionSuccess(permission)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Keeps the permission argument so that a replay delivers the same value the original call
     * had.
     */
    inner class ShowPermissionPageCommand(val permission: Permission) : ViewCommand<MainView>("showPermissionPage", AddToEndStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.showPermissionPage(permission)
        }
    }

    inner class ShowLocationFeaturePageCommand : ViewCommand<MainView>("showLocationFeaturePage", AddToEndStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.showLocationFeaturePage()
        }
    }

    inner class HandlePermissionSuccessCommand(val permission: Permission) : ViewCommand<MainView>("handlePermissionSuccess", AddToEndStrategy::class.java) {
        override fun apply(mvpView: MainView) {
            mvpView.handlePermissionSuccess(permission)
        }
    }

}
