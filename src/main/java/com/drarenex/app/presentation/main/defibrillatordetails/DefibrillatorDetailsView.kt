package com.drarenex.app.presentation.main.defibrillatordetails

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface DefibrillatorDetailsView : MvpView {

    /**
     * Runs once, so the permission page does not open again when a view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPhonePermissionRequired()

    /**
     * Not stored, so a call is never repeated when a view reattaches.
     */
    @StateStrategyType(SkipStrategy::class)
    fun performCall()
}
