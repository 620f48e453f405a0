package com.drarenex.app.presentation.main.defibrillatordetails

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface DefibrillatorDetailsView : MvpView {

    /**
     * Kept as the last command of its kind and replayed when a view attaches again.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPhonePermissionRequired()

    /**
     * Not stored, so a call is never repeated when a view reattaches.
     */
    @StateStrategyType(SkipStrategy::class)
    fun performCall()
}
