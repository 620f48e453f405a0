/*
 * Supplies the MVP library with this presenter's view state, creating a new
 * AddDefibrillatorView$$State on every call.
 */
package com.drarenex.app.presentation.main.adddefibrillator

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AddDefibrillatorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AddDefibrillatorView$$State`()
}
