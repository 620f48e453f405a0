/*
 * Supplies UserInfoPresenter's view state: each call to getViewState returns a new
 * UserInfoView$$State.
 */
package com.drarenex.app.presentation.userinfoview

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `UserInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `UserInfoView$$State`()
    }
}
