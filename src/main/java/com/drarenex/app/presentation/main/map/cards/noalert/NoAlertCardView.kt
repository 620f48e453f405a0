/*
 * Declares the no-alert card's own view calls on top of the inherited location-permission ones.
 * The cancel dialog and the phone-permission notice run once per call, even across reattachment,
 * and performCall is never replayed to a later view.
 */
package com.drarenex.app.presentation.main.map.cards.noalert

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.drarenex.app.presentation.common.LocationPermissionView

interface NoAlertCardView : MvpView, LocationPermissionView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCancelDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPhonePermissionRequired()

    @StateStrategyType(SkipStrategy::class)
    fun performCall()
}
