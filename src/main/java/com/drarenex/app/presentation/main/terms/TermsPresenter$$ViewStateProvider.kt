/*
 * Supplies a new TermsView$$State as the view state through which TermsPresenter's view calls are
 * recorded and replayed.
 */
package com.drarenex.app.presentation.main.terms

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `TermsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TermsView$$State`()
    }
}
