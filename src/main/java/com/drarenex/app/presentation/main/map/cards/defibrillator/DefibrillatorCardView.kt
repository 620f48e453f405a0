package com.drarenex.app.presentation.main.map.cards.defibrillator

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface DefibrillatorCardView : MvpView {
    /**
     * Runs once, so a re-attached view does not open the permission page again.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showPhonePermissionRequired()

    /**
     * Never stored, so a recreated view does not dial again, and a call made with no view attached
     * is lost.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun performCall()
}
