/*
 * Gives the MVP library a new NoAlertCardView state object each time it is called.
 */
package com.drarenex.app.presentation.main.map.cards.noalert

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `NoAlertCardPresenter$$ViewStateProvider`() : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>? {
        return `NoAlertCardView$$State`()
    }
}
