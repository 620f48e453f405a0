package com.drarenex.app.presentation.main.map.cards.defibrillator

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface DefibrillatorCardView : MvpView {
    /**
     * Kept and replayed to a re-attached view, keeping only the latest copy.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showPhonePermissionRequired()

    /**
     * Never stored, so a recreated view does not dial again, and a call made with no view attached
     * is lost.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun performCall()
}
