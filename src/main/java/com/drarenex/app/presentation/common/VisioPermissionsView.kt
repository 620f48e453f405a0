/*
 * Moxy view contract for requesting the visio permissions; only the most recent request is kept
 * for replay to a reattached view.
 */
package com.drarenex.app.presentation.common

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface VisioPermissionsView : MvpView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun requestVisioPermissions()
}
