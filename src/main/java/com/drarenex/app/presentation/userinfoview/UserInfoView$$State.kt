/*
 * Stands between the presenter and any attached UserInfoView. Each call becomes a command that is
 * recorded in mViewCommands and forwarded to every attached view. Both commands use
 * AddToEndSingleStrategy, so a view that attaches later is replayed the latest call of each
 * method.
 */
package com.drarenex.app.presentation.userinfoview

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.drarenex.app.data.model.view_model.CheckWrapper

open class `UserInfoView$$State` : MvpViewState<UserInfoView>(), UserInfoView {
    override fun handleCheckResult(wrapper: CheckWrapper) {
        val currentCommand = HandleCheckResultCommand(wrapper)
        // beforeApply runs first, so the command is stored even when no view is attached. The
        // early return then skips afterApply.
        mViewCommands.beforeApply(currentCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.handleCheckResult(wrapper)
        }

        mViewCommands.afterApply(currentCommand)
    }

    override fun changeSpecializationVisibility(visible: Boolean) {
        val currentCommand = ChangeSpecializationVisibilityCommand(visible)
        mViewCommands.beforeApply(currentCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.changeSpecializationVisibility(visible)
        }

        mViewCommands.afterApply(currentCommand)
    }

    /**
     * The tag string identifies the command to the strategy. A newer handleCheckResult therefore
     * replaces the stored one even when it is for a different field, so only the last field's
     * result is replayed.
     */
    inner class HandleCheckResultCommand(val wrapper: CheckWrapper) : ViewCommand<UserInfoView>(
            "handleCheckResult",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: UserInfoView) {
            view.handleCheckResult(wrapper)
        }
    }

    inner class ChangeSpecializationVisibilityCommand(val visible: Boolean) :
        ViewCommand<UserInfoView>(
            "changeSpecializationVisibility",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: UserInfoView) {
            view.changeSpecializationVisibility(visible)
        }
    }
}
