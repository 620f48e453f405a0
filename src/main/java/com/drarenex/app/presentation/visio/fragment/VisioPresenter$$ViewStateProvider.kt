/*
 * Supplies Moxy with a new VisioView$$State each time it asks for this presenter's view state,
 * which records and replays view commands.
 */
package com.drarenex.app.presentation.visio.fragment

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `VisioPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView>? {
        return `VisioView$$State`()
    }
}
