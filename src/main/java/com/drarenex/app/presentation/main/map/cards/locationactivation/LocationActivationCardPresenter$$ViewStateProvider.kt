/*
 * Supplies the view state for LocationActivationCardPresenter, handing back a new
 * LocationActivationCardView$$State on every getViewState call.
 */
package com.drarenex.app.presentation.main.map.cards.locationactivation

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `LocationActivationCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `LocationActivationCardView$$State`()
    }
}
