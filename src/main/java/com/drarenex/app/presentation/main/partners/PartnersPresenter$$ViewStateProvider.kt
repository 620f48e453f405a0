/*
 * Supplies a fresh PartnersView$$State each time the library asks for PartnersPresenter's view
 * state, as its @InjectViewState requests.
 */
package com.drarenex.app.presentation.main.partners

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PartnersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PartnersView$$State`()
    }
}
