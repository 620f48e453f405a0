/*
 * Gives the MVP library a new `MapView$$State` instance each time it asks for this presenter's
 * view state.
 */
package com.drarenex.app.presentation.main.map

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MapPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MapView$$State`()
    }
}
