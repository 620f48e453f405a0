/*
 * Supplies Moxy with a new DefibrillatorDetailsView$$State, which records and replays view
 * commands for this presenter.
 */
package com.drarenex.app.presentation.main.defibrillatordetails

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `DefibrillatorDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `DefibrillatorDetailsView$$State`()
    }
}
