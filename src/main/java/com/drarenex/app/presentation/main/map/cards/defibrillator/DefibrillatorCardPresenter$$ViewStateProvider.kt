/*
 * Gives the presenter a DefibrillatorCardView$$State, through which every call it makes to its
 * view passes.
 */
package com.drarenex.app.presentation.main.map.cards.defibrillator

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `DefibrillatorCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `DefibrillatorCardView$$State`()
    }
}
