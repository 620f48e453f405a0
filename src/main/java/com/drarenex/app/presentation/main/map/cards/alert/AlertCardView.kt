/*
 * Declares the card actions AlertCardPresenter can request, on top of the error dialogs from
 * ErrorHandleView. Every method is tagged one-execution, so through AlertCardView$$State each call
 * reaches a view once, even if it was made before the view attached.
 */
package com.drarenex.app.presentation.main.map.cards.alert

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.drarenex.app.data.network.model.Alert
import com.drarenex.app.presentation.common.errorhandler.ErrorHandleView

interface AlertCardView : ErrorHandleView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCancelDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAcceptance()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAlertArrival(
        address: String?,
        additionalInfo: String?
    )

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDefibrillatorArrival(address: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFinish(additionalInfo: String?)

    /**
     * Takes the Alert returned by accept or arrive, not the alert the presenter was built with.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startNavigationService(alert: Alert)
}
