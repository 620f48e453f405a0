/*
 * Supplies a new ProfileView$$State whenever the MVP library needs a view state for
 * ProfilePresenter.
 */
package com.drarenex.app.presentation.main.profile

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProfileView$$State`()
    }
}
