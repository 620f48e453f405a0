/*
 * Supplies the view state for AlertCardPresenter: each getViewState call builds a new
 * AlertCardView$$State, which buffers commands meant for the card view.
 */
package com.drarenex.app.presentation.main.map.cards.alert

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `AlertCardPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `AlertCardView$$State`()
}
