/*
 * Implements ToolbarView as a Moxy view state. Each call wraps its arguments in a command, records
 * it with the AddToEndSingle strategy, and then forwards it to every attached view. Because
 * recording happens before the view check, calls made while no view is attached are not lost and
 * run when a view attaches. Each command class replays one view method with the arguments it
 * captured.
 */
package com.drarenex.app.presentation.toolbar

import android.support.annotation.StringRes
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.drarenex.app.domain.model.state.MenuIcon

class `ToolbarView$$State` : MvpViewState<ToolbarView>(), ToolbarView {
    override fun showHome() {
        val command = ShowHomeCommand()
        // beforeApply runs first, so the command is queued even with no view attached; under
        // AddToEndSingleStrategy it replaces an earlier ShowHomeCommand and moves to the end.
        mViewCommands.beforeApply(command)

        // With no views the method returns here and skips afterApply, and the queued command waits
        // for the next view.
        if (mViews == null || mViews.isEmpty()) return

        // Attached views get the call directly, while replay of the queue is left to the library
        // on attach.
        for (view in mViews) {
            view.showHome()
        }

        mViewCommands.afterApply(command)
    }

    override fun showBack() {
        val command = ShowBackCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showBack()
        }

        mViewCommands.afterApply(command)
    }

    override fun showMenu(icon: MenuIcon) {
        // The icon is captured in the command, so a later attach replays the exact value; after
        // two quick showMenu calls, only the second icon is replayed.
        val command = ShowMenuCommand(icon)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showMenu(icon)
        }

        mViewCommands.afterApply(command)
    }

    override fun showFullscreen() {
        val command = ShowFullscreenCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showFullscreen()
        }

        mViewCommands.afterApply(command)
    }

    override fun showTitle(title: String) {
        val command = ShowTitleCommand(title)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showTitle(title)
        }

        mViewCommands.afterApply(command)
    }

    override fun showTitle(@StringRes title: Int) {
        // ShowTitle1Command is a separate class from ShowTitleCommand, so a resource title and a
        // text title do not replace each other in the queue, even though both use the tag
        // showTitle.
        val command = ShowTitle1Command(title)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showTitle(title)
        }

        mViewCommands.afterApply(command)
    }

    override fun handleNavigation() {
        val command = HandleNavigationCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.handleNavigation()
        }

        mViewCommands.afterApply(command)
    }


    /**
     * The first argument is the command tag, and the strategy class decides how the command joins
     * the queue.
     */
    inner class ShowHomeCommand : ViewCommand<ToolbarView>("showHome", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ToolbarView) {
            view.showHome()
        }
    }

    inner class ShowBackCommand : ViewCommand<ToolbarView>("showBack", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ToolbarView) {
            view.showBack()
        }
    }

    inner class ShowMenuCommand(val icon: MenuIcon) : ViewCommand<ToolbarView>("showMenu", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ToolbarView) {
            view.showMenu(icon)
        }
    }

    inner class ShowFullscreenCommand : ViewCommand<ToolbarView>("showFullscreen", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ToolbarView) {
            view.showFullscreen()
        }
    }

    inner class ShowTitleCommand(val title: String) : ViewCommand<ToolbarView>("showTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ToolbarView) {
            view.showTitle(title)
        }
    }

    inner class ShowTitle1Command(@StringRes val title: Int) : ViewCommand<ToolbarView>("showTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ToolbarView) {
            view.showTitle(title)
        }
    }

    inner class HandleNavigationCommand : ViewCommand<ToolbarView>("handleNavigation", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ToolbarView) {
            view.handleNavigation()
        }
    }

}
