/*
 * Supplies Moxy with a new ToolbarView$$State, the view state that ToolbarPresenter sends its
 * commands through.
 */
package com.drarenex.app.presentation.toolbar

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ToolbarPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ToolbarView$$State`()
}
