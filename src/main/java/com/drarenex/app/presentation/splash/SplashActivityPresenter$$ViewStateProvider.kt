/*
 * Supplies SplashActivityPresenter with a new SplashActivityView$$State that holds commands for
 * its view.
 */
package com.drarenex.app.presentation.splash

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SplashActivityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SplashActivityView$$State`()
    }
}
