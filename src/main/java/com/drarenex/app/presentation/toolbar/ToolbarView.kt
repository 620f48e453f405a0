/*
 * Declares the toolbar actions a presenter can ask of the view. Every method uses
 * AddToEndSingleStrategy, so only the latest call of each command is kept for replay.
 */
package com.drarenex.app.presentation.toolbar

import android.support.annotation.StringRes
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.drarenex.app.domain.model.state.MenuIcon

interface ToolbarView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showHome()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBack()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMenu(icon: MenuIcon)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFullscreen()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTitle(title: String)

    /**
     * Takes a string resource id, and this overload has its own command class in the view state.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTitle(@StringRes title: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun handleNavigation()
}
