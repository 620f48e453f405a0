/*
 * Supplies VisioActivityPresenter's view state: each call to getViewState returns a new
 * VisioActivityView$$State.
 */
package com.drarenex.app.presentation.visio

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `VisioActivityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `VisioActivityView$$State`()
    }
}
