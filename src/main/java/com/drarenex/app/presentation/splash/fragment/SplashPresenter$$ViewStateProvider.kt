package com.drarenex.app.presentation.splash.fragment

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy resolves this provider by its class name
open class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new view state per call; no splash commands exist to replay.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `SplashView$$State`()
}
