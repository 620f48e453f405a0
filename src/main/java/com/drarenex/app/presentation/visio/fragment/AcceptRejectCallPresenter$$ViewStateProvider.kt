/*
 * Gives Moxy a new AcceptRejectCallView$$State each time getViewState is called, to serve as this
 * presenter's view state.
 */
package com.drarenex.app.presentation.visio.fragment

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AcceptRejectCallPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
            `AcceptRejectCallView$$State`()
}
