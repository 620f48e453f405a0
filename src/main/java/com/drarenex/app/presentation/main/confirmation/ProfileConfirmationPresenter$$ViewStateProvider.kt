/*
 * Gives the MVP library a new ProfileConfirmationView$$State on each call, which the presenter
 * uses as its viewState.
 */
package com.drarenex.app.presentation.main.confirmation

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ProfileConfirmationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
        `ProfileConfirmationView$$State`()
}
