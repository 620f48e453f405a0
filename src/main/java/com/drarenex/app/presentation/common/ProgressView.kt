/*
 * Moxy view contract for toggling a progress indicator; AddToEndStrategy keeps every call, so a
 * reattached view replays each show and hide in order.
 */
package com.drarenex.app.presentation.common

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface ProgressView : MvpView {
    @StateStrategyType(value = AddToEndStrategy::class)
    fun showProgress(visible: Boolean)
}
