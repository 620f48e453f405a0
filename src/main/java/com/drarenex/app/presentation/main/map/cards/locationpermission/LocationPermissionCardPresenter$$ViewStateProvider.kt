/*
 * Supplies the view state for LocationPermissionCardPresenter, handing back a new
 * LocationPermissionCardView$$State on every getViewState call.
 */
package com.drarenex.app.presentation.main.map.cards.locationpermission

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `LocationPermissionCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `LocationPermissionCardView$$State`()
    }
}
